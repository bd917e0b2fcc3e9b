package com.norrerio.hantalk.ui.activity;

import io.realm.Realm;


/**
 * Realm transaction that forwards to deleteChatLocally on ChatDetailsSubscriber. It captures only
 * that instance.
 */
final class ChatDeleteTransaction implements Realm.Transaction {
    private final ChatDetailsSubscriber subscriber;

    private ChatDeleteTransaction(ChatDetailsSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    private static Realm.Transaction get$Lambda(ChatDetailsSubscriber subscriber) {
        return new ChatDeleteTransaction(subscriber);
    }

    public static Realm.Transaction lambdaFactory$(ChatDetailsSubscriber subscriber) {
        return new ChatDeleteTransaction(subscriber);
    }

    @Override
    public void execute(Realm realm) {
        // Receives the realm of the running transaction and passes it on unchanged.
        this.subscriber.deleteChatLocally(realm);
    }
}
