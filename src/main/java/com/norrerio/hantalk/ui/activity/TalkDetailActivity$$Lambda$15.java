/*
 * Provides one shared RxJava Func1 that casts its input to String and returns whatever the static
 * TalkDetailActivity._lambda$setEvents$20 gives back.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Func1;

final /* synthetic */ class TalkDetailActivity$$Lambda$15 implements Func1 {
    /**
     * Holds no state, so this one instance serves every caller.
     */
    private static final TalkDetailActivity$$Lambda$15 instance = new TalkDetailActivity$$Lambda$15();

    private TalkDetailActivity$$Lambda$15() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TalkDetailActivity._lambda$setEvents$20((String) obj);
    }
}
