/*
 * Scan-completed listener for MediaScannerConnection that forwards the scanned path and its Uri,
 * together with a list captured at creation, to the activity's _lambda$null$16.
 */
package com.norrerio.hantalk.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.ArrayList;

final class WriteFeedActivity$$Lambda$21 implements MediaScannerConnection.OnScanCompletedListener {
    private final WriteFeedActivity activity;
    /**
     * Raw ArrayList held by reference, not copied, so the activity method works on the same list
     * object the creator passed in.
     */
    private final ArrayList list;

    private WriteFeedActivity$$Lambda$21(WriteFeedActivity writeFeedActivity, ArrayList arrayList) {
        this.activity = writeFeedActivity;
        this.list = arrayList;
    }

    private static MediaScannerConnection.OnScanCompletedListener get$Lambda(WriteFeedActivity writeFeedActivity, ArrayList arrayList) {
        return new WriteFeedActivity$$Lambda$21(writeFeedActivity, arrayList);
    }

    public static MediaScannerConnection.OnScanCompletedListener lambdaFactory$(WriteFeedActivity writeFeedActivity, ArrayList arrayList) {
        return new WriteFeedActivity$$Lambda$21(writeFeedActivity, arrayList);
    }

    @Override
    @LambdaForm$Hidden
    public void onScanCompleted(String path, Uri uri) {
        // The captured list goes first, then the path and Uri from the scan.
        this.activity._lambda$null$16(this.list, path, uri);
    }
}
