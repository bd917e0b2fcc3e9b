/*
 * Exposes the static TalkDetailActivity._lambda$setEvents$39 as a single shared RxJava Func1 that
 * casts each input to ChatMessageInfo and returns that method's result.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;

import rx.functions.Func1;

final class TalkDetailActivity$$Lambda$40 implements Func1 {
    /**
     * Created with the class, so lambdaFactory$ returns this same object every time.
     */
    private static final TalkDetailActivity$$Lambda$40 instance = new TalkDetailActivity$$Lambda$40();
    
    private TalkDetailActivity$$Lambda$40() {
    }
    
    public static Func1 lambdaFactory$() {
        return TalkDetailActivity$$Lambda$40.instance;
    }
    
    @Override
    public Object call(final Object o) {
        return TalkDetailActivity._lambda$setEvents$39((ChatMessageInfo)o);
    }
}
