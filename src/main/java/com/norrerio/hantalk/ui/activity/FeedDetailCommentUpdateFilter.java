/*
 * Exposes the activity's static filterCommentForUpdate as a stateless Rx predicate over
 * CommentInfo, shared through one instance; the returned Boolean decides whether a comment passes.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.CommentInfo;

import rx.functions.Func1;

final class FeedDetailCommentUpdateFilter implements Func1<CommentInfo, Boolean> {
    private static final FeedDetailCommentUpdateFilter instance = new FeedDetailCommentUpdateFilter();

    private FeedDetailCommentUpdateFilter(){}


    public static Func1<CommentInfo, Boolean> create(){
        return instance;
    }

    @Override
    public Boolean call(CommentInfo info) {
        return FeedDetailActivity.filterCommentForUpdate(info);
    }
}
