/*
 * Binds a TalkDetailActivity into an RxJava Action1 that passes each received value, cast to
 * String, to the activity's _lambda$setEvents$26.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Action1;

final /* synthetic */ class TalkDetailActivity$$Lambda$23 implements Action1 {
    /**
     * Set once in the constructor, so every call reaches this same activity.
     */
    private final TalkDetailActivity arg$1;

    private TalkDetailActivity$$Lambda$23(TalkDetailActivity talkDetailActivity) {
        this.arg$1 = talkDetailActivity;
    }

    private static Action1 get$Lambda(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$23(talkDetailActivity);
    }

    public static Action1 lambdaFactory$(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$23(talkDetailActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a String throws ClassCastException here.
        this.arg$1._lambda$setEvents$26((String) obj);
    }
}
