/*
 * Provides one shared RxJava Action1 that casts its input to Throwable and prints its stack trace
 * to standard error.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Action1;

final /* synthetic */ class TalkDetailActivity$$Lambda$24 implements Action1 {
    /**
     * Captures nothing, so one instance is reused.
     */
    private static final TalkDetailActivity$$Lambda$24 instance = new TalkDetailActivity$$Lambda$24();

    private TalkDetailActivity$$Lambda$24() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
