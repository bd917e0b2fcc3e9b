package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

import com.norrerio.hantalk.ui.widget.CountingEditText;

/**
 * Runs when the dialog becomes visible. Hands the CountingEditText captured at creation and the
 * shown dialog to onVideoChatDialogShown.
 */
final class VideoChatDialogShowListener implements DialogInterface.OnShowListener {
    private final TalkDetailActivity activity;
    private final CountingEditText editText;

    private VideoChatDialogShowListener(TalkDetailActivity activity, CountingEditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public static DialogInterface.OnShowListener create(TalkDetailActivity activity, CountingEditText editText) {
        return new VideoChatDialogShowListener(activity, editText);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        this.activity.onVideoChatDialogShown(this.editText, dialogInterface);
    }
}
