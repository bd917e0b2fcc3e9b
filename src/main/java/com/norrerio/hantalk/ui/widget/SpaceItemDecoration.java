/*
 * Adds the same fixed left, top, right and bottom spacing around each RecyclerView item, whatever
 * its position.
 */
package com.norrerio.hantalk.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeftSpace;
    private final int mTopSpace;
    private final int mRightSpace;
    private final int mBottomSpace;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {

        mLeftSpace = left;
        mTopSpace = top;
        mRightSpace = right;
        mBottomSpace = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Offsets are in pixels and ignore position, so neighbouring items end up separated by
        // bottom plus top.
        outRect.left = mLeftSpace;
        outRect.top = mTopSpace;
        outRect.right = mRightSpace;
        outRect.bottom = mBottomSpace;
    }

}
