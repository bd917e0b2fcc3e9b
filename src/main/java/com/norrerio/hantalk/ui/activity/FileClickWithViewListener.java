/*
 * Pairs a FileInfo with an anchor view fixed at creation and, on click, passes both plus the view
 * actually clicked to onFileSelectedWithView.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.network.bean.FileInfo;

final class FileClickWithViewListener implements View.OnClickListener {
    private final FeedDetailActivity activity;
    private final FileInfo info;
    /**
     * Set once at creation, so it need not be the same view that onClick receives.
     */
    private final View anchor;

    private FileClickWithViewListener(FeedDetailActivity activity, FileInfo info, View anchor){
        this.activity = activity;
        this.info = info;
        this.anchor = anchor;
    }

    public static View.OnClickListener create(FeedDetailActivity activity, FileInfo info, View anchor){
        return new FileClickWithViewListener(activity, info, anchor);
    }

    @Override
    public void onClick(View v) {
        activity.onFileSelectedWithView(info, anchor, v);
    }
}
