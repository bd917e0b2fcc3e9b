/*
 * Adapts a popup menu's item-click callback to the detail activity: it holds one activity
 * reference and hands each clicked item to onAttachmentMenuItemClick, whose boolean becomes the
 * menu's handled result.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

final class AttachmentMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private final FeedDetailActivity activity;

    private AttachmentMenuItemClickListener(FeedDetailActivity activity){this.activity = activity;}

    public static PopupMenu.OnMenuItemClickListener create(FeedDetailActivity activity){
        return new AttachmentMenuItemClickListener(activity);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return activity.onAttachmentMenuItemClick(item);
    }
}
