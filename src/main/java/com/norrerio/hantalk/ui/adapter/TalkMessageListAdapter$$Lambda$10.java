/*
 * Turns a view click into a call to the adapter's _lambda$setMessageView$9, passing the one String
 * captured at creation and then the clicked view.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkMessageListAdapter$$Lambda$10 implements View.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final String arg$2;

    private TalkMessageListAdapter$$Lambda$10(TalkMessageListAdapter talkMessageListAdapter, String str) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = str;
    }

    private static View.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, String str) {
        return new TalkMessageListAdapter$$Lambda$10(talkMessageListAdapter, str);
    }

    public static View.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, String str) {
        return new TalkMessageListAdapter$$Lambda$10(talkMessageListAdapter, str);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The captured String goes first and the view second, and that order must match the
        // adapter method's parameter list.
        this.arg$1._lambda$setMessageView$9(this.arg$2, view);
    }
}
