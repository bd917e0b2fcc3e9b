package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetChatMessagesInfo;

import rx.functions.Action1;

/**
 * Passes each emitted GetChatMessagesInfo array to onTalkMessagesLoaded. Any other item type fails
 * the cast with ClassCastException.
 */
final class TalkMessagesLoadedAction implements Action1 {
    private final TalkDetailActivity activity;

    private TalkMessagesLoadedAction(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TalkDetailActivity activity) {
        return new TalkMessagesLoadedAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onTalkMessagesLoaded((GetChatMessagesInfo[]) obj);
    }
}
