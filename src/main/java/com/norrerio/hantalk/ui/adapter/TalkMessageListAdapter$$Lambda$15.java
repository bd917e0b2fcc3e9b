/*
 * Click listener that carries a VideoChatConfig. onClick calls the adapter's
 * _lambda$setMessageView$14 with that config and the tapped view.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import com.norrerio.hantalk.network.bean.VideoChatConfig;

import java.lang.invoke.LambdaForm$Hidden;

final class TalkMessageListAdapter$$Lambda$15 implements View.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final VideoChatConfig arg$2;

    private TalkMessageListAdapter$$Lambda$15(TalkMessageListAdapter talkMessageListAdapter, VideoChatConfig videoChatConfig) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = videoChatConfig;
    }

    private static View.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, VideoChatConfig videoChatConfig) {
        return new TalkMessageListAdapter$$Lambda$15(talkMessageListAdapter, videoChatConfig);
    }

    /**
     * Returns a new instance per call, so two views bound with different configs never share a
     * listener.
     */
    public static View.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, VideoChatConfig videoChatConfig) {
        return new TalkMessageListAdapter$$Lambda$15(talkMessageListAdapter, videoChatConfig);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Nothing here catches exceptions, so any exception from the adapter method propagates out
        // of onClick unchanged.
        this.arg$1._lambda$setMessageView$14(this.arg$2, view);
    }
}
