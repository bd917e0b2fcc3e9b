package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.realm.bean.UntransmittedChatMessageInfo;

import io.realm.Realm;

/**
 * Passes the UntransmittedChatMessageInfo captured at creation to
 * onClickRemoveUntransmittedMessage71, along with the realm of the write transaction Realm is
 * executing.
 */
final class OnClickRemoveUntransmittedMessage71Transaction implements Realm.Transaction {
    private final TalkDetailActivity activity;
    private final UntransmittedChatMessageInfo info;

    private OnClickRemoveUntransmittedMessage71Transaction(TalkDetailActivity activity,
            UntransmittedChatMessageInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public static Realm.Transaction create(TalkDetailActivity activity, UntransmittedChatMessageInfo info) {
        return new OnClickRemoveUntransmittedMessage71Transaction(activity, info);
    }

    @Override
    public void execute(Realm realm) {
        this.activity.onClickRemoveUntransmittedMessage71(this.info, realm);
    }
}
