/*
 * Binds one TalkDetailActivity to an RxJava Action1 that casts each input to String and passes it
 * to that activity's _lambda$setEvents$43.
 */
package com.norrerio.hantalk.ui.activity;

import rx.functions.Action1;

final class TalkDetailActivity$$Lambda$45 implements Action1 {
    /**
     * Set once in the constructor, so the activity stays reachable for as long as this Action1 is
     * held.
     */
    private final TalkDetailActivity activity;
    
    private TalkDetailActivity$$Lambda$45(final TalkDetailActivity activity) {
        this.activity = activity;
    }
    
    private static Action1 get$Lambda(final TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$45(talkDetailActivity);
    }
    
    /**
     * Makes a new wrapper on each call, tied to the given activity.
     */
    public static Action1 lambdaFactory$(final TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$45(talkDetailActivity);
    }
    
    @Override
    public void call(final Object o) {
        this.activity._lambda$setEvents$43((String)o);
    }
}
