/*
 * A completion callback for SingleMediaScanner that forwards the finished scan's path string and
 * Uri to the activity's onActivityResultScan. It keeps only the activity and passes both values
 * through untouched, so the activity must handle a null path or Uri.
 */
package com.norrerio.hantalk.ui.activity;

import android.net.Uri;

import com.norrerio.hantalk.task.SingleMediaScanner;

final class MediaScanTaskFunction implements SingleMediaScanner.MediaScannerTaskFunction {
    private final TalkDetailActivity arg$1;

    private MediaScanTaskFunction(TalkDetailActivity talkDetailActivity) {
        this.arg$1 = talkDetailActivity;
    }

    private static SingleMediaScanner.MediaScannerTaskFunction create(TalkDetailActivity talkDetailActivity) {
        return new MediaScanTaskFunction(talkDetailActivity);
    }

    @Override
    public void doFinish(String str, Uri uri) {
        // Arguments keep their order, the path first and the Uri second, exactly as doFinish
        // received them.
        this.arg$1.onActivityResultScan(str, uri);
    }

    public static SingleMediaScanner.MediaScannerTaskFunction newInstance(TalkDetailActivity talkDetailActivity) {
        return new MediaScanTaskFunction(talkDetailActivity);
    }
}
