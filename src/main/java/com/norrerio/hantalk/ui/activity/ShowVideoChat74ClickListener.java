package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

/**
 * The flag is fixed when the listener is made. Every button click on the dialog passes that same
 * value along with the button index.
 */
final class ShowVideoChat74ClickListener implements DialogInterface.OnClickListener {
    private final TalkDetailActivity activity;
    private final boolean flag;

    private ShowVideoChat74ClickListener(TalkDetailActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    public static DialogInterface.OnClickListener create(TalkDetailActivity activity, boolean flag) {
        return new ShowVideoChat74ClickListener(activity, flag);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.showVideoChat74(this.flag, dialogInterface, i);
    }
}
