/*
 * Binds a TalkDetailActivity into an RxJava Action1 that passes each received ChatMessageInfo to
 * the activity's _lambda$setEvents$29.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;


import rx.functions.Action1;

final /* synthetic */ class TalkDetailActivity$$Lambda$27 implements Action1 {
    /**
     * Fixed at construction, so every call goes to the activity passed to lambdaFactory$.
     */
    private final TalkDetailActivity arg$1;

    private TalkDetailActivity$$Lambda$27(TalkDetailActivity talkDetailActivity) {
        this.arg$1 = talkDetailActivity;
    }

    private static Action1 get$Lambda(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$27(talkDetailActivity);
    }

    public static Action1 lambdaFactory$(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$27(talkDetailActivity);
    }

    @Override
    public void call(Object obj) {
        // Input that is not a ChatMessageInfo throws ClassCastException before the activity runs.
        this.arg$1._lambda$setEvents$29((ChatMessageInfo) obj);
    }
}
