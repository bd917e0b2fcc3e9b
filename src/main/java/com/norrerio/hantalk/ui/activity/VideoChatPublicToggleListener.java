package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

/**
 * The flag is fixed when the listener is made. Every button click on the dialog passes that same
 * value along with the button index.
 */
final class VideoChatPublicToggleListener implements DialogInterface.OnClickListener {
    private final TalkDetailActivity activity;
    private final boolean flag;

    private VideoChatPublicToggleListener(TalkDetailActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    public static DialogInterface.OnClickListener create(TalkDetailActivity activity, boolean flag) {
        return new VideoChatPublicToggleListener(activity, flag);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.toggleVideoRoomPublic(this.flag, dialogInterface, i);
    }
}
