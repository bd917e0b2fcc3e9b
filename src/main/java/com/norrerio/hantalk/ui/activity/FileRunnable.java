/*
 * Defers work on one FileInfo as a Runnable: whenever run is called, on whatever thread runs it,
 * it calls the activity's onFileRunnable with the stored info.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FileInfo;

final class FileRunnable implements Runnable {
    private final FeedDetailActivity activity;
    private final FileInfo info;

    private FileRunnable(FeedDetailActivity activity, FileInfo info){
        this.activity = activity;
        this.info = info;
    }

    public static Runnable create(FeedDetailActivity activity, FileInfo info){
        return new FileRunnable(activity, info);
    }

    @Override
    public void run() {
        activity.onFileRunnable(info);
    }
}
