/*
 * onInterceptTouchEvent feeds each event over a row to one GestureDetector. The detector reports
 * taps through the return value of onSingleTapUp and long presses through its onLongPress
 * callback. Both listeners are read when a gesture completes, so they may be set after
 * construction.
 */
package com.norrerio.hantalk.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into item clicks with the row's adapter
 * position. Add it with addOnItemTouchListener; touches outside any row are ignored.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    private final GestureDetector mGestureDetector;
    private OnItemClickListener mListener;
    private OnItemLongClickListener mLongListener;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true for the up event
                // that ends a tap, which is the case that fires onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press fires while the finger is still down, and the row is looked up at
                // the press point.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mLongListener != null) {
                    mLongListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongListener = listener;
    }

    /**
     * A tap is reported but not consumed, so the row's own views still get it.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Events outside any row never reach the detector because the row test comes first.
        // getChildAdapterPosition can give NO_POSITION (-1) for a row that is being removed.
        if (child != null && mGestureDetector.onTouchEvent(e) && mListener != null) {
            mListener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Since this always returns false, the RecyclerView never routes the stream to
        // onTouchEvent here, and its scrolling keeps working.
        return false;
    }

    /**
     * Nothing is intercepted, so this is never needed.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
