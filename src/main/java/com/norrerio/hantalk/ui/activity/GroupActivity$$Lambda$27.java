/*
 * Single shared rx Action1 that handles a Throwable by writing its stack trace to standard error
 * and nothing else.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Action1;

final class GroupActivity$$Lambda$27 implements Action1 {
    private static final GroupActivity$$Lambda$27 instance = new GroupActivity$$Lambda$27();

    private GroupActivity$$Lambda$27() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
