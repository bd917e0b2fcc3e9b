package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.realm.bean.UntransmittedChatMessageInfo;

import io.realm.Realm;

/**
 * Forwards the UntransmittedChatMessageInfo given at creation, as is, to
 * markSending while Realm runs it as a write transaction.
 */
final class RetransmitMessageTransaction implements Realm.Transaction {
    private final TalkDetailActivity activity;
    private final UntransmittedChatMessageInfo info;

    private RetransmitMessageTransaction(TalkDetailActivity activity, UntransmittedChatMessageInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public static Realm.Transaction create(TalkDetailActivity activity, UntransmittedChatMessageInfo info) {
        return new RetransmitMessageTransaction(activity, info);
    }

    @Override
    public void execute(Realm realm) {
        this.activity.markSending(this.info, realm);
    }
}
