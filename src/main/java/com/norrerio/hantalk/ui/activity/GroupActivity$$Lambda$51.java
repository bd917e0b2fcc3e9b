/*
 * Click listener that passes the GroupActivity's _lambda$drawHashes$38 a LinearLayout, a TextView
 * and an int index, all fixed when the listener is created, along with the clicked view.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupActivity$$Lambda$51 implements View.OnClickListener {
    private final GroupActivity instance;
    private final LinearLayout layout;
    private final TextView textView;
    /**
     * Copied at construction, so listeners built with different indices each keep their own value
     * even if the caller's variable changes later.
     */
    private final int index;

    private GroupActivity$$Lambda$51(GroupActivity activity, LinearLayout layout, TextView textView, int index) {
        this.instance = activity;
        this.layout = layout;
        this.textView = textView;
        this.index = index;
    }

    private static View.OnClickListener get$Lambda(GroupActivity activity, LinearLayout layout, TextView textView, int index) {
        return new GroupActivity$$Lambda$51(activity, layout, textView, index);
    }

    public static View.OnClickListener lambdaFactory$(GroupActivity activity, LinearLayout layout, TextView textView, int index) {
        // A separate listener per call, so each view set up this way has its own captured layout,
        // text view and index.
        return new GroupActivity$$Lambda$51(activity, layout, textView, index);
    }

    @Override
    public void onClick(View view) {
        // Arguments go in the order layout, text view, index, clicked view.
        this.instance._lambda$drawHashes$38(this.layout, this.textView, this.index, view);
    }
}
