/*
 * Retry action that a failed comment deletion puts on its snackbar. It holds the subscriber and
 * the comment, and a click hands both back to the subscriber's onClickRetry, which starts the
 * delete again for that same comment.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.network.bean.CommentInfo;

final class DeleteCommentRetryClickListener implements View.OnClickListener {
    private final DeleteCommentSubscriber subscriber;
    private final CommentInfo info;

    private DeleteCommentRetryClickListener(DeleteCommentSubscriber subscriber, CommentInfo info) {
        this.subscriber = subscriber;
        this.info = info;
    }

    private static View.OnClickListener newInstance(DeleteCommentSubscriber subscriber, CommentInfo info) {
        return new DeleteCommentRetryClickListener(subscriber, info);
    }

    public static View.OnClickListener create(DeleteCommentSubscriber subscriber, CommentInfo info) {
        return new DeleteCommentRetryClickListener(subscriber, info);
    }

    @Override
    public void onClick(View view) {
        this.subscriber.onClickRetry(this.info, view);
    }
}
