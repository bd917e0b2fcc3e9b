package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

/**
 * The isRoomPublic flag is fixed when the listener is made. Every button click on the dialog
 * passes that same value along with the button index.
 */
final class VideoChatPublicToggleListener implements DialogInterface.OnClickListener {
    private final TalkDetailActivity activity;
    private final boolean isRoomPublic;

    private VideoChatPublicToggleListener(TalkDetailActivity activity, boolean isRoomPublic) {
        this.activity = activity;
        this.isRoomPublic = isRoomPublic;
    }

    public static DialogInterface.OnClickListener create(TalkDetailActivity activity, boolean isRoomPublic) {
        return new VideoChatPublicToggleListener(activity, isRoomPublic);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.toggleVideoRoomPublic(this.isRoomPublic, dialog, which);
    }
}
