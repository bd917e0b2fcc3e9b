/*
 * Receives the media scanner's completion callback and forwards the scanned path and its content
 * Uri to ProfileDetailActivity._lambda$null$6 on the captured activity.
 */
package com.norrerio.hantalk.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.lang.invoke.LambdaForm$Hidden;

final class ProfileDetailActivity$$Lambda$13 implements MediaScannerConnection.OnScanCompletedListener {
    private final ProfileDetailActivity arg$1;

    private ProfileDetailActivity$$Lambda$13(ProfileDetailActivity profileDetailActivity) {
        this.arg$1 = profileDetailActivity;
    }

    private static MediaScannerConnection.OnScanCompletedListener newInstance(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$13(profileDetailActivity);
    }

    public static MediaScannerConnection.OnScanCompletedListener lambdaFactory$(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$13(profileDetailActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onScanCompleted(String str, Uri uri) {
        this.arg$1._lambda$null$6(str, uri);
    }
}
