/*
 * On click, hands the AutobotKeyButtons captured when the listener was made, plus the clicked
 * view, to the adapter's _lambda$setMessageView$10.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import com.norrerio.hantalk.network.bean.AutobotKeyButtons;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkMessageListAdapter$$Lambda$11 implements View.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final AutobotKeyButtons arg$2;

    private TalkMessageListAdapter$$Lambda$11(TalkMessageListAdapter talkMessageListAdapter, AutobotKeyButtons autobotKeyButtons) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = autobotKeyButtons;
    }

    private static View.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, AutobotKeyButtons autobotKeyButtons) {
        return new TalkMessageListAdapter$$Lambda$11(talkMessageListAdapter, autobotKeyButtons);
    }

    /**
     * Builds a fresh listener on every call and caches or reuses none, so each bound view holds
     * its own captured button data.
     */
    public static View.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, AutobotKeyButtons autobotKeyButtons) {
        return new TalkMessageListAdapter$$Lambda$11(talkMessageListAdapter, autobotKeyButtons);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // No null check is made here, so whatever was captured, null included, reaches the adapter
        // unchanged.
        this.arg$1._lambda$setMessageView$10(this.arg$2, view);
    }
}
