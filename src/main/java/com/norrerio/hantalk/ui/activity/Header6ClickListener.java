package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Forwards clicks, with the clicked view, to onHeaderClick6; keeps a strong reference to the
 * activity.
 */
final class Header6ClickListener implements View.OnClickListener {
    private final FeedDetailActivity activity;

    private Header6ClickListener(FeedDetailActivity activity){this.activity = activity;}

    public static View.OnClickListener create(FeedDetailActivity activity){
        return new Header6ClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onHeaderClick6(v);
    }
}
