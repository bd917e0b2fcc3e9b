package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetChatMessagesResponse;

import rx.functions.Func2;

/**
 * Combines two GetChatMessagesResponse values through getTalkMessages56. The argument order is
 * kept: the first value goes first and the second goes second.
 */
final class GetTalkMessages56Func implements Func2 {
    private final TalkDetailActivity activity;

    private GetTalkMessages56Func(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static Func2 create(TalkDetailActivity activity) {
        return new GetTalkMessages56Func(activity);
    }

    @Override
    public Object call(Object obj, Object obj2) {
        return this.activity.getTalkMessages56((GetChatMessagesResponse) obj, (GetChatMessagesResponse) obj2);
    }
}
