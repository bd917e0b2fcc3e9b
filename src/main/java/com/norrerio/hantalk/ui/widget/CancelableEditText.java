/*
 * An edit text that shows a clear icon at its right edge while it is focused and holds text, and
 * empties itself when that icon is tapped. It registers itself as its own touch, focus and text
 * listener at construction. The public listener setters therefore only store a caller's listener,
 * which its handlers then forward to. The icon's visible flag also switches the touch hit test on
 * and off.
 */
package com.norrerio.hantalk.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norrerio.hantalk.R;

public class CancelableEditText extends AppCompatEditText
        implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    private Drawable mCancelDrawable;
    private OnFocusChangeListener mFocusChangeListener;
    private OnTouchListener mTouchListener;

    public CancelableEditText(Context context) {
        super(context);
        init();
    }

    public CancelableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CancelableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Bounds are set by hand because setCompoundDrawables draws with the drawable's current
     * bounds. The icon is tinted with the hint colors and starts hidden.
     */
    private void init() {
        this.mCancelDrawable = DrawableCompat.wrap(
                ContextCompat.getDrawable(getContext(), R.drawable.feed_btn_file_delete_each));
        DrawableCompat.setTintList(this.mCancelDrawable, getHintTextColors());
        this.mCancelDrawable.setBounds(0, 0, this.mCancelDrawable.getIntrinsicWidth(),
                this.mCancelDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Calling super skips the overrides below, which only store an outside listener; without
        // this the widget would never get its own touch and focus events.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        this.mCancelDrawable.setVisible(visible, false);
        setCompoundDrawables(null, null, visible ? this.mCancelDrawable : null, null);
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (this.mFocusChangeListener != null) {
            this.mFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = true;
        int x = (int) event.getX();
        // The hit zone is an icon-wide strip left of the right padding: for example, width 500,
        // right padding 20 and icon 48 give x > 432. Every event there is consumed and not passed
        // on. Only action 1 (ACTION_UP) clears the error and the text, and that text change then
        // hides the icon.
        if (this.mCancelDrawable.isVisible() && x > getWidth() - getPaddingRight() - this.mCancelDrawable.getIntrinsicWidth()) {
            if (event.getAction() == 1) {
                setError(null);
                setText(null);
            }
        } else if (!(this.mTouchListener != null && this.mTouchListener.onTouch(v, event))) {
            consumed = false;
        }
        return consumed;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener fcl) {
        this.mFocusChangeListener = fcl;
    }

    public void setOnTouchListener(OnTouchListener l) {
        this.mTouchListener = l;
    }
}
