package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Forwards every click to the activity's onClickAttachFile and passes the clicked view on
 * unchanged.
 */
final class AttachFileClickListener implements View.OnClickListener {
    private final TalkDetailActivity activity;

    private AttachFileClickListener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TalkDetailActivity activity) {
        return new AttachFileClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onClickAttachFile(view);
    }
}
