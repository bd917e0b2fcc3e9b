/*
 * ItemTouchHelper first asks getMovementFlags which directions are allowed, then calls onMove for
 * each hop of a dragged row over another, and clearView once the row is released; both listeners
 * are optional and can be set at any time.
 */
package com.norrerio.hantalk.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Reorders a vertical list by long-press dragging; swiping is off. Each step of a drag is reported
 * to the OnItemMoveListener, the end of the drag to the OnItemDraggedListener.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public interface OnItemMoveListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    public interface OnItemDraggedListener {
        void onItemDragged();
    }

    private OnItemMoveListener mMoveListener;
    private OnItemDraggedListener mDraggedListener;

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        mMoveListener = listener;
    }

    public void setOnItemDraggedListener(OnItemDraggedListener listener) {
        mDraggedListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are zero, so the helper never starts a swipe and onSwiped stays empty.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (mMoveListener != null) {
            // Dragging row 2 past row 3 reports (2, 3); positions are read from the adapter at
            // that hop.
            mMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        // True accepts the hop even with no listener set.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs when the row is let go, so this fires once per finished drag.
        if (mDraggedListener != null) {
            mDraggedListener.onItemDragged();
        }
    }
}
