/*
 * Bundles the arguments for setMemberUnread into a Realm.Transaction, so the call runs inside the
 * write transaction that Realm executes, with that realm appended last.
 */
package com.norrerio.hantalk.ui.activity;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

/**
 * Captures count, sno and both member lists at creation. These same list objects reach
 * setMemberUnread when Realm runs the transaction.
 */
final class MemberUnreadTransaction implements Realm.Transaction {
    private final TalkDetailActivity activity;
    private final int count;
    private final String sno;
    private final RealmList realmMembers;
    private final ArrayList members;

    private MemberUnreadTransaction(TalkDetailActivity activity, int count, String sno, RealmList realmMembers,
            ArrayList members) {
        this.activity = activity;
        this.count = count;
        this.sno = sno;
        this.realmMembers = realmMembers;
        this.members = members;
    }

    /**
     * Returned as the Realm.Transaction interface, since the constructor is private.
     */
    public static Realm.Transaction create(TalkDetailActivity activity, int count, String sno, RealmList realmMembers,
            ArrayList members) {
        return new MemberUnreadTransaction(activity, count, sno, realmMembers, members);
    }

    @Override
    public void execute(Realm realm) {
        // Fields pass through unchanged and in constructor order; only the realm argument comes
        // from Realm at execution time.
        this.activity.setMemberUnread(this.count, this.sno, this.realmMembers, this.members, realm);
    }
}
