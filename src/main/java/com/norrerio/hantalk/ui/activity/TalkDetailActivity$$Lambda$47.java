/*
 * Exposes the static TalkDetailActivity._lambda$setEvents$44 as a single shared RxJava Func1 that
 * casts each input to TalkSystemInfo and returns that method's result.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.TalkSystemInfo;

import rx.functions.Func1;

final class TalkDetailActivity$$Lambda$47 implements Func1 {
    private static final TalkDetailActivity$$Lambda$47 instance;
    
    static {
        // Built once by the static initializer, so lambdaFactory$ returns this same object on
        // every call.
        instance = new TalkDetailActivity$$Lambda$47();
    }
    
    private TalkDetailActivity$$Lambda$47() {
    }
    
    public static Func1 lambdaFactory$() {
        return TalkDetailActivity$$Lambda$47.instance;
    }
    
    @Override
    public Object call(final Object o) {
        return TalkDetailActivity._lambda$setEvents$44((TalkSystemInfo)o);
    }
}
