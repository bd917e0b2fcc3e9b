package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Forwards every click to the activity's initBottomPopup7 and passes the clicked view on
 * unchanged.
 */
final class InitBottomPopup7Listener implements View.OnClickListener {
    private final TalkDetailActivity activity;

    private InitBottomPopup7Listener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TalkDetailActivity activity) {
        return new InitBottomPopup7Listener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.initBottomPopup7(view);
    }
}
