package com.norrerio.hantalk.ui.activity;

import android.view.View;


/**
 * Click listener that forwards the clicked view to _lambda$onError$1 on TalkDetailActivity$14.
 */
final class TalkDetailActivity$14$$Lambda$2 implements View.OnClickListener {
    private final ChatDetailsSubscriber arg$1;

    private TalkDetailActivity$14$$Lambda$2(ChatDetailsSubscriber talkDetailActivity$14) {
        this.arg$1 = talkDetailActivity$14;
    }

    private static View.OnClickListener get$Lambda(ChatDetailsSubscriber talkDetailActivity$14) {
        return new TalkDetailActivity$14$$Lambda$2(talkDetailActivity$14);
    }

    /**
     * Each call creates a new listener bound to the given outer instance.
     */
    public static View.OnClickListener lambdaFactory$(ChatDetailsSubscriber talkDetailActivity$14) {
        return new TalkDetailActivity$14$$Lambda$2(talkDetailActivity$14);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.retryChatDetails(view);
    }
}
