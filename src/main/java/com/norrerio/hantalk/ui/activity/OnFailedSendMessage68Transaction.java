package com.norrerio.hantalk.ui.activity;

import io.realm.Realm;

/**
 * Forwards the messageId fixed at creation to onFailedSendMessage68, together with the realm of
 * the running write transaction.
 */
final class OnFailedSendMessage68Transaction implements Realm.Transaction {
    private final TalkDetailActivity activity;
    private final long messageId;

    private OnFailedSendMessage68Transaction(TalkDetailActivity activity, long messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    public static Realm.Transaction create(TalkDetailActivity activity, long messageId) {
        return new OnFailedSendMessage68Transaction(activity, messageId);
    }

    @Override
    public void execute(Realm realm) {
        this.activity.onFailedSendMessage68(this.messageId, realm);
    }
}
