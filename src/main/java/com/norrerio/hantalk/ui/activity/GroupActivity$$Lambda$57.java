/*
 * Runnable that calls the GroupActivity's _lambda$null$31 with a Uri captured at creation, so work
 * on that Uri can be posted for later.
 */
package com.norrerio.hantalk.ui.activity;

import android.net.Uri;

final class GroupActivity$$Lambda$57 implements Runnable {
    private final GroupActivity instance;
    private final Uri uri;

    private GroupActivity$$Lambda$57(GroupActivity activity, Uri uri) {
        this.instance = activity;
        // The Uri is fixed when the Runnable is built, so later runs use this value.
        this.uri = uri;
    }

    private static Runnable get$Lambda(GroupActivity activity, Uri uri) {
        return new GroupActivity$$Lambda$57(activity, uri);
    }

    public static Runnable lambdaFactory$(GroupActivity activity, Uri uri) {
        return new GroupActivity$$Lambda$57(activity, uri);
    }

    @Override
    public void run() {
        // Runs on whichever thread executes the Runnable.
        this.instance._lambda$null$31(this.uri);
    }
}
