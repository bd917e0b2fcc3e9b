package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Forwards clicks, with the clicked view, to onClickHeaderShare; keeps a strong reference to the
 * activity.
 */
final class HeaderShareClickListener implements View.OnClickListener {
    private final FeedDetailActivity activity;

    private HeaderShareClickListener(FeedDetailActivity activity){this.activity = activity;}

    public static View.OnClickListener create(FeedDetailActivity activity){
        return new HeaderShareClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onClickHeaderShare(v);
    }
}
