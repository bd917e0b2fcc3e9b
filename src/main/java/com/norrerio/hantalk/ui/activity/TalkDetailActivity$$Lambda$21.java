/*
 * Provides one shared RxJava Func1 that casts its input to String and returns the result of the
 * static TalkDetailActivity._lambda$setEvents$24.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Func1;

final /* synthetic */ class TalkDetailActivity$$Lambda$21 implements Func1 {
    /**
     * No captured state, so one instance serves every caller.
     */
    private static final TalkDetailActivity$$Lambda$21 instance = new TalkDetailActivity$$Lambda$21();

    private TalkDetailActivity$$Lambda$21() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TalkDetailActivity._lambda$setEvents$24((String) obj);
    }
}
