/*
 * Binds a TalkDetailActivity into an RxJava Func1 that casts each input to String and returns what
 * the activity's _lambda$setEvents$25 produces.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Func1;

final /* synthetic */ class TalkDetailActivity$$Lambda$22 implements Func1 {
    /**
     * Needed because _lambda$setEvents$25 is an instance method, unlike the static target of the
     * shared String Func1 adapters.
     */
    private final TalkDetailActivity arg$1;

    private TalkDetailActivity$$Lambda$22(TalkDetailActivity talkDetailActivity) {
        this.arg$1 = talkDetailActivity;
    }

    private static Func1 get$Lambda(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$22(talkDetailActivity);
    }

    public static Func1 lambdaFactory$(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$22(talkDetailActivity);
    }

    @Override
    public Object call(Object obj) {
        // Input that is not a String throws ClassCastException before the activity runs.
        return this.arg$1._lambda$setEvents$25((String) obj);
    }
}
