/*
 * Provides one shared RxJava Action1 that, used as an error callback, prints the stack trace of
 * the Throwable it receives.
 */
package com.norrerio.hantalk.ui.activity;

import rx.functions.Action1;

final class GroupActivity$$Lambda$7 implements Action1 {
    private static final GroupActivity$$Lambda$7 instance = new GroupActivity$$Lambda$7();

    private GroupActivity$$Lambda$7() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
