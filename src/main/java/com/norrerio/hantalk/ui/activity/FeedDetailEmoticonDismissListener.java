/*
 * Notifies the detail activity when a popup window is dismissed by calling
 * onEmoticonPopupDismissed on the activity stored at creation; the listener keeps no other state.
 */
package com.norrerio.hantalk.ui.activity;

import android.widget.PopupWindow;

final class FeedDetailEmoticonDismissListener implements PopupWindow.OnDismissListener {
    private final FeedDetailActivity activity;

    private FeedDetailEmoticonDismissListener(FeedDetailActivity activity){this.activity = activity;}

    public static PopupWindow.OnDismissListener create(FeedDetailActivity activity){
        return new FeedDetailEmoticonDismissListener(activity);
    }

    @Override
    public void onDismiss() {
        activity.onEmoticonPopupDismissed();
    }
}
