/*
 * Bridges an Rx Action1 stream of CommentInfo values to the detail activity: each emitted comment
 * is passed to onCommentUpdated on the activity captured at creation.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.CommentInfo;

import rx.functions.Action1;

final class CommentUpdatedListener implements Action1<CommentInfo> {
    private final FeedDetailActivity activity;

    private CommentUpdatedListener(FeedDetailActivity activity){this.activity = activity;}

    public static Action1<CommentInfo> create(FeedDetailActivity activity){
        return new CommentUpdatedListener(activity);
    }

    @Override
    public void call(CommentInfo info) {
        activity.onCommentUpdated(info);
    }
}
