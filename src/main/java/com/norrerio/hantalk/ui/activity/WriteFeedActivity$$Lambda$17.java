/*
 * Receives the finish callback of a SingleMediaScanner task and hands the path and Uri it reports
 * straight to the activity's _lambda$onActivityResult$22, holding no state beyond the activity.
 */
package com.norrerio.hantalk.ui.activity;

import android.net.Uri;

import com.norrerio.hantalk.task.SingleMediaScanner;

import java.lang.invoke.LambdaForm$Hidden;

final class WriteFeedActivity$$Lambda$17 implements SingleMediaScanner.MediaScannerTaskFunction {
    private final WriteFeedActivity activity;

    private WriteFeedActivity$$Lambda$17(WriteFeedActivity writeFeedActivity) {
        this.activity = writeFeedActivity;
    }

    private static SingleMediaScanner.MediaScannerTaskFunction get$Lambda(WriteFeedActivity writeFeedActivity) {
        return new WriteFeedActivity$$Lambda$17(writeFeedActivity);
    }

    public static SingleMediaScanner.MediaScannerTaskFunction lambdaFactory$(WriteFeedActivity writeFeedActivity) {
        return new WriteFeedActivity$$Lambda$17(writeFeedActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void doFinish(String path, Uri uri) {
        this.activity._lambda$onActivityResult$22(path, uri);
    }
}
