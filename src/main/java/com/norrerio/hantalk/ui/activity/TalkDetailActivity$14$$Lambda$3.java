package com.norrerio.hantalk.ui.activity;

import io.realm.Realm;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Realm transaction that forwards to _lambda$onError$2 on TalkDetailActivity$14. It captures only
 * that instance.
 */
final class TalkDetailActivity$14$$Lambda$3 implements Realm.Transaction {
    private final TalkDetailActivity$14 arg$1;

    private TalkDetailActivity$14$$Lambda$3(TalkDetailActivity$14 talkDetailActivity$14) {
        this.arg$1 = talkDetailActivity$14;
    }

    private static Realm.Transaction get$Lambda(TalkDetailActivity$14 talkDetailActivity$14) {
        return new TalkDetailActivity$14$$Lambda$3(talkDetailActivity$14);
    }

    public static Realm.Transaction lambdaFactory$(TalkDetailActivity$14 talkDetailActivity$14) {
        return new TalkDetailActivity$14$$Lambda$3(talkDetailActivity$14);
    }

    @Override
    @LambdaForm$Hidden
    public void execute(Realm realm) {
        // Receives the realm of the running transaction and passes it on unchanged.
        this.arg$1._lambda$onError$2(realm);
    }
}
