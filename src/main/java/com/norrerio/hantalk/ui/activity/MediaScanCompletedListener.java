/*
 * Receives the media scanner's completion callback and passes the scanned path and Uri unchanged
 * to the activity's onMediaScanCompleted, holding only the activity reference given to create.
 */
package com.norrerio.hantalk.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    private final FeedDetailActivity activity;

    private MediaScanCompletedListener(FeedDetailActivity activity){this.activity = activity;}

    public static MediaScannerConnection.OnScanCompletedListener create(FeedDetailActivity activity){
        return new MediaScanCompletedListener(activity);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.onMediaScanCompleted(path, uri);
    }
}
