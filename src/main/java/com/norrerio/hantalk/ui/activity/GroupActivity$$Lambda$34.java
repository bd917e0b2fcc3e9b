/*
 * Shared rx Action1 whose whole handling of a Throwable is printing its stack trace to standard
 * error.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Action1;

final class GroupActivity$$Lambda$34 implements Action1 {
    private static final GroupActivity$$Lambda$34 instance = new GroupActivity$$Lambda$34();

    private GroupActivity$$Lambda$34() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
