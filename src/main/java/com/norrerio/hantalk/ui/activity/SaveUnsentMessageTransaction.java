package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.SendMessageRequest;

import io.realm.Realm;

/**
 * Runs saveUnsentMessage for the request captured at creation inside a Realm write transaction.
 * Writes must go through the realm passed in.
 */
final class SaveUnsentMessageTransaction implements Realm.Transaction {
    private final TalkDetailActivity activity;
    private final SendMessageRequest request;

    private SaveUnsentMessageTransaction(TalkDetailActivity activity, SendMessageRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public static Realm.Transaction create(TalkDetailActivity activity, SendMessageRequest request) {
        return new SaveUnsentMessageTransaction(activity, request);
    }

    @Override
    public void execute(Realm realm) {
        this.activity.saveUnsentMessage(this.request, realm);
    }
}
