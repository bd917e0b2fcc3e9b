package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Passes the album view captured at creation and then the view actually clicked to
 * onClickAlbumPicture, in that order.
 */
final class AlbumPictureClickListener implements View.OnClickListener {
    private final TalkDetailActivity activity;
    private final View albumView;

    private AlbumPictureClickListener(TalkDetailActivity activity, View albumView) {
        this.activity = activity;
        this.albumView = albumView;
    }

    public static View.OnClickListener create(TalkDetailActivity activity, View albumView) {
        return new AlbumPictureClickListener(activity, albumView);
    }

    @Override
    public void onClick(View view) {
        this.activity.onClickAlbumPicture(this.albumView, view);
    }
}
