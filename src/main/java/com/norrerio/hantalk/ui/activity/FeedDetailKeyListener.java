/*
 * Forwards key events from a view to the activity's onCreateKey with the view, key code and event
 * unchanged; its boolean result tells the view whether the key was consumed.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.KeyEvent;
import android.view.View;

final class FeedDetailKeyListener implements View.OnKeyListener {
    private final FeedDetailActivity activity;

    private FeedDetailKeyListener(FeedDetailActivity activity){this.activity = activity;}

    public static View.OnKeyListener create(FeedDetailActivity activity){
        return new FeedDetailKeyListener(activity);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return activity.onCreateKey(v, keyCode, event);
    }
}
