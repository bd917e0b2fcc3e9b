/*
 * Tests FeedInfo values with the activity's static filterFeed as an Rx predicate; having no state,
 * it is shared as one instance from create.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FeedInfo;

import rx.functions.Func1;

final class FeedFilter implements Func1<FeedInfo, Boolean> {
    private static final FeedFilter instance = new FeedFilter();

    private FeedFilter(){}

    public static Func1<FeedInfo, Boolean> create(){
        return instance;
    }

    @Override
    public Boolean call(FeedInfo info) {
        return FeedDetailActivity.filterFeed(info);
    }
}
