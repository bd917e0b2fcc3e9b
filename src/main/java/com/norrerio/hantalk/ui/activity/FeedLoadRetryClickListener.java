/*
 * Retry action for a failed feed load. The listener stores the subscriber and the position it was
 * created with. A click passes that position to the subscriber's onClickRetry, which reloads the
 * feed through the activity's loadData.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

final class FeedLoadRetryClickListener implements View.OnClickListener {
    private final FeedLoadSubscriber subscriber;
    private final int position;

    private FeedLoadRetryClickListener(FeedLoadSubscriber subscriber, int position) {
        this.subscriber = subscriber;
        this.position = position;
    }

    private static View.OnClickListener newInstance(FeedLoadSubscriber subscriber, int position) {
        return new FeedLoadRetryClickListener(subscriber, position);
    }

    public static View.OnClickListener create(FeedLoadSubscriber subscriber, int position) {
        return new FeedLoadRetryClickListener(subscriber, position);
    }

    @Override
    public void onClick(View view) {
        this.subscriber.onClickRetry(this.position, view);
    }
}
