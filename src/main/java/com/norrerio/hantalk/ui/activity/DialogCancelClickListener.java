/*
 * Passes every click on a dialog button straight to the activity's onDialogCancel, with the dialog
 * and the index left unchanged. It holds a reference to the activity, so the activity stays
 * reachable for as long as the dialog keeps this listener.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    private final TalkDetailActivity arg$1;

    private DialogCancelClickListener(TalkDetailActivity talkDetailActivity) {
        this.arg$1 = talkDetailActivity;
    }

    private static DialogInterface.OnClickListener create(TalkDetailActivity talkDetailActivity) {
        return new DialogCancelClickListener(talkDetailActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index is whatever the dialog reports for the click, so onDialogCancel must handle
        // the value itself.
        this.arg$1.onDialogCancel(dialogInterface, i);
    }

    public static DialogInterface.OnClickListener newInstance(TalkDetailActivity talkDetailActivity) {
        return new DialogCancelClickListener(talkDetailActivity);
    }
}
