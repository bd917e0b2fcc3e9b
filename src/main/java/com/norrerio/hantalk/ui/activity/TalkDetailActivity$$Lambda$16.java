/*
 * Binds a TalkDetailActivity into an RxJava Action1 that hands each received value, cast to
 * String, to the activity's _lambda$setEvents$21.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Action1;

final /* synthetic */ class TalkDetailActivity$$Lambda$16 implements Action1 {
    private final TalkDetailActivity arg$1;

    private TalkDetailActivity$$Lambda$16(TalkDetailActivity talkDetailActivity) {
        this.arg$1 = talkDetailActivity;
    }

    private static Action1 get$Lambda(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$16(talkDetailActivity);
    }

    public static Action1 lambdaFactory$(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$16(talkDetailActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a String throws ClassCastException here, before the activity method
        // runs.
        this.arg$1._lambda$setEvents$21((String) obj);
    }
}
