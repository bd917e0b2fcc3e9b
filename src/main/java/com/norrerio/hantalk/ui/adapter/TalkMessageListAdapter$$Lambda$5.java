/*
 * Carries a ViewHolder and a ChatMessageInfo and, on click, hands both with the clicked view to
 * the adapter's _lambda$setDefaultMessageView$4.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * The ViewHolder is captured by reference, so the handler works on that holder object as it stands
 * at click time, including any later changes to its fields.
 */
final class TalkMessageListAdapter$$Lambda$5 implements View.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final TalkMessageListAdapter.ViewHolder arg$2;
    private final ChatMessageInfo arg$3;

    private TalkMessageListAdapter$$Lambda$5(TalkMessageListAdapter talkMessageListAdapter, TalkMessageListAdapter.ViewHolder viewHolder, ChatMessageInfo chatMessageInfo) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = viewHolder;
        this.arg$3 = chatMessageInfo;
    }

    private static View.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, TalkMessageListAdapter.ViewHolder viewHolder, ChatMessageInfo chatMessageInfo) {
        return new TalkMessageListAdapter$$Lambda$5(talkMessageListAdapter, viewHolder, chatMessageInfo);
    }

    /**
     * The ViewHolder comes before the message both here and in the forwarded call, and both orders
     * must stay aligned with the adapter method's parameters.
     */
    public static View.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, TalkMessageListAdapter.ViewHolder viewHolder, ChatMessageInfo chatMessageInfo) {
        return new TalkMessageListAdapter$$Lambda$5(talkMessageListAdapter, viewHolder, chatMessageInfo);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$setDefaultMessageView$4(this.arg$2, this.arg$3, view);
    }
}
