/*
 * Binds one TalkDetailActivity to an RxJava Action1 that casts each input to TalkSystemInfo and
 * hands it to that activity's _lambda$setEvents$47, returning nothing.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.TalkSystemInfo;

import rx.functions.Action1;

final class TalkDetailActivity$$Lambda$50 implements Action1 {
    /**
     * Set once in the constructor, so the activity stays reachable for as long as this Action1 is
     * held.
     */
    private final TalkDetailActivity activity;
    
    private TalkDetailActivity$$Lambda$50(final TalkDetailActivity activity) {
        this.activity = activity;
    }
    
    private static Action1 get$Lambda(final TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$50(talkDetailActivity);
    }
    
    public static Action1 lambdaFactory$(final TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$50(talkDetailActivity);
    }
    
    @Override
    public void call(final Object o) {
        // A non-TalkSystemInfo argument throws ClassCastException before the activity is called.
        this.activity._lambda$setEvents$47((TalkSystemInfo)o);
    }
}
