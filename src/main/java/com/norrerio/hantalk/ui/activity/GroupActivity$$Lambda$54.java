/*
 * Realm.Transaction that runs the GroupActivity's _lambda$initGroupBadge$41 with the Realm
 * instance handed to execute.
 */
package com.norrerio.hantalk.ui.activity;

import io.realm.Realm;

final class GroupActivity$$Lambda$54 implements Realm.Transaction {
    private final GroupActivity instance;

    private GroupActivity$$Lambda$54(GroupActivity activity) {
        this.instance = activity;
    }

    private static Realm.Transaction get$Lambda(GroupActivity activity) {
        return new GroupActivity$$Lambda$54(activity);
    }

    public static Realm.Transaction lambdaFactory$(GroupActivity activity) {
        return new GroupActivity$$Lambda$54(activity);
    }

    @Override
    public void execute(Realm realm) {
        // Realm calls execute inside a write transaction; writes made through the given realm are
        // committed when this returns normally and discarded if it throws.
        this.instance._lambda$initGroupBadge$41(realm);
    }
}
