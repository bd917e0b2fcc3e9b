/*
 * Routes a dialog button or item click to one TalkDetailActivity's _lambda$onClickDrawerMenu$51.
 * It forwards both the dialog and the int Android supplies for the clicked button or list
 * position.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

final class TalkDetailActivity$$Lambda$57 implements DialogInterface.OnClickListener {
    /**
     * Set once in the constructor, so the dialog keeps this activity reachable while it holds the
     * listener.
     */
    private final TalkDetailActivity activity;
    
    private TalkDetailActivity$$Lambda$57(final TalkDetailActivity activity) {
        this.activity = activity;
    }
    
    private static DialogInterface.OnClickListener get$Lambda(final TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$57(talkDetailActivity);
    }
    
    public static DialogInterface.OnClickListener lambdaFactory$(final TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$57(talkDetailActivity);
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // Both arguments are passed through untouched, so any decision based on which button or
        // position was chosen happens in the activity method.
        this.activity._lambda$onClickDrawerMenu$51(dialogInterface, n);
    }
}
