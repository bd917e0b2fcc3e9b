/*
 * Key listener that delegates every key event to the activity's _lambda$onCreate$0 and returns
 * that method's result.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.KeyEvent;
import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class WriteFeedActivity$$Lambda$2 implements View.OnKeyListener {
    private final WriteFeedActivity activity;

    private WriteFeedActivity$$Lambda$2(WriteFeedActivity writeFeedActivity) {
        this.activity = writeFeedActivity;
    }

    private static View.OnKeyListener get$Lambda(WriteFeedActivity writeFeedActivity) {
        return new WriteFeedActivity$$Lambda$2(writeFeedActivity);
    }

    public static View.OnKeyListener lambdaFactory$(WriteFeedActivity writeFeedActivity) {
        return new WriteFeedActivity$$Lambda$2(writeFeedActivity);
    }

    @Override
    @LambdaForm$Hidden
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Under View.OnKeyListener, returning true marks the event as consumed so the view does no
        // further handling and false lets it go on, so this listener's effect rests wholly on the
        // activity method's answer.
        return this.activity._lambda$onCreate$0(view, keyCode, keyEvent);
    }
}
