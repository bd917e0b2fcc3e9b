/*
 * Wraps the static TalkDetailActivity._lambda$onDestroy$53 as a Realm.Transaction for one
 * UntransmittedChatMessageInfo. Realm runs execute inside a write transaction.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.realm.bean.UntransmittedChatMessageInfo;

import io.realm.Realm;

final class TalkDetailActivity$$Lambda$59 implements Realm.Transaction {
    /**
     * The only captured value. No activity is stored, so this transaction does not keep the
     * activity reachable.
     */
    private final UntransmittedChatMessageInfo info;
    
    private TalkDetailActivity$$Lambda$59(final UntransmittedChatMessageInfo info) {
        this.info = info;
    }
    
    private static Realm.Transaction get$Lambda(final UntransmittedChatMessageInfo untransmittedChatMessageInfo) {
        return new TalkDetailActivity$$Lambda$59(untransmittedChatMessageInfo);
    }
    
    public static Realm.Transaction lambdaFactory$(final UntransmittedChatMessageInfo untransmittedChatMessageInfo) {
        return new TalkDetailActivity$$Lambda$59(untransmittedChatMessageInfo);
    }
    
    @Override
    public void execute(final Realm realm) {
        // Hands the captured info and the Realm holding the open transaction to the static target
        // method.
        TalkDetailActivity._lambda$onDestroy$53(this.info, realm);
    }
}
