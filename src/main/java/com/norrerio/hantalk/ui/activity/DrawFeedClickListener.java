/*
 * Binds a click to a fixed list and position so the detail activity can tell which entry was
 * tapped; onClick passes both, plus the clicked view, to onDrawFeedClick.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import java.util.ArrayList;

final class DrawFeedClickListener implements View.OnClickListener {
    private final FeedDetailActivity activity;
    private final ArrayList list;
    /**
     * Stored as given; no bounds check against list happens here.
     */
    private final int index;

    private DrawFeedClickListener(FeedDetailActivity activity,ArrayList list,int index){
        this.activity = activity;
        this.list = list;
        this.index = index;
    }


    public static View.OnClickListener create(FeedDetailActivity activity,ArrayList list,int index){
        return new DrawFeedClickListener(activity, list, index);
    }

    @Override
    public void onClick(View v) {
        activity.onDrawFeedClick(list, index, v);
    }
}
