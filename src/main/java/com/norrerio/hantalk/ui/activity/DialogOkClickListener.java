/*
 * Passes every click on a dialog button to the activity's onDialogOk, with the dialog and the
 * button or item index left unchanged. It stores only the activity reference.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

final class DialogOkClickListener implements DialogInterface.OnClickListener {
    private final TalkDetailActivity arg$1;

    private DialogOkClickListener(TalkDetailActivity talkDetailActivity) {
        this.arg$1 = talkDetailActivity;
    }

    private static DialogInterface.OnClickListener create(TalkDetailActivity talkDetailActivity) {
        return new DialogOkClickListener(talkDetailActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // No check is made on which button was pressed, so any button this listener is attached to
        // ends up in onDialogOk.
        this.arg$1.onDialogOk(dialogInterface, i);
    }

    public static DialogInterface.OnClickListener newInstance(TalkDetailActivity talkDetailActivity) {
        return new DialogOkClickListener(talkDetailActivity);
    }
}
