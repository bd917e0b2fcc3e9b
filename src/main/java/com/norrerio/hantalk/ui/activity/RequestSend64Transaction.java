package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.SendMessageRequest;

import io.realm.Realm;

/**
 * Runs requestSend64 for the request captured at creation inside a Realm write transaction. Writes
 * must go through the realm passed in.
 */
final class RequestSend64Transaction implements Realm.Transaction {
    private final TalkDetailActivity activity;
    private final SendMessageRequest request;

    private RequestSend64Transaction(TalkDetailActivity activity, SendMessageRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public static Realm.Transaction create(TalkDetailActivity activity, SendMessageRequest request) {
        return new RequestSend64Transaction(activity, request);
    }

    @Override
    public void execute(Realm realm) {
        this.activity.requestSend64(this.request, realm);
    }
}
