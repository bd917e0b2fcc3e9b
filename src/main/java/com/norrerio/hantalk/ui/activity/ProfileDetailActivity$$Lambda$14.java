/*
 * Wraps ProfileDetailActivity._lambda$null$7 as a Runnable bound to one activity, so the call can
 * be queued and run later against that same activity.
 */
package com.norrerio.hantalk.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

final class ProfileDetailActivity$$Lambda$14 implements Runnable {
    /**
     * Activity the task runs against; held for as long as the Runnable is kept.
     */
    private final ProfileDetailActivity arg$1;

    private ProfileDetailActivity$$Lambda$14(ProfileDetailActivity profileDetailActivity) {
        this.arg$1 = profileDetailActivity;
    }

    private static Runnable newInstance(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$14(profileDetailActivity);
    }

    public static Runnable lambdaFactory$(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$14(profileDetailActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$7();
    }
}
