package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

import com.norrerio.hantalk.ui.widget.CountingEditText;

/**
 * Runs when the dialog becomes visible. Hands the CountingEditText captured at creation and the
 * shown dialog to showVideoChat73.
 */
final class ShowVideoChat73ShowListener implements DialogInterface.OnShowListener {
    private final TalkDetailActivity activity;
    private final CountingEditText editText;

    private ShowVideoChat73ShowListener(TalkDetailActivity activity, CountingEditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public static DialogInterface.OnShowListener create(TalkDetailActivity activity, CountingEditText editText) {
        return new ShowVideoChat73ShowListener(activity, editText);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        this.activity.showVideoChat73(this.editText, dialogInterface);
    }
}
