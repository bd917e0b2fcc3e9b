/*
 * Forwards a click to the adapter's _lambda$setTextMessage$15, along with the String captured when
 * the listener was created.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkMessageListAdapter$$Lambda$16 implements View.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final String arg$2;

    private TalkMessageListAdapter$$Lambda$16(TalkMessageListAdapter talkMessageListAdapter, String str) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = str;
    }

    private static View.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, String str) {
        return new TalkMessageListAdapter$$Lambda$16(talkMessageListAdapter, str);
    }

    public static View.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, String str) {
        return new TalkMessageListAdapter$$Lambda$16(talkMessageListAdapter, str);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The String is passed first and the view last. Neither is checked, so an empty or null
        // String is handed through as is.
        this.arg$1._lambda$setTextMessage$15(this.arg$2, view);
    }
}
