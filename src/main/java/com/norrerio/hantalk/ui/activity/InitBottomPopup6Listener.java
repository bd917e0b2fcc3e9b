package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Forwards every click to the activity's initBottomPopup6 and passes the clicked view on
 * unchanged.
 */
final class InitBottomPopup6Listener implements View.OnClickListener {
    private final TalkDetailActivity activity;

    private InitBottomPopup6Listener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TalkDetailActivity activity) {
        return new InitBottomPopup6Listener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.initBottomPopup6(view);
    }
}
