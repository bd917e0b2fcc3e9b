/*
 * On click, sends the String captured at creation and the clicked view to the adapter's
 * _lambda$setFileMessageView$18.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkMessageListAdapter$$Lambda$19 implements View.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final String arg$2;

    private TalkMessageListAdapter$$Lambda$19(TalkMessageListAdapter talkMessageListAdapter, String str) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = str;
    }

    private static View.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, String str) {
        return new TalkMessageListAdapter$$Lambda$19(talkMessageListAdapter, str);
    }

    /**
     * Returns a new listener on every call and caches nothing, so each call creates one more
     * object.
     */
    public static View.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, String str) {
        return new TalkMessageListAdapter$$Lambda$19(talkMessageListAdapter, str);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$setFileMessageView$18(this.arg$2, view);
    }
}
