/*
 * A MediaScannerConnection listener that forwards each scanned path and Uri to the activity's
 * onSavedFileScanned, together with the list captured at construction. The platform reports a null
 * Uri when a scan fails, and that null is passed on as it is.
 */
package com.norrerio.hantalk.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;

final class SavedFileScanListener implements MediaScannerConnection.OnScanCompletedListener {
    private final TalkDetailActivity arg$1;
    private final ArrayList arg$2;

    private SavedFileScanListener(TalkDetailActivity talkDetailActivity, ArrayList arrayList) {
        this.arg$1 = talkDetailActivity;
        this.arg$2 = arrayList;
    }

    private static MediaScannerConnection.OnScanCompletedListener create(TalkDetailActivity talkDetailActivity, ArrayList arrayList) {
        return new SavedFileScanListener(talkDetailActivity, arrayList);
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
        // The scanner calls this once per scanned path, so scanning several files calls
        // onSavedFileScanned several times with the same list object.
        this.arg$1.onSavedFileScanned(this.arg$2, str, uri);
    }

    public static MediaScannerConnection.OnScanCompletedListener newInstance(TalkDetailActivity talkDetailActivity, ArrayList arrayList) {
        return new SavedFileScanListener(talkDetailActivity, arrayList);
    }
}
