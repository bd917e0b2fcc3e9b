/*
 * Dialog click listener that passes the dialog and the clicked button code straight to the
 * activity's onFinishDialogClick. newListener is the only outside way to build one, since the
 * constructor and createListener are private.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

final class WriteFeedFinishDialogListener implements DialogInterface.OnClickListener {

    private final WriteFeedActivity activity;

    private WriteFeedFinishDialogListener(WriteFeedActivity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener createListener(WriteFeedActivity activity) {
        return new WriteFeedFinishDialogListener(activity);
    }

    public static DialogInterface.OnClickListener newListener(WriteFeedActivity activity) {
        return createListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onFinishDialogClick(dialog, which);
    }
}
