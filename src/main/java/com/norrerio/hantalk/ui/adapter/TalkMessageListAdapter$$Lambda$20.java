/*
 * Stores the adapter, five Strings and a long. On a view click it forwards all of them, plus the
 * view, to the adapter's _lambda$setFileMessageView$20.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * The five String fields keep the constructor's order. Because all share one type, a reordered
 * call to lambdaFactory$ still compiles but delivers values to the wrong parameters.
 */
final class TalkMessageListAdapter$$Lambda$20 implements View.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final String arg$6;
    private final long arg$7;

    private TalkMessageListAdapter$$Lambda$20(TalkMessageListAdapter talkMessageListAdapter, String str, String str2, String str3, String str4, String str5, long j) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = str;
        this.arg$3 = str2;
        this.arg$4 = str3;
        this.arg$5 = str4;
        this.arg$6 = str5;
        this.arg$7 = j;
    }

    private static View.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, String str, String str2, String str3, String str4, String str5, long j) {
        return new TalkMessageListAdapter$$Lambda$20(talkMessageListAdapter, str, str2, str3, str4, str5, j);
    }

    public static View.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, String str, String str2, String str3, String str4, String str5, long j) {
        return new TalkMessageListAdapter$$Lambda$20(talkMessageListAdapter, str, str2, str3, str4, str5, j);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The long is passed after the Strings and the view comes last, matching the adapter
        // method's declared order.
        this.arg$1._lambda$setFileMessageView$20(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, view);
    }
}
