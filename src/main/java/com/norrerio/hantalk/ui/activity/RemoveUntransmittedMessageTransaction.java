package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.realm.bean.UntransmittedChatMessageInfo;

import io.realm.Realm;

/**
 * Passes the UntransmittedChatMessageInfo captured at creation to
 * removeUntransmittedMessage, along with the realm of the write transaction Realm is
 * executing.
 */
final class RemoveUntransmittedMessageTransaction implements Realm.Transaction {
    private final TalkDetailActivity activity;
    private final UntransmittedChatMessageInfo info;

    private RemoveUntransmittedMessageTransaction(TalkDetailActivity activity,
            UntransmittedChatMessageInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public static Realm.Transaction create(TalkDetailActivity activity, UntransmittedChatMessageInfo info) {
        return new RemoveUntransmittedMessageTransaction(activity, info);
    }

    @Override
    public void execute(Realm realm) {
        this.activity.removeUntransmittedMessage(this.info, realm);
    }
}
