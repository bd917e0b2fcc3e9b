/*
 * Turns clicks on a view into calls to one TalkDetailActivity's _lambda$initBottomPopup$5, passing
 * along the clicked view. Each factory call makes a fresh listener bound to the given activity.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

final class TalkDetailActivity$$Lambda$5 implements View.OnClickListener {
    /**
     * Set once in the constructor, so the listener keeps this activity reachable while the view
     * holds it.
     */
    private final TalkDetailActivity activity;
    
    private TalkDetailActivity$$Lambda$5(final TalkDetailActivity activity) {
        this.activity = activity;
    }
    
    private static View.OnClickListener get$Lambda(final TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$5(talkDetailActivity);
    }
    
    public static View.OnClickListener lambdaFactory$(final TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$5(talkDetailActivity);
    }
    
    @Override
    public void onClick(final View view) {
        // The view comes from Android's click dispatch and is forwarded unchanged.
        this.activity._lambda$initBottomPopup$5(view);
    }
}
