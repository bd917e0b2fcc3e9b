/*
 * Click listener that forwards a captured FileInfo and the clicked view to the activity's
 * _lambda$onFileSelected$13, carrying no separate item view.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.network.bean.FileInfo;

import java.lang.invoke.LambdaForm$Hidden;

final class WriteFeedActivity$$Lambda$14 implements View.OnClickListener {
    private final WriteFeedActivity activity;
    /**
     * Stored by reference, so any later change made to this FileInfo object is seen when the click
     * arrives.
     */
    private final FileInfo fileInfo;

    private WriteFeedActivity$$Lambda$14(WriteFeedActivity writeFeedActivity, FileInfo fileInfo) {
        this.activity = writeFeedActivity;
        this.fileInfo = fileInfo;
    }

    private static View.OnClickListener get$Lambda(WriteFeedActivity writeFeedActivity, FileInfo fileInfo) {
        return new WriteFeedActivity$$Lambda$14(writeFeedActivity, fileInfo);
    }

    public static View.OnClickListener lambdaFactory$(WriteFeedActivity writeFeedActivity, FileInfo fileInfo) {
        return new WriteFeedActivity$$Lambda$14(writeFeedActivity, fileInfo);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The captured file goes first and the clicked view second.
        this.activity._lambda$onFileSelected$13(this.fileInfo, view);
    }
}
