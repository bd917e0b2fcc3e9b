/*
 * Retry action attached to the snackbar when a comment submission fails on the network. A click
 * calls the subscriber's onClickRetry, which calls the activity's onClickSubmitComment again
 * rather than resending the stored request.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

final class SubmitCommentRetryClickListener implements View.OnClickListener {
    private final SubmitCommentSubscriber subscriber;

    private SubmitCommentRetryClickListener(SubmitCommentSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    private static View.OnClickListener newInstance(SubmitCommentSubscriber subscriber) {
        return new SubmitCommentRetryClickListener(subscriber);
    }

    public static View.OnClickListener create(SubmitCommentSubscriber subscriber) {
        return new SubmitCommentRetryClickListener(subscriber);
    }

    @Override
    public void onClick(View view) {
        this.subscriber.onClickRetry(view);
    }
}
