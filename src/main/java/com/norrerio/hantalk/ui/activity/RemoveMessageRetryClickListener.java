/*
 * Retry action for RemoveMessageSubscriber. It keeps the message and list position from the failed
 * removal and, on click, passes both with the view to retryRemoveMessage, which asks the activity
 * to remove that message again.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;

final class RemoveMessageRetryClickListener implements View.OnClickListener {

    private final RemoveMessageSubscriber owner;

    private final ChatMessageInfo message;

    /**
     * Carried only so the retry can pass it back to onRemoveTalkMessage.
     */
    private final int position;

    private RemoveMessageRetryClickListener(RemoveMessageSubscriber owner,
                                            ChatMessageInfo message,
                                            int position) {

        this.owner = owner;

        this.message = message;

        this.position = position;
    }

    public static View.OnClickListener lambdaFactory$(RemoveMessageSubscriber owner,
                                                      ChatMessageInfo message,
                                                      int position) {

        return new RemoveMessageRetryClickListener(owner, message, position);
    }

    @Override
    public void onClick(View v) {

        owner.retryRemoveMessage(message, position, v);
    }
}
