/*
 * Holds a WriteFeedSubscriber and on click calls its onRetryClick, which ignores the view and
 * calls the activity's write().
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Snackbar action listener that forwards the clicked view to the given WriteFeedSubscriber's
 * onRetryClick.
 */
final class WriteFeedSecondRetryListener implements View.OnClickListener {

    private final WriteFeedSubscriber subscriber;

    private WriteFeedSecondRetryListener(WriteFeedSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    private static View.OnClickListener createListener(WriteFeedSubscriber subscriber) {
        return new WriteFeedSecondRetryListener(subscriber);
    }

    /**
     * The only way to create one, since the constructor and createListener are private.
     */
    public static View.OnClickListener newListener(WriteFeedSubscriber subscriber) {
        return createListener(subscriber);
    }

    @Override
    public void onClick(View view) {
        subscriber.onRetryClick(view);
    }
}
