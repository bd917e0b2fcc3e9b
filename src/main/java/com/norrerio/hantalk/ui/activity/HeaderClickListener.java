/*
 * Click listener that holds FeedDetailActivity and, on each click, passes the clicked view to the
 * activity's onClickHeader. Instances are made through create, because the constructor is private.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
    private final FeedDetailActivity activity;

    private HeaderClickListener(FeedDetailActivity feedDetailActivity) {
        this.activity = feedDetailActivity;
    }

    private static View.OnClickListener newInstance(FeedDetailActivity feedDetailActivity) {
        return new HeaderClickListener(feedDetailActivity);
    }

    public static View.OnClickListener create(FeedDetailActivity feedDetailActivity) {
        return new HeaderClickListener(feedDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onClickHeader(view);
    }
}
