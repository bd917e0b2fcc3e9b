package com.norrerio.hantalk.ui.activity;

import io.realm.Realm;

/**
 * Forwards the messageId fixed at creation to markSendFailed, together with the realm of
 * the running write transaction.
 */
final class SendFailedTransaction implements Realm.Transaction {
    private final TalkDetailActivity activity;
    private final long messageId;

    private SendFailedTransaction(TalkDetailActivity activity, long messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    public static Realm.Transaction create(TalkDetailActivity activity, long messageId) {
        return new SendFailedTransaction(activity, messageId);
    }

    @Override
    public void execute(Realm realm) {
        this.activity.markSendFailed(this.messageId, realm);
    }
}
