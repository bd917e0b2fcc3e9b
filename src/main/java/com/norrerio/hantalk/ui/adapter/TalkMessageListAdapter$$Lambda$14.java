/*
 * Binds a VideoChatConfig to a click. When the view is tapped, the config stored at creation and
 * the view go to the adapter's _lambda$setMessageView$13.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import com.norrerio.hantalk.network.bean.VideoChatConfig;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * The config is kept as a reference, not copied, so any changes made to that same object before
 * the click are what the adapter sees.
 */
final class TalkMessageListAdapter$$Lambda$14 implements View.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final VideoChatConfig arg$2;

    private TalkMessageListAdapter$$Lambda$14(TalkMessageListAdapter talkMessageListAdapter, VideoChatConfig videoChatConfig) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = videoChatConfig;
    }

    private static View.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, VideoChatConfig videoChatConfig) {
        return new TalkMessageListAdapter$$Lambda$14(talkMessageListAdapter, videoChatConfig);
    }

    public static View.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, VideoChatConfig videoChatConfig) {
        return new TalkMessageListAdapter$$Lambda$14(talkMessageListAdapter, videoChatConfig);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$setMessageView$13(this.arg$2, view);
    }
}
