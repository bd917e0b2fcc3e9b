/*
 * Links a click to the adapter's _lambda$getView$1, supplying the message and footer button held
 * since creation, then the clicked view.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.FooterButtonInfo;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * The fields are final references. Later changes inside the same ChatMessageInfo or
 * FooterButtonInfo objects are visible at click time, but using a different object needs a new
 * listener.
 */
final class TalkMessageListAdapter$$Lambda$2 implements View.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final ChatMessageInfo arg$2;
    private final FooterButtonInfo arg$3;

    private TalkMessageListAdapter$$Lambda$2(TalkMessageListAdapter talkMessageListAdapter, ChatMessageInfo chatMessageInfo, FooterButtonInfo footerButtonInfo) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = chatMessageInfo;
        this.arg$3 = footerButtonInfo;
    }

    private static View.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, ChatMessageInfo chatMessageInfo, FooterButtonInfo footerButtonInfo) {
        return new TalkMessageListAdapter$$Lambda$2(talkMessageListAdapter, chatMessageInfo, footerButtonInfo);
    }

    public static View.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, ChatMessageInfo chatMessageInfo, FooterButtonInfo footerButtonInfo) {
        return new TalkMessageListAdapter$$Lambda$2(talkMessageListAdapter, chatMessageInfo, footerButtonInfo);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // No argument is checked here, so a null message or button reaches the adapter method
        // unchanged.
        this.arg$1._lambda$getView$1(this.arg$2, this.arg$3, view);
    }
}
