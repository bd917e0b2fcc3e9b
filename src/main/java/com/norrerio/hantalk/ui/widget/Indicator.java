/*
 * Draws a centered horizontal row of identical ImageViews as a position indicator, one per
 * position, and marks the current one with the view selected state so a state-aware image can show
 * it. mSize holds the count and mPrevPosition the selected index, or -1 when nothing is selected.
 * drawIndicator brings the children in line with mSize and repairs the selection, and setSelected
 * moves the mark.
 */
package com.norrerio.hantalk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrerio.hantalk.R;

public final class Indicator extends LinearLayout {

    private int mSize, mIndicatorImageId, mPrevPosition = -1;

    public Indicator(Context context) {
        this(context, null);
    }


    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Indicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Removes surplus children from the end or appends new ones, then resets every image. If the
     * selection fell off the end it moves to the last position: with five shown and position 4
     * selected, setSize(3) removes children 4 and 3, then selects 2. With no selection, position 0
     * is selected.
     */
    private void drawIndicator() {
        int oldSize = getChildCount();
        if (oldSize > mSize) {
            for (int i = oldSize - 1; i >= mSize; i--)
                removeViewAt(i);
        } else if (mSize > oldSize) {
            for (int i = oldSize; i < mSize; i++)
                addView(new ImageView(getContext()), i);
        }

        for (int i = 0; i < mSize; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            iv.setImageResource(mIndicatorImageId);
        }

        if (mPrevPosition >= mSize) {
            setSelected(mSize - 1);
        } else if (mPrevPosition == -1) setSelected(0);
    }

    private void init(Context context, AttributeSet attrs) {
        mIndicatorImageId = android.R.color.black;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
            int N = ta.getIndexCount();

            for (int i = 0; i < N; i++) {
                // getIndex returns the position within R.styleable.Indicator, so the case labels
                // follow that array's order.
                int attr = ta.getIndex(i);
                switch (attr) {
                    // indicator size
                    case 0:
                        mSize = ta.getInt(attr, 0);
                        break;
                    // indicator image resource
                    case 1:
                        mIndicatorImageId = ta.getResourceId(attr, android.R.color.black);
                        break;
                }
            }

            ta.recycle();
        } else {
            mSize = 0;
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        drawIndicator();
        // With children present, drawIndicator has already selected 0, so this call returns early;
        // with none, the selection stays -1.
        setSelected(0);

    }

    public void setIndicatorImageResource(int resId) {
        mIndicatorImageId = resId;
        drawIndicator();
    }

    public void setSelected(int position) {
        // Repeated positions are ignored. An out-of-range position, negative included, gets no
        // child from getChildAt, so the old mark is cleared and mPrevPosition becomes -1.
        if (mPrevPosition == position) return;
        View prev = getChildAt(mPrevPosition);
        if (prev != null) prev.setSelected(false);
        View next = getChildAt(position);
        if (next != null) {
            next.setSelected(true);
            mPrevPosition = position;
        } else mPrevPosition = -1;
    }

    public void setSize(int size) {
        if (mSize != size) {
            mSize = size;
            drawIndicator();
        }
    }
}
