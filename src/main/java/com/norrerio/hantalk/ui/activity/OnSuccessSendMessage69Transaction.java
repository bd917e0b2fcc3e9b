package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;

import io.realm.Realm;

/**
 * Carries the ChatMessageInfo and messageId fixed at creation into onSuccessSendMessage69. That
 * method runs within the Realm write transaction and receives the realm as its last argument.
 */
final class OnSuccessSendMessage69Transaction implements Realm.Transaction {
    private final TalkDetailActivity activity;
    private final ChatMessageInfo info;
    private final long messageId;

    private OnSuccessSendMessage69Transaction(TalkDetailActivity activity, ChatMessageInfo info, long messageId) {
        this.activity = activity;
        this.info = info;
        this.messageId = messageId;
    }

    public static Realm.Transaction create(TalkDetailActivity activity, ChatMessageInfo info, long messageId) {
        return new OnSuccessSendMessage69Transaction(activity, info, messageId);
    }

    @Override
    public void execute(Realm realm) {
        this.activity.onSuccessSendMessage69(this.info, this.messageId, realm);
    }
}
