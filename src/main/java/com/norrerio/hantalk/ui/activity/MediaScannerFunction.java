/*
 * Implements SingleMediaScanner's finish callback by forwarding the scanned path and Uri to the
 * activity's onMediaScanned; it keeps only the activity reference passed to create.
 */
package com.norrerio.hantalk.ui.activity;

import android.net.Uri;

import com.norrerio.hantalk.task.SingleMediaScanner;

final class MediaScannerFunction implements SingleMediaScanner.MediaScannerTaskFunction {
    private final FeedDetailActivity activity;

    private MediaScannerFunction(FeedDetailActivity activity){this.activity = activity;}

    public static SingleMediaScanner.MediaScannerTaskFunction create(FeedDetailActivity activity){
        return new MediaScannerFunction(activity);
    }

    @Override
    public void doFinish(String path, Uri uri) {
        activity.onMediaScanned(path, uri);
    }
}
