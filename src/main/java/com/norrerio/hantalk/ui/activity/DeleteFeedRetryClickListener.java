/*
 * Retry action for a failed feed deletion. The listener keeps only the DeleteFeedSubscriber, and
 * on click it calls its onClickRetry, which asks the activity to delete the feed again.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

final class DeleteFeedRetryClickListener implements View.OnClickListener {
    private final DeleteFeedSubscriber subscriber;

    private DeleteFeedRetryClickListener(DeleteFeedSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    private static View.OnClickListener newInstance(DeleteFeedSubscriber subscriber) {
        return new DeleteFeedRetryClickListener(subscriber);
    }

    public static View.OnClickListener create(DeleteFeedSubscriber subscriber) {
        return new DeleteFeedRetryClickListener(subscriber);
    }

    @Override
    public void onClick(View view) {
        this.subscriber.onClickRetry(view);
    }
}
