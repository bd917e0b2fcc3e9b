/*
 * Relays the back-press callback from SpannedEditText to the detail activity, calling
 * setActionBackPressOnEditText with no arguments each time the edit text reports a back press.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.ui.widget.SpannedEditText;

final class FeedDetailBackPressListener implements SpannedEditText.OnBackPressListener {
    private final FeedDetailActivity activity;

    private FeedDetailBackPressListener(FeedDetailActivity activity){this.activity = activity;}

    public static SpannedEditText.OnBackPressListener create(FeedDetailActivity activity){
        return new FeedDetailBackPressListener(activity);
    }

    @Override
    public void onBackPress() {
        activity.setActionBackPressOnEditText();
    }
}
