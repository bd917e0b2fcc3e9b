/*
 * Retry action for FeedDetailRequestSubscriber. The listener holds only that subscriber and, when
 * clicked, passes the clicked view to its onClickRetry. Instances come from create, because the
 * constructor is private.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private final FeedDetailRequestSubscriber subscriber;

    private RetryClickListener(FeedDetailRequestSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    private static View.OnClickListener newInstance(FeedDetailRequestSubscriber subscriber) {
        return new RetryClickListener(subscriber);
    }

    public static View.OnClickListener create(FeedDetailRequestSubscriber subscriber) {
        return new RetryClickListener(subscriber);
    }

    @Override
    public void onClick(View view) {
        this.subscriber.onClickRetry(view);
    }
}
