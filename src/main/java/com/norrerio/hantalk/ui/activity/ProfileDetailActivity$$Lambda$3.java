/*
 * Stateless RxJava error handler that prints a Throwable's stack trace, shared through one static
 * instance.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Action1;

final class ProfileDetailActivity$$Lambda$3 implements Action1 {
    private static final ProfileDetailActivity$$Lambda$3 instance = new ProfileDetailActivity$$Lambda$3();

    private ProfileDetailActivity$$Lambda$3() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    /**
     * A non-Throwable argument fails the cast; a null one throws NullPointerException.
     */
    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
