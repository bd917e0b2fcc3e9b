/*
 * Binds one TalkDetailActivity to an RxJava Func1. Each call casts the input to ReadCountPayload
 * and returns the result of that activity's _lambda$setEvents$36.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.ReadCountPayload;

import rx.functions.Func1;

final class TalkDetailActivity$$Lambda$36 implements Func1 {
    /**
     * Set once in the constructor, so the activity stays reachable for as long as this Func1 is
     * held.
     */
    private final TalkDetailActivity activity;
    
    private TalkDetailActivity$$Lambda$36(final TalkDetailActivity activity) {
        this.activity = activity;
    }
    
    private static Func1 get$Lambda(final TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$36(talkDetailActivity);
    }
    
    /**
     * Makes a new wrapper on each call, because each wrapper must carry its own activity.
     */
    public static Func1 lambdaFactory$(final TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$36(talkDetailActivity);
    }
    
    @Override
    public Object call(final Object o) {
        return this.activity._lambda$setEvents$36((ReadCountPayload)o);
    }
}
