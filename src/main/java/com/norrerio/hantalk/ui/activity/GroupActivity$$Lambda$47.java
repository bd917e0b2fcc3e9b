/*
 * Adapts a GroupActivity to SingleMediaScanner's MediaScannerTaskFunction: each doFinish call
 * passes its path and Uri unchanged to the activity's _lambda$onActivityResult$34.
 */
package com.norrerio.hantalk.ui.activity;

import android.net.Uri;

import com.norrerio.hantalk.task.SingleMediaScanner;

final class GroupActivity$$Lambda$47 implements SingleMediaScanner.MediaScannerTaskFunction {
    private final GroupActivity instance;

    private GroupActivity$$Lambda$47(GroupActivity activity) {
        this.instance = activity;
    }

    private static SingleMediaScanner.MediaScannerTaskFunction get$Lambda(GroupActivity activity) {
        return new GroupActivity$$Lambda$47(activity);
    }

    public static SingleMediaScanner.MediaScannerTaskFunction lambdaFactory$(GroupActivity activity) {
        // A new adapter per call, each holding the activity it was built with.
        return new GroupActivity$$Lambda$47(activity);
    }

    @Override
    public void doFinish(String path, Uri uri) {
        // Both arguments go through as received, so whatever values SingleMediaScanner supplies,
        // null included, reach the activity as they are.
        this.instance._lambda$onActivityResult$34(path, uri);
    }
}
