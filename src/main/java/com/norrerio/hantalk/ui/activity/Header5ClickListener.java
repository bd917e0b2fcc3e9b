package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Forwards clicks, with the clicked view, to onHeaderClick5; keeps a strong reference to the
 * activity.
 */
final class Header5ClickListener implements View.OnClickListener {
    private final FeedDetailActivity activity;

    private Header5ClickListener(FeedDetailActivity activity){this.activity = activity;}

    public static View.OnClickListener create(FeedDetailActivity activity){
        return new Header5ClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onHeaderClick5(v);
    }
}
