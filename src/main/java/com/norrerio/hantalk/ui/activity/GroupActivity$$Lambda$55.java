/*
 * Scan-completion listener for Android's MediaScannerConnection that forwards each scanned path
 * and its content Uri to the GroupActivity's _lambda$null$32.
 */
package com.norrerio.hantalk.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class GroupActivity$$Lambda$55 implements MediaScannerConnection.OnScanCompletedListener {
    private final GroupActivity instance;

    private GroupActivity$$Lambda$55(GroupActivity activity) {
        this.instance = activity;
    }

    private static MediaScannerConnection.OnScanCompletedListener get$Lambda(GroupActivity activity) {
        return new GroupActivity$$Lambda$55(activity);
    }

    public static MediaScannerConnection.OnScanCompletedListener lambdaFactory$(GroupActivity activity) {
        // Each call creates a new listener bound to the given activity.
        return new GroupActivity$$Lambda$55(activity);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Android passes a null Uri when the scan fails, and that null reaches the handler
        // unchanged.
        this.instance._lambda$null$32(path, uri);
    }
}
