package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetChatMessagesResponse;

import rx.functions.Func2;

/**
 * Combines two GetChatMessagesResponse values through joinTalkMessages. The argument order is
 * kept: the first value goes first and the second goes second.
 */
final class TalkMessagesZipFunc implements Func2 {
    private final TalkDetailActivity activity;

    private TalkMessagesZipFunc(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static Func2 create(TalkDetailActivity activity) {
        return new TalkMessagesZipFunc(activity);
    }

    @Override
    public Object call(Object before, Object after) {
        return this.activity.joinTalkMessages((GetChatMessagesResponse) before, (GetChatMessagesResponse) after);
    }
}
