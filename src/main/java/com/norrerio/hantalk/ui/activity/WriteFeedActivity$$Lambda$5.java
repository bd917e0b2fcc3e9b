/*
 * Dialog button listener that passes the dialog and the clicked button value to the activity's
 * _lambda$showSaveTempDialog$4.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class WriteFeedActivity$$Lambda$5 implements DialogInterface.OnClickListener {
    private final WriteFeedActivity activity;

    private WriteFeedActivity$$Lambda$5(WriteFeedActivity writeFeedActivity) {
        this.activity = writeFeedActivity;
    }

    private static DialogInterface.OnClickListener get$Lambda(WriteFeedActivity writeFeedActivity) {
        return new WriteFeedActivity$$Lambda$5(writeFeedActivity);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(WriteFeedActivity writeFeedActivity) {
        return new WriteFeedActivity$$Lambda$5(writeFeedActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity._lambda$showSaveTempDialog$4(dialogInterface, which);
    }
}
