/*
 * Binds an AutobotKeyButtons value to a click. When the view is tapped, onClick calls the
 * adapter's _lambda$setMessageView$11 with that value and the view.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import com.norrerio.hantalk.network.bean.AutobotKeyButtons;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds the adapter and the button data in final fields, so the pairing is fixed for the life of
 * the listener.
 */
final class TalkMessageListAdapter$$Lambda$12 implements View.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final AutobotKeyButtons arg$2;

    private TalkMessageListAdapter$$Lambda$12(TalkMessageListAdapter talkMessageListAdapter, AutobotKeyButtons autobotKeyButtons) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = autobotKeyButtons;
    }

    private static View.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, AutobotKeyButtons autobotKeyButtons) {
        return new TalkMessageListAdapter$$Lambda$12(talkMessageListAdapter, autobotKeyButtons);
    }

    public static View.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, AutobotKeyButtons autobotKeyButtons) {
        return new TalkMessageListAdapter$$Lambda$12(talkMessageListAdapter, autobotKeyButtons);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The method runs on the adapter in arg$1, so it uses the adapter's current state at click
        // time.
        this.arg$1._lambda$setMessageView$11(this.arg$2, view);
    }
}
