package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Passes the album view captured at creation and then the clicked view to drawAlbum62, in that
 * order.
 */
final class DrawAlbum62Listener implements View.OnClickListener {
    private final TalkDetailActivity activity;
    private final View albumView;

    private DrawAlbum62Listener(TalkDetailActivity activity, View albumView) {
        this.activity = activity;
        this.albumView = albumView;
    }

    public static View.OnClickListener create(TalkDetailActivity activity, View albumView) {
        return new DrawAlbum62Listener(activity, albumView);
    }

    @Override
    public void onClick(View view) {
        this.activity.drawAlbum62(this.albumView, view);
    }
}
