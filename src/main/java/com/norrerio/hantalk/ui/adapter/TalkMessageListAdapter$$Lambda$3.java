/*
 * Pairs a chat message and footer button with a click. onClick calls the adapter's
 * _lambda$getView$2 with both, then the clicked view.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.FooterButtonInfo;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Three final fields hold the adapter, message and button. The adapter reference means the handler
 * runs against the adapter's state at click time.
 */
final class TalkMessageListAdapter$$Lambda$3 implements View.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final ChatMessageInfo arg$2;
    private final FooterButtonInfo arg$3;

    private TalkMessageListAdapter$$Lambda$3(TalkMessageListAdapter talkMessageListAdapter, ChatMessageInfo chatMessageInfo, FooterButtonInfo footerButtonInfo) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = chatMessageInfo;
        this.arg$3 = footerButtonInfo;
    }

    private static View.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, ChatMessageInfo chatMessageInfo, FooterButtonInfo footerButtonInfo) {
        return new TalkMessageListAdapter$$Lambda$3(talkMessageListAdapter, chatMessageInfo, footerButtonInfo);
    }

    /**
     * Returns a fresh listener on each call, so separate calls for different buttons yield
     * separate listeners, each bound to its own FooterButtonInfo.
     */
    public static View.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, ChatMessageInfo chatMessageInfo, FooterButtonInfo footerButtonInfo) {
        return new TalkMessageListAdapter$$Lambda$3(talkMessageListAdapter, chatMessageInfo, footerButtonInfo);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$getView$2(this.arg$2, this.arg$3, view);
    }
}
