/*
 * Adapts a TalkDetailActivity to SingleMediaScanner.MediaScannerTaskFunction, so a finished scan
 * reported through doFinish reaches the activity's _lambda$onActivityResult$15 with the scanned
 * path and uri unchanged.
 */
package com.norrerio.hantalk.ui.activity;

import android.net.Uri;

import com.norrerio.hantalk.task.SingleMediaScanner;


final /* synthetic */ class TalkDetailActivity$$Lambda$10 implements SingleMediaScanner.MediaScannerTaskFunction {
    /**
     * Nothing here checks this reference for null, so a null activity fails only when doFinish
     * runs.
     */
    private final TalkDetailActivity arg$1;

    private TalkDetailActivity$$Lambda$10(TalkDetailActivity talkDetailActivity) {
        this.arg$1 = talkDetailActivity;
    }

    private static SingleMediaScanner.MediaScannerTaskFunction get$Lambda(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$10(talkDetailActivity);
    }

    public static SingleMediaScanner.MediaScannerTaskFunction lambdaFactory$(TalkDetailActivity talkDetailActivity) {
        // Returns a new adapter bound to the given activity on every call.
        return new TalkDetailActivity$$Lambda$10(talkDetailActivity);
    }

    @Override
    public void doFinish(String path, Uri uri) {
        this.arg$1._lambda$onActivityResult$15(path, uri);
    }
}
