package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Forwards clicks, with the clicked view, to onHeaderClick4; keeps a strong reference to the
 * activity.
 */
final class Header4ClickListener implements View.OnClickListener {
    private final FeedDetailActivity activity;

    private Header4ClickListener(FeedDetailActivity activity){this.activity = activity;}

    public static View.OnClickListener create(FeedDetailActivity activity){
        return new Header4ClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onHeaderClick4(v);
    }
}
