/*
 * Delivers each CommentInfo emitted to this Rx action into the detail activity's onCommentLoaded,
 * keeping the activity reference given to create for the listener's lifetime.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.CommentInfo;

import rx.functions.Action1;

final class FeedDetailCommentLoadedListener implements Action1<CommentInfo> {
    private final FeedDetailActivity activity;

    private FeedDetailCommentLoadedListener(FeedDetailActivity activity){this.activity = activity;}

    public static Action1<CommentInfo> create(FeedDetailActivity activity){
        return new FeedDetailCommentLoadedListener(activity);
    }

    @Override
    public void call(CommentInfo info) {
        activity.onCommentLoaded(info);
    }
}
