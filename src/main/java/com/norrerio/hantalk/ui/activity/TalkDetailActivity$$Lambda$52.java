/*
 * Exposes the static TalkDetailActivity._lambda$setEvents$48 as a single shared RxJava Func1 that
 * casts each input to String and returns that method's result.
 */
package com.norrerio.hantalk.ui.activity;

import rx.functions.Func1;

final class TalkDetailActivity$$Lambda$52 implements Func1 {
    private static final TalkDetailActivity$$Lambda$52 instance;
    
    static {
        // Built once by the static initializer and reused by every lambdaFactory$ call.
        instance = new TalkDetailActivity$$Lambda$52();
    }
    
    private TalkDetailActivity$$Lambda$52() {
    }
    
    public static Func1 lambdaFactory$() {
        return TalkDetailActivity$$Lambda$52.instance;
    }
    
    @Override
    public Object call(final Object o) {
        return TalkDetailActivity._lambda$setEvents$48((String)o);
    }
}
