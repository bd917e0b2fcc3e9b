package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Forwards every click to the activity's onClickAttachContact and passes the clicked view on
 * unchanged.
 */
final class AttachContactClickListener implements View.OnClickListener {
    private final TalkDetailActivity activity;

    private AttachContactClickListener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TalkDetailActivity activity) {
        return new AttachContactClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onClickAttachContact(view);
    }
}
