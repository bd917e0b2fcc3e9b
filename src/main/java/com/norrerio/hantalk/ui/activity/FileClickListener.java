/*
 * Ties a click to one FileInfo chosen at creation; when the view is clicked, the stored info and
 * the clicked view go to the activity's onFileSelected.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.network.bean.FileInfo;

final class FileClickListener implements View.OnClickListener {
    private final FeedDetailActivity activity;
    private final FileInfo info;

    private FileClickListener(FeedDetailActivity activity, FileInfo info){
        this.activity = activity;
        this.info = info;
    }

    public static View.OnClickListener create(FeedDetailActivity activity, FileInfo info){
        return new FileClickListener(activity, info);
    }

    @Override
    public void onClick(View v) {
        activity.onFileSelected(info, v);
    }
}
