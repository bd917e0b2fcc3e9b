package com.norrerio.hantalk.ui.activity;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

/**
 * Captures count, key and both member lists at creation. These same list objects reach
 * setReadCountMember66 when Realm runs the transaction.
 */
final class SetReadCountMember66Transaction implements Realm.Transaction {
    private final TalkDetailActivity activity;
    private final int count;
    private final String key;
    private final RealmList realmMembers;
    private final ArrayList members;

    private SetReadCountMember66Transaction(TalkDetailActivity activity, int count, String key, RealmList realmMembers,
            ArrayList members) {
        this.activity = activity;
        this.count = count;
        this.key = key;
        this.realmMembers = realmMembers;
        this.members = members;
    }

    public static Realm.Transaction create(TalkDetailActivity activity, int count, String key, RealmList realmMembers,
            ArrayList members) {
        return new SetReadCountMember66Transaction(activity, count, key, realmMembers, members);
    }

    @Override
    public void execute(Realm realm) {
        // Keeps the constructor's argument order, with the transaction's realm appended last.
        this.activity.setReadCountMember66(this.count, this.key, this.realmMembers, this.members, realm);
    }
}
