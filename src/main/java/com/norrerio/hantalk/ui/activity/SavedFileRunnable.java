/*
 * A Runnable that, when run, calls the activity's onSavedFileAdded with the list and FileInfo
 * captured at construction. It holds the references rather than copies, so edits made to the list
 * before run() are visible to the activity.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FileInfo;

import java.util.ArrayList;

final class SavedFileRunnable implements Runnable {
    private final TalkDetailActivity arg$1;
    private final ArrayList arg$2;
    private final FileInfo arg$3;

    private SavedFileRunnable(TalkDetailActivity talkDetailActivity, ArrayList arrayList, FileInfo fileInfo) {
        this.arg$1 = talkDetailActivity;
        this.arg$2 = arrayList;
        this.arg$3 = fileInfo;
    }

    private static Runnable create(TalkDetailActivity talkDetailActivity, ArrayList arrayList, FileInfo fileInfo) {
        return new SavedFileRunnable(talkDetailActivity, arrayList, fileInfo);
    }

    @Override
    public void run() {
        // The call runs on whatever thread executes this Runnable, since nothing here moves it to
        // the main thread.
        this.arg$1.onSavedFileAdded(this.arg$2, this.arg$3);
    }

    public static Runnable newInstance(TalkDetailActivity talkDetailActivity, ArrayList arrayList, FileInfo fileInfo) {
        return new SavedFileRunnable(talkDetailActivity, arrayList, fileInfo);
    }
}
