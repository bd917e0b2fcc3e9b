/*
 * Forwards a back-key press reported by a SpannedEditText to the activity's
 * setActionBackPressOnEditText, keeping only the activity reference needed for that call.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.ui.widget.SpannedEditText;


final class WriteFeedActivity$$Lambda$1 implements SpannedEditText.OnBackPressListener {
    private final WriteFeedActivity activity;

    private WriteFeedActivity$$Lambda$1(WriteFeedActivity writeFeedActivity) {
        this.activity = writeFeedActivity;
    }

    private static SpannedEditText.OnBackPressListener get$Lambda(WriteFeedActivity writeFeedActivity) {
        return new WriteFeedActivity$$Lambda$1(writeFeedActivity);
    }

    /**
     * Each call builds a new listener bound to the given activity; nothing is cached or shared
     * between instances.
     */
    public static SpannedEditText.OnBackPressListener lambdaFactory$(WriteFeedActivity writeFeedActivity) {
        return new WriteFeedActivity$$Lambda$1(writeFeedActivity);
    }

    @Override
    public void onBackPress() {
        this.activity.setActionBackPressOnEditText();
    }
}
