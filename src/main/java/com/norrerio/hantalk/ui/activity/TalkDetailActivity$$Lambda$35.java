/*
 * Exposes the static TalkDetailActivity._lambda$setEvents$35 as a single shared RxJava Func1 that
 * casts each input to ReadCountPayload and returns that method's result unchanged.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.ReadCountPayload;

import rx.functions.Func1;

final class TalkDetailActivity$$Lambda$35 implements Func1 {
    /**
     * Built once by the static initializer, so lambdaFactory$ returns this same object on every
     * call.
     */
    private static final TalkDetailActivity$$Lambda$35 instance;
    
    static {
        instance = new TalkDetailActivity$$Lambda$35();
    }
    
    private TalkDetailActivity$$Lambda$35() {
    }
    
    public static Func1 lambdaFactory$() {
        return TalkDetailActivity$$Lambda$35.instance;
    }
    
    @Override
    public Object call(final Object o) {
        return TalkDetailActivity._lambda$setEvents$35((ReadCountPayload)o);
    }
}
