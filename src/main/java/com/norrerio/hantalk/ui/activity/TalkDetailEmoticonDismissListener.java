package com.norrerio.hantalk.ui.activity;

import android.widget.PopupWindow;

/**
 * Called on every dismissal of the PopupWindow it is attached to. onDismiss has no arguments, so
 * onEmoticonPopupDismissed gets none.
 */
final class TalkDetailEmoticonDismissListener implements PopupWindow.OnDismissListener {
    private final TalkDetailActivity activity;

    private TalkDetailEmoticonDismissListener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static PopupWindow.OnDismissListener create(TalkDetailActivity activity) {
        return new TalkDetailEmoticonDismissListener(activity);
    }

    @Override
    public void onDismiss() {
        this.activity.onEmoticonPopupDismissed();
    }
}
