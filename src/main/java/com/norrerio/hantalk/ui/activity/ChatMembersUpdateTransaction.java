package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetChatDetailsResponse;
import com.norrerio.hantalk.realm.bean.Talk;

import io.realm.Realm;


/**
 * Realm transaction for ChatDetailsSubscriber.onSuccess: runs updateChatMembers with the response
 * and the talk captured there.
 */
final class ChatMembersUpdateTransaction implements Realm.Transaction {
    private final ChatDetailsSubscriber subscriber;
    private final GetChatDetailsResponse response;
    private final Talk talk;

    private ChatMembersUpdateTransaction(ChatDetailsSubscriber subscriber, GetChatDetailsResponse response, Talk talk) {
        this.subscriber = subscriber;
        this.response = response;
        this.talk = talk;
    }

    private static Realm.Transaction get$Lambda(ChatDetailsSubscriber subscriber, GetChatDetailsResponse response, Talk talk) {
        return new ChatMembersUpdateTransaction(subscriber, response, talk);
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static Realm.Transaction lambdaFactory$(ChatDetailsSubscriber subscriber, GetChatDetailsResponse response, Talk talk) {
        return new ChatMembersUpdateTransaction(subscriber, response, talk);
    }

    @Override
    public void execute(Realm realm) {
        // Runs with the realm of the transaction Realm is executing, so writes in
        // updateChatMembers go through that instance.
        this.subscriber.updateChatMembers(this.response, this.talk, realm);
    }
}
