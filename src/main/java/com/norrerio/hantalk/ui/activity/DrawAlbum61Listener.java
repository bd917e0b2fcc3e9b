package com.norrerio.hantalk.ui.activity;

import android.view.View;

/**
 * Passes the album view captured at creation and then the view actually clicked to drawAlbum61, in
 * that order.
 */
final class DrawAlbum61Listener implements View.OnClickListener {
    private final TalkDetailActivity activity;
    private final View albumView;

    private DrawAlbum61Listener(TalkDetailActivity activity, View albumView) {
        this.activity = activity;
        this.albumView = albumView;
    }

    public static View.OnClickListener create(TalkDetailActivity activity, View albumView) {
        return new DrawAlbum61Listener(activity, albumView);
    }

    @Override
    public void onClick(View view) {
        this.activity.drawAlbum61(this.albumView, view);
    }
}
