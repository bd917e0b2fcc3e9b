package com.norrerio.hantalk.ui.activity;

import io.realm.Realm;


/**
 * Realm transaction that forwards to _lambda$onError$2 on TalkDetailActivity$14. It captures only
 * that instance.
 */
final class TalkDetailActivity$14$$Lambda$3 implements Realm.Transaction {
    private final ChatDetailsSubscriber arg$1;

    private TalkDetailActivity$14$$Lambda$3(ChatDetailsSubscriber talkDetailActivity$14) {
        this.arg$1 = talkDetailActivity$14;
    }

    private static Realm.Transaction get$Lambda(ChatDetailsSubscriber talkDetailActivity$14) {
        return new TalkDetailActivity$14$$Lambda$3(talkDetailActivity$14);
    }

    public static Realm.Transaction lambdaFactory$(ChatDetailsSubscriber talkDetailActivity$14) {
        return new TalkDetailActivity$14$$Lambda$3(talkDetailActivity$14);
    }

    @Override
    public void execute(Realm realm) {
        // Receives the realm of the running transaction and passes it on unchanged.
        this.arg$1.deleteChatLocally(realm);
    }
}
