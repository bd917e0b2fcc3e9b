package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Forwards clicks, with the clicked view, to onHeaderClick3; keeps a strong reference to the
 * activity.
 */
final class Header3ClickListener implements View.OnClickListener {
    private final FeedDetailActivity activity;

    private Header3ClickListener(FeedDetailActivity activity){this.activity = activity;}

    public static View.OnClickListener create(FeedDetailActivity activity){
        return new Header3ClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onHeaderClick3(v);
    }
}
