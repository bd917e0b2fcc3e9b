/*
 * Wraps the activity's static filterComment as an Rx Func1 predicate on CommentInfo; a single
 * shared instance suffices because it holds no fields and the test is static.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.CommentInfo;

import rx.functions.Func1;

final class FeedDetailCommentFilter implements Func1<CommentInfo, Boolean> {
    private static final FeedDetailCommentFilter instance = new FeedDetailCommentFilter();

    private FeedDetailCommentFilter(){}


    public static Func1<CommentInfo, Boolean> create(){
        return instance;
    }

    @Override
    public Boolean call(CommentInfo info) {
        return FeedDetailActivity.filterComment(info);
    }
}
