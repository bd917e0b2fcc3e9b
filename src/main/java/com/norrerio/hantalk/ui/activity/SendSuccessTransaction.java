package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;

import io.realm.Realm;

/**
 * Carries the ChatMessageInfo and messageId fixed at creation into markMessageSent. That
 * method runs within the Realm write transaction and receives the realm as its last argument.
 */
final class SendSuccessTransaction implements Realm.Transaction {
    private final TalkDetailActivity activity;
    private final ChatMessageInfo info;
    private final long messageId;

    private SendSuccessTransaction(TalkDetailActivity activity, ChatMessageInfo info, long messageId) {
        this.activity = activity;
        this.info = info;
        this.messageId = messageId;
    }

    public static Realm.Transaction create(TalkDetailActivity activity, ChatMessageInfo info, long messageId) {
        return new SendSuccessTransaction(activity, info, messageId);
    }

    @Override
    public void execute(Realm realm) {
        this.activity.markMessageSent(this.info, this.messageId, realm);
    }
}
