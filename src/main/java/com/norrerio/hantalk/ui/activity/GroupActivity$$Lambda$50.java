/*
 * Click listener that hands the GroupActivity's _lambda$drawViewAllHashTag$37 a LinearLayout and
 * TextView fixed at creation, along with the view that was clicked.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupActivity$$Lambda$50 implements View.OnClickListener {
    private final GroupActivity instance;
    /**
     * Captured when the listener is built, so the handler receives these exact views, not ones
     * looked up at click time.
     */
    private final LinearLayout layout;
    private final TextView textView;

    private GroupActivity$$Lambda$50(GroupActivity activity, LinearLayout layout, TextView textView) {
        this.instance = activity;
        this.layout = layout;
        this.textView = textView;
    }

    private static View.OnClickListener get$Lambda(GroupActivity activity, LinearLayout layout, TextView textView) {
        return new GroupActivity$$Lambda$50(activity, layout, textView);
    }

    public static View.OnClickListener lambdaFactory$(GroupActivity activity, LinearLayout layout, TextView textView) {
        // Each call makes a separate listener, so different layout and text pairs keep their own
        // targets.
        return new GroupActivity$$Lambda$50(activity, layout, textView);
    }

    @Override
    public void onClick(View view) {
        // The captured views come first and the clicked view last, matching the handler's
        // parameter order.
        this.instance._lambda$drawViewAllHashTag$37(this.layout, this.textView, view);
    }
}
