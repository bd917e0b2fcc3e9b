package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Snackbar action listener that forwards the clicked view to the given WriteFeedSecondSubscriber's
 * onRetryClick.
 */
final class WriteFeedSecondRetryListener implements View.OnClickListener {

    private final WriteFeedSecondSubscriber subscriber;

    private WriteFeedSecondRetryListener(WriteFeedSecondSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    private static View.OnClickListener createListener(WriteFeedSecondSubscriber subscriber) {
        return new WriteFeedSecondRetryListener(subscriber);
    }

    /**
     * This is the only way to get an instance from outside, since the constructor and
     * createListener are private.
     */
    public static View.OnClickListener newListener(WriteFeedSecondSubscriber subscriber) {
        return createListener(subscriber);
    }

    @Override
    public void onClick(View view) {
        subscriber.onRetryClick(view);
    }
}
