package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetChatDetailsResponse;
import com.norrerio.hantalk.realm.bean.Talk;

import io.realm.Realm;


/**
 * Realm transaction for a lambda in the onSuccess callback of TalkDetailActivity$14. It carries
 * the response and the talk captured there.
 */
final class TalkDetailActivity$14$$Lambda$1 implements Realm.Transaction {
    private final ChatDetailsSubscriber arg$1;
    private final GetChatDetailsResponse arg$2;
    private final Talk arg$3;

    private TalkDetailActivity$14$$Lambda$1(ChatDetailsSubscriber talkDetailActivity$14, GetChatDetailsResponse getChatDetailsResponse, Talk talk) {
        this.arg$1 = talkDetailActivity$14;
        this.arg$2 = getChatDetailsResponse;
        this.arg$3 = talk;
    }

    private static Realm.Transaction get$Lambda(ChatDetailsSubscriber talkDetailActivity$14, GetChatDetailsResponse getChatDetailsResponse, Talk talk) {
        return new TalkDetailActivity$14$$Lambda$1(talkDetailActivity$14, getChatDetailsResponse, talk);
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static Realm.Transaction lambdaFactory$(ChatDetailsSubscriber talkDetailActivity$14, GetChatDetailsResponse getChatDetailsResponse, Talk talk) {
        return new TalkDetailActivity$14$$Lambda$1(talkDetailActivity$14, getChatDetailsResponse, talk);
    }

    @Override
    public void execute(Realm realm) {
        // Runs with the realm of the transaction Realm is executing, so writes in
        // _lambda$onSuccess$0 go through that instance.
        this.arg$1.updateChatMembers(this.arg$2, this.arg$3, realm);
    }
}
