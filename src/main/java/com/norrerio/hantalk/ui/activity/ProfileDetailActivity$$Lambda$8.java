/*
 * Implements SingleMediaScanner.MediaScannerTaskFunction so that when the task calls doFinish, the
 * path and Uri go to ProfileDetailActivity._lambda$onActivityResult$8 on the captured activity.
 */
package com.norrerio.hantalk.ui.activity;

import android.net.Uri;

import com.norrerio.hantalk.task.SingleMediaScanner;

import java.lang.invoke.LambdaForm$Hidden;

final class ProfileDetailActivity$$Lambda$8 implements SingleMediaScanner.MediaScannerTaskFunction {
    /**
     * Activity the finished scan is reported to; set once and never changed.
     */
    private final ProfileDetailActivity arg$1;

    private ProfileDetailActivity$$Lambda$8(ProfileDetailActivity profileDetailActivity) {
        this.arg$1 = profileDetailActivity;
    }

    private static SingleMediaScanner.MediaScannerTaskFunction newInstance(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$8(profileDetailActivity);
    }

    public static SingleMediaScanner.MediaScannerTaskFunction lambdaFactory$(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$8(profileDetailActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void doFinish(String str, Uri uri) {
        // Both arguments pass through unchanged, with no null check here.
        this.arg$1._lambda$onActivityResult$8(str, uri);
    }
}
