/*
 * Binds a TalkDetailActivity into an RxJava Func1 that casts each input to ChatMessageInfo and
 * returns the result of the activity's _lambda$setEvents$32.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;


import rx.functions.Func1;

final /* synthetic */ class TalkDetailActivity$$Lambda$31 implements Func1 {
    /**
     * Set once in the constructor, so every call reaches the activity given to lambdaFactory$.
     */
    private final TalkDetailActivity arg$1;

    private TalkDetailActivity$$Lambda$31(TalkDetailActivity talkDetailActivity) {
        this.arg$1 = talkDetailActivity;
    }

    private static Func1 get$Lambda(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$31(talkDetailActivity);
    }

    public static Func1 lambdaFactory$(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$31(talkDetailActivity);
    }

    @Override
    public Object call(Object obj) {
        // A value that is not a ChatMessageInfo throws ClassCastException here.
        return this.arg$1._lambda$setEvents$32((ChatMessageInfo) obj);
    }
}
