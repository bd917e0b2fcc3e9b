/*
 * Exposes the static TalkDetailActivity._lambda$setEvents$34 as a single shared RxJava Func1 that
 * casts each input to ReadCountPayload and returns whatever that method returns.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.ReadCountPayload;

import rx.functions.Func1;

final class TalkDetailActivity$$Lambda$34 implements Func1 {
    /**
     * Built once by the static initializer, so lambdaFactory$ returns this same object on every
     * call.
     */
    private static final TalkDetailActivity$$Lambda$34 instance;
    
    static {
        instance = new TalkDetailActivity$$Lambda$34();
    }
    
    private TalkDetailActivity$$Lambda$34() {
    }
    
    public static Func1 lambdaFactory$() {
        return TalkDetailActivity$$Lambda$34.instance;
    }
    
    @Override
    public Object call(final Object o) {
        return TalkDetailActivity._lambda$setEvents$34((ReadCountPayload)o);
    }
}
