package com.norrerio.hantalk.ui.activity;

import io.realm.Realm;

/**
 * Holds only the activity. markSendingMessagesFailed gets the realm that Realm supplies for this
 * write transaction.
 */
final class SendingMessagesFailedTransaction implements Realm.Transaction {
    private final TalkDetailActivity activity;

    private SendingMessagesFailedTransaction(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static Realm.Transaction create(TalkDetailActivity activity) {
        return new SendingMessagesFailedTransaction(activity);
    }

    @Override
    public void execute(Realm realm) {
        this.activity.markSendingMessagesFailed(realm);
    }
}
