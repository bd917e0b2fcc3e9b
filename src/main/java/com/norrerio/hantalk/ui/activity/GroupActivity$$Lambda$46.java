/*
 * Provides one shared RxJava Action1 that, used as an error callback, prints the stack trace of
 * the Throwable it receives.
 */
package com.norrerio.hantalk.ui.activity;

import rx.functions.Action1;

final class GroupActivity$$Lambda$46 implements Action1 {
    private static final GroupActivity$$Lambda$46 instance = new GroupActivity$$Lambda$46();

    private GroupActivity$$Lambda$46() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
