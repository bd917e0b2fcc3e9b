package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Forwards clicks, with the clicked view, to onClickHeaderComment; keeps a strong reference to the
 * activity.
 */
final class HeaderCommentClickListener implements View.OnClickListener {
    private final FeedDetailActivity activity;

    private HeaderCommentClickListener(FeedDetailActivity activity){this.activity = activity;}

    public static View.OnClickListener create(FeedDetailActivity activity){
        return new HeaderCommentClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onClickHeaderComment(v);
    }
}
