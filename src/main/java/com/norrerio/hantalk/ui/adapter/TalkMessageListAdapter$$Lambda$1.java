/*
 * Forwards a click on a view to the adapter, together with the message and footer button that were
 * chosen when the listener was built. Each call to lambdaFactory$ makes a new instance. onClick
 * then passes the stored message, the stored button and the clicked view to _lambda$getView$0.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.FooterButtonInfo;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * All three fields are final, so a listener keeps the values it was created with. To react to
 * different data, a new listener must be built and set on the view.
 */
final class TalkMessageListAdapter$$Lambda$1 implements View.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final ChatMessageInfo arg$2;
    private final FooterButtonInfo arg$3;

    private TalkMessageListAdapter$$Lambda$1(TalkMessageListAdapter talkMessageListAdapter, ChatMessageInfo chatMessageInfo, FooterButtonInfo footerButtonInfo) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = chatMessageInfo;
        this.arg$3 = footerButtonInfo;
    }

    private static View.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, ChatMessageInfo chatMessageInfo, FooterButtonInfo footerButtonInfo) {
        return new TalkMessageListAdapter$$Lambda$1(talkMessageListAdapter, chatMessageInfo, footerButtonInfo);
    }

    public static View.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, ChatMessageInfo chatMessageInfo, FooterButtonInfo footerButtonInfo) {
        return new TalkMessageListAdapter$$Lambda$1(talkMessageListAdapter, chatMessageInfo, footerButtonInfo);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The call runs on the adapter instance held in arg$1, so the adapter's own state is read
        // when the click happens, not when the listener was made.
        this.arg$1._lambda$getView$0(this.arg$2, this.arg$3, view);
    }
}
