/*
 * Click listener that keeps a VideoChatRequest and, on click, passes it with the clicked view to
 * VideoChatCreateSubscriber.onVideoChatRetry.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.network.bean.VideoChatRequest;

final class VideoChatRetryClickListener implements View.OnClickListener {

    private final VideoChatCreateSubscriber owner;

    /**
     * Request of the failed attempt, handed back unchanged on each click.
     */
    private final VideoChatRequest request;

    private VideoChatRetryClickListener(VideoChatCreateSubscriber owner, VideoChatRequest request) {

        this.owner = owner;

        this.request = request;
    }

    public static View.OnClickListener lambdaFactory$(VideoChatCreateSubscriber owner, VideoChatRequest request) {

        return new VideoChatRetryClickListener(owner, request);
    }

    @Override
    public void onClick(View v) {

        owner.onVideoChatRetry(request, v);
    }
}
