package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Passes the album view captured at creation and then the clicked view to onClickAlbumMore, in that
 * order.
 */
final class AlbumMoreClickListener implements View.OnClickListener {
    private final TalkDetailActivity activity;
    private final View albumView;

    private AlbumMoreClickListener(TalkDetailActivity activity, View albumView) {
        this.activity = activity;
        this.albumView = albumView;
    }

    public static View.OnClickListener create(TalkDetailActivity activity, View albumView) {
        return new AlbumMoreClickListener(activity, albumView);
    }

    @Override
    public void onClick(View view) {
        this.activity.onClickAlbumMore(this.albumView, view);
    }
}
