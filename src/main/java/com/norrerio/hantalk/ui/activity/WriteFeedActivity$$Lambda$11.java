/*
 * Click listener that forwards the clicked view plus an int index, captured at creation, to the
 * activity's _lambda$setOnImageClickListener$10.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class WriteFeedActivity$$Lambda$11 implements View.OnClickListener {
    private final WriteFeedActivity activity;
    /**
     * Fixed when the listener is built, so it keeps the value it had then even if the activity's
     * items change afterwards.
     */
    private final int index;

    private WriteFeedActivity$$Lambda$11(WriteFeedActivity writeFeedActivity, int index) {
        this.activity = writeFeedActivity;
        this.index = index;
    }

    private static View.OnClickListener get$Lambda(WriteFeedActivity writeFeedActivity, int index) {
        return new WriteFeedActivity$$Lambda$11(writeFeedActivity, index);
    }

    public static View.OnClickListener lambdaFactory$(WriteFeedActivity writeFeedActivity, int index) {
        return new WriteFeedActivity$$Lambda$11(writeFeedActivity, index);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.activity._lambda$setOnImageClickListener$10(this.index, view);
    }
}
