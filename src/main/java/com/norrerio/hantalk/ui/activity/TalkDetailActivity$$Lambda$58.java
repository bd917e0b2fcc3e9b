/*
 * Wraps a call to one activity's _lambda$onDestroy$52 as a Realm.Transaction for a given Talk.
 * Realm invokes execute inside a write transaction, so that method's writes are made within it.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.realm.bean.Talk;

import io.realm.Realm;

final class TalkDetailActivity$$Lambda$58 implements Realm.Transaction {
    /**
     * Activity whose instance method performs the write.
     */
    private final TalkDetailActivity activity;
    /**
     * The Talk captured when the transaction object is built, so execute acts on this object
     * rather than on any later state.
     */
    private final Talk talk;
    
    private TalkDetailActivity$$Lambda$58(final TalkDetailActivity activity, final Talk talk) {
        this.activity = activity;
        this.talk = talk;
    }
    
    private static Realm.Transaction get$Lambda(final TalkDetailActivity talkDetailActivity, final Talk talk) {
        return new TalkDetailActivity$$Lambda$58(talkDetailActivity, talk);
    }
    
    public static Realm.Transaction lambdaFactory$(final TalkDetailActivity talkDetailActivity, final Talk talk) {
        return new TalkDetailActivity$$Lambda$58(talkDetailActivity, talk);
    }
    
    @Override
    public void execute(final Realm realm) {
        // The Realm passed in is the one with the open transaction, and the target method receives
        // it along with the captured Talk.
        this.activity._lambda$onDestroy$52(this.talk, realm);
    }
}
