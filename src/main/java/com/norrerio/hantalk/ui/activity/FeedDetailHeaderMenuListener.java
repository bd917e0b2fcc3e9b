/*
 * Routes item clicks from a popup menu to the detail activity's onHeaderMenuItemClick; the boolean
 * the activity returns is passed back to the menu as whether the click was handled.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

final class FeedDetailHeaderMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final FeedDetailActivity activity;

    private FeedDetailHeaderMenuListener(FeedDetailActivity activity){this.activity = activity;}

    public static PopupMenu.OnMenuItemClickListener create(FeedDetailActivity activity){
        return new FeedDetailHeaderMenuListener(activity);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return activity.onHeaderMenuItemClick(item);
    }
}
