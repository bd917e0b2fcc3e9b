/*
 * Realm write transaction that hands the talk response and the transaction's realm to
 * ChatTalkSubscriber.saveTalkAndOpen. Saving and navigation therefore run while the write is open,
 * and the write commits after execute returns.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetTalkResponse;

import io.realm.Realm;

final class ChatTalkSaveTransaction implements Realm.Transaction {

    private final ChatTalkSubscriber owner;

    private final GetTalkResponse response;

    private ChatTalkSaveTransaction(ChatTalkSubscriber owner, GetTalkResponse response) {

        this.owner = owner;

        this.response = response;
    }

    public static Realm.Transaction lambdaFactory$(ChatTalkSubscriber owner, GetTalkResponse response) {

        return new ChatTalkSaveTransaction(owner, response);
    }

    @Override
    public void execute(Realm realm) {

        owner.saveTalkAndOpen(response, realm);
    }
}
