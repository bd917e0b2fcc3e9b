package com.norrerio.hantalk.ui.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener that forwards the clicked view to _lambda$onError$1 on TalkDetailActivity$14.
 */
final class TalkDetailActivity$14$$Lambda$2 implements View.OnClickListener {
    private final TalkDetailActivity$14 arg$1;

    private TalkDetailActivity$14$$Lambda$2(TalkDetailActivity$14 talkDetailActivity$14) {
        this.arg$1 = talkDetailActivity$14;
    }

    private static View.OnClickListener get$Lambda(TalkDetailActivity$14 talkDetailActivity$14) {
        return new TalkDetailActivity$14$$Lambda$2(talkDetailActivity$14);
    }

    /**
     * Each call creates a new listener bound to the given outer instance.
     */
    public static View.OnClickListener lambdaFactory$(TalkDetailActivity$14 talkDetailActivity$14) {
        return new TalkDetailActivity$14$$Lambda$2(talkDetailActivity$14);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$onError$1(view);
    }
}
