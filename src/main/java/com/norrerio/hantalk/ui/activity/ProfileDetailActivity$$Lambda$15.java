/*
 * Packs a Uri with its activity into a Runnable that later calls
 * ProfileDetailActivity._lambda$null$5 with that Uri, letting the call be deferred without losing
 * the value.
 */
package com.norrerio.hantalk.ui.activity;

import android.net.Uri;

import java.lang.invoke.LambdaForm$Hidden;

final class ProfileDetailActivity$$Lambda$15 implements Runnable {
    private final ProfileDetailActivity arg$1;
    /**
     * Uri captured at construction; each run passes this same reference.
     */
    private final Uri arg$2;

    private ProfileDetailActivity$$Lambda$15(ProfileDetailActivity profileDetailActivity, Uri uri) {
        this.arg$1 = profileDetailActivity;
        this.arg$2 = uri;
    }

    private static Runnable newInstance(ProfileDetailActivity profileDetailActivity, Uri uri) {
        return new ProfileDetailActivity$$Lambda$15(profileDetailActivity, uri);
    }

    public static Runnable lambdaFactory$(ProfileDetailActivity profileDetailActivity, Uri uri) {
        return new ProfileDetailActivity$$Lambda$15(profileDetailActivity, uri);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$5(this.arg$2);
    }
}
