package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetChatMessagesInfo;

import rx.functions.Action1;

/**
 * Passes each emitted GetChatMessagesInfo array to getTalkMessages57. Any other item type fails
 * the cast with ClassCastException.
 */
final class GetTalkMessages57Action implements Action1 {
    private final TalkDetailActivity activity;

    private GetTalkMessages57Action(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TalkDetailActivity activity) {
        return new GetTalkMessages57Action(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.getTalkMessages57((GetChatMessagesInfo[]) obj);
    }
}
