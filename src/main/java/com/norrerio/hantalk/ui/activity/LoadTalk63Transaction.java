package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.realm.bean.Talk;

import io.realm.Realm;

/**
 * Realm calls execute inside a write transaction, so loadTalk63 may change objects through the
 * realm it receives.
 */
final class LoadTalk63Transaction implements Realm.Transaction {
    private final TalkDetailActivity activity;
    private final Talk talk;

    private LoadTalk63Transaction(TalkDetailActivity activity, Talk talk) {
        this.activity = activity;
        this.talk = talk;
    }

    public static Realm.Transaction create(TalkDetailActivity activity, Talk talk) {
        return new LoadTalk63Transaction(activity, talk);
    }

    @Override
    public void execute(Realm realm) {
        this.activity.loadTalk63(this.talk, realm);
    }
}
