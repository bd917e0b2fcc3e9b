/*
 * Turns a click on a view into a call to the activity's onCountingClick. It passes along the edit
 * text captured at construction and the view that was clicked. The listener keeps both references
 * for as long as it exists and adds no logic of its own.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.ui.widget.CountingEditText;

final class CountingClickListener implements View.OnClickListener {
    private final TalkDetailActivity arg$1;
    private final CountingEditText arg$2;

    private CountingClickListener(TalkDetailActivity talkDetailActivity, CountingEditText countingEditText) {
        this.arg$1 = talkDetailActivity;
        this.arg$2 = countingEditText;
    }

    private static View.OnClickListener create(TalkDetailActivity talkDetailActivity, CountingEditText countingEditText) {
        return new CountingClickListener(talkDetailActivity, countingEditText);
    }

    @Override
    public void onClick(View view) {
        // The captured edit text goes first and the clicked view second, which is the order
        // onCountingClick takes them.
        this.arg$1.onCountingClick(this.arg$2, view);
    }

    public static View.OnClickListener newInstance(TalkDetailActivity talkDetailActivity, CountingEditText countingEditText) {
        // Each call builds a new listener, and nothing is cached, so two calls with the same
        // arguments give two distinct objects.
        return new CountingClickListener(talkDetailActivity, countingEditText);
    }
}
