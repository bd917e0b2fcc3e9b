package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Forwards clicks, with the clicked view, to onClickHeaderLikes; keeps a strong reference to the
 * activity.
 */
final class HeaderLikesClickListener implements View.OnClickListener {
    private final FeedDetailActivity activity;

    private HeaderLikesClickListener(FeedDetailActivity activity){this.activity = activity;}

    public static View.OnClickListener create(FeedDetailActivity activity){
        return new HeaderLikesClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onClickHeaderLikes(v);
    }
}
