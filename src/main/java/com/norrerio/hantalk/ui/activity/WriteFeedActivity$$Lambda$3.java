/*
 * Runnable that, when run, calls the activity's no-argument _lambda$onPostCreate$1; its only state
 * is the activity reference.
 */
package com.norrerio.hantalk.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

final class WriteFeedActivity$$Lambda$3 implements Runnable {
    private final WriteFeedActivity activity;

    private WriteFeedActivity$$Lambda$3(WriteFeedActivity writeFeedActivity) {
        this.activity = writeFeedActivity;
    }

    private static Runnable get$Lambda(WriteFeedActivity writeFeedActivity) {
        return new WriteFeedActivity$$Lambda$3(writeFeedActivity);
    }

    public static Runnable lambdaFactory$(WriteFeedActivity writeFeedActivity) {
        // Returns a new Runnable per call, and since equals is not overridden, two calls for the
        // same activity give objects that compare unequal.
        return new WriteFeedActivity$$Lambda$3(writeFeedActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.activity._lambda$onPostCreate$1();
    }
}
