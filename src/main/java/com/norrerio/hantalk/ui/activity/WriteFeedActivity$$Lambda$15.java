/*
 * Click listener that passes a FileInfo and an item view, both captured when the listener is made,
 * along with the clicked view to the activity's _lambda$onFileSelected$14.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.network.bean.FileInfo;

import java.lang.invoke.LambdaForm$Hidden;

final class WriteFeedActivity$$Lambda$15 implements View.OnClickListener {
    private final WriteFeedActivity activity;
    private final FileInfo fileInfo;
    /**
     * Item view captured at creation, which can be a different view from the one handed to onClick
     * at click time.
     */
    private final View itemView;

    private WriteFeedActivity$$Lambda$15(WriteFeedActivity writeFeedActivity, FileInfo fileInfo, View view) {
        this.activity = writeFeedActivity;
        this.fileInfo = fileInfo;
        this.itemView = view;
    }

    private static View.OnClickListener get$Lambda(WriteFeedActivity writeFeedActivity, FileInfo fileInfo, View view) {
        return new WriteFeedActivity$$Lambda$15(writeFeedActivity, fileInfo, view);
    }

    public static View.OnClickListener lambdaFactory$(WriteFeedActivity writeFeedActivity, FileInfo fileInfo, View view) {
        return new WriteFeedActivity$$Lambda$15(writeFeedActivity, fileInfo, view);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Argument order is captured file, captured item view, then the clicked view.
        this.activity._lambda$onFileSelected$14(this.fileInfo, this.itemView, view);
    }
}
