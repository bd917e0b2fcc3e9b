package com.norrerio.hantalk.ui.activity;

import io.realm.Realm;

/**
 * Holds only the activity. onErrorSendMessage65 gets the realm that Realm supplies for this write
 * transaction.
 */
final class OnErrorSendMessage65Transaction implements Realm.Transaction {
    private final TalkDetailActivity activity;

    private OnErrorSendMessage65Transaction(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static Realm.Transaction create(TalkDetailActivity activity) {
        return new OnErrorSendMessage65Transaction(activity);
    }

    @Override
    public void execute(Realm realm) {
        this.activity.onErrorSendMessage65(realm);
    }
}
