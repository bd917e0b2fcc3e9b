/*
 * Feeds each FeedInfo delivered to this Rx action into the detail activity's onFeedLoaded, using
 * the activity reference captured when create built the listener.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FeedInfo;

import rx.functions.Action1;

final class FeedLoadedListener implements Action1<FeedInfo> {
    private final FeedDetailActivity activity;

    private FeedLoadedListener(FeedDetailActivity activity){this.activity = activity;}

    public static Action1<FeedInfo> create(FeedDetailActivity activity){
        return new FeedLoadedListener(activity);
    }

    @Override
    public void call(FeedInfo info) {
        activity.onFeedLoaded(info);
    }
}
