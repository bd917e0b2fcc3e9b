/*
 * Marks a run of text as a clickable tag: a tap passes the stored tag string to the listener, if
 * one was given, and drawing sets the text to the blue3 color with no underline.
 */
package com.norrerio.hantalk.ui.widget;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;

public class HashTag extends ClickableSpan {
    private final String mHashTag;
    private final OnHashTagClickListener mListener;

    public HashTag(String hashTag, OnHashTagClickListener listener) {
        this.mHashTag = hashTag;
        this.mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClickHashTag(mHashTag);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color is looked up through the application context, so the span needs no view
        // context of its own.
        ds.setColor(ContextCompat.getColor(MyApplication.getInstance().getBaseContext(), R.color.blue3));
        ds.setUnderlineText(false);
    }


    public interface OnHashTagClickListener {
        void onClickHashTag(String hashTag);
    }


}
