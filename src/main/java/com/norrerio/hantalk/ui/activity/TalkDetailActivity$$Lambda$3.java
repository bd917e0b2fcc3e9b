/*
 * Lets a TalkDetailActivity act as a View.OnClickListener, so a click passes the clicked view to
 * the activity's _lambda$initBottomPopup$2.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;


final /* synthetic */ class TalkDetailActivity$$Lambda$3 implements View.OnClickListener {
    /**
     * Kept as long as the view holds this listener, which keeps the activity reachable.
     */
    private final TalkDetailActivity arg$1;

    private TalkDetailActivity$$Lambda$3(TalkDetailActivity talkDetailActivity) {
        this.arg$1 = talkDetailActivity;
    }

    private static View.OnClickListener get$Lambda(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$3(talkDetailActivity);
    }

    public static View.OnClickListener lambdaFactory$(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$3(talkDetailActivity);
    }

    @Override
    public void onClick(View view) {
        // Forwards the exact view Android reports, so one listener can be shared by several views.
        this.arg$1._lambda$initBottomPopup$2(view);
    }
}
