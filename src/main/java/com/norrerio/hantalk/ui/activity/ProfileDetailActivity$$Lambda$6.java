/*
 * Shared, stateless error callback that prints the stack trace of the Throwable it receives.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Action1;

final class ProfileDetailActivity$$Lambda$6 implements Action1 {
    private static final ProfileDetailActivity$$Lambda$6 instance = new ProfileDetailActivity$$Lambda$6();

    private ProfileDetailActivity$$Lambda$6() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    /**
     * Assumes the argument is a Throwable; any other type fails the cast.
     */
    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
