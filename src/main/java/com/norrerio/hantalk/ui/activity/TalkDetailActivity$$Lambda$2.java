/*
 * Lets a TalkDetailActivity act as a PopupWindow.OnDismissListener, so closing the popup calls the
 * activity's _lambda$initBottomPopup$0.
 */
package com.norrerio.hantalk.ui.activity;

import android.widget.PopupWindow;


final /* synthetic */ class TalkDetailActivity$$Lambda$2 implements PopupWindow.OnDismissListener {
    /**
     * Kept for the life of this listener, so the activity stays reachable while the popup holds
     * it.
     */
    private final TalkDetailActivity arg$1;

    private TalkDetailActivity$$Lambda$2(TalkDetailActivity talkDetailActivity) {
        this.arg$1 = talkDetailActivity;
    }

    private static PopupWindow.OnDismissListener get$Lambda(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$2(talkDetailActivity);
    }

    public static PopupWindow.OnDismissListener lambdaFactory$(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$2(talkDetailActivity);
    }

    @Override
    public void onDismiss() {
        // Android calls onDismiss with no arguments, so the activity must read any popup state
        // itself.
        this.arg$1._lambda$initBottomPopup$0();
    }
}
