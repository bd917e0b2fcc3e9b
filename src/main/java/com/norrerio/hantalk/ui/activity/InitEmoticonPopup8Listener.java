package com.norrerio.hantalk.ui.activity;

import android.widget.PopupWindow;

/**
 * Called on every dismissal of the PopupWindow it is attached to. onDismiss has no arguments, so
 * initEmoticonPopup8 gets none.
 */
final class InitEmoticonPopup8Listener implements PopupWindow.OnDismissListener {
    private final TalkDetailActivity activity;

    private InitEmoticonPopup8Listener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static PopupWindow.OnDismissListener create(TalkDetailActivity activity) {
        return new InitEmoticonPopup8Listener(activity);
    }

    @Override
    public void onDismiss() {
        this.activity.initEmoticonPopup8();
    }
}
