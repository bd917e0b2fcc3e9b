package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Forwards clicks, with the clicked view, to onClickHeaderMore; keeps a strong reference to the
 * activity.
 */
final class HeaderMoreClickListener implements View.OnClickListener {
    private final FeedDetailActivity activity;

    private HeaderMoreClickListener(FeedDetailActivity activity){this.activity = activity;}

    public static View.OnClickListener create(FeedDetailActivity activity){
        return new HeaderMoreClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onClickHeaderMore(v);
    }
}
