/*
 * Captures one FileInfo at creation so a click can be tied back to that file: onClick forwards the
 * stored info and the clicked view to the activity's onDrawFeedFileClick.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.network.bean.FileInfo;

final class DrawFeedFileClickListener implements View.OnClickListener {
    private final FeedDetailActivity activity;
    private final FileInfo info;

    private DrawFeedFileClickListener(FeedDetailActivity activity, FileInfo info){
        this.activity = activity;
        this.info = info;
    }

    public static View.OnClickListener create(FeedDetailActivity activity, FileInfo info){
        return new DrawFeedFileClickListener(activity, info);
    }

    @Override
    public void onClick(View v) {
        activity.onDrawFeedFileClick(info, v);
    }
}
