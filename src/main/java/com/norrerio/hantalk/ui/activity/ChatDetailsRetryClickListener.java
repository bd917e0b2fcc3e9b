package com.norrerio.hantalk.ui.activity;

import android.view.View;


/**
 * Click listener that forwards the clicked view to retryChatDetails on ChatDetailsSubscriber.
 */
final class ChatDetailsRetryClickListener implements View.OnClickListener {
    private final ChatDetailsSubscriber subscriber;

    private ChatDetailsRetryClickListener(ChatDetailsSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    private static View.OnClickListener get$Lambda(ChatDetailsSubscriber subscriber) {
        return new ChatDetailsRetryClickListener(subscriber);
    }

    /**
     * Each call creates a new listener bound to the given subscriber.
     */
    public static View.OnClickListener lambdaFactory$(ChatDetailsSubscriber subscriber) {
        return new ChatDetailsRetryClickListener(subscriber);
    }

    @Override
    public void onClick(View view) {
        this.subscriber.retryChatDetails(view);
    }
}
