package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.realm.bean.Talk;

import io.realm.Realm;

/**
 * Realm calls execute inside a write transaction, so clearTalkBadge may change objects through the
 * realm it receives.
 */
final class ClearTalkBadgeTransaction implements Realm.Transaction {
    private final TalkDetailActivity activity;
    private final Talk talk;

    private ClearTalkBadgeTransaction(TalkDetailActivity activity, Talk talk) {
        this.activity = activity;
        this.talk = talk;
    }

    public static Realm.Transaction create(TalkDetailActivity activity, Talk talk) {
        return new ClearTalkBadgeTransaction(activity, talk);
    }

    @Override
    public void execute(Realm realm) {
        this.activity.clearTalkBadge(this.talk, realm);
    }
}
