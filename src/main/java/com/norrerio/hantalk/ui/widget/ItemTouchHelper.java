package com.norrerio.hantalk.ui.widget;

/**
 * The support ItemTouchHelper, driven by an ItemTouchHelperCallback.
 */
public class ItemTouchHelper extends android.support.v7.widget.helper.ItemTouchHelper {

    public ItemTouchHelper(ItemTouchHelperCallback callback) {
        super(callback);
    }
}
