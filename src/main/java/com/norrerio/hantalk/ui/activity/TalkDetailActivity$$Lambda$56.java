/*
 * One shared RxJava Action1 that prints the stack trace of each Throwable it receives to standard
 * error.
 */
package com.norrerio.hantalk.ui.activity;

import rx.functions.Action1;

final class TalkDetailActivity$$Lambda$56 implements Action1 {
    private static final TalkDetailActivity$$Lambda$56 instance = new TalkDetailActivity$$Lambda$56();
    
    private TalkDetailActivity$$Lambda$56() {
    }
    
    public static Action1 lambdaFactory$() {
        return TalkDetailActivity$$Lambda$56.instance;
    }
    
    /**
     * Any argument that is not a Throwable fails the cast with a ClassCastException.
     */
    @Override
    public void call(final Object o) {
        ((Throwable)o).printStackTrace();
    }
}
