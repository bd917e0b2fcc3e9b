/*
 * Runnable that, when run, calls the GroupActivity's _lambda$drawGroupDetail$39 with the GroupInfo
 * supplied at creation, so drawing can be posted for later.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GroupInfo;

final class GroupActivity$$Lambda$52 implements Runnable {
    private final GroupActivity instance;
    private final GroupInfo groupInfo;

    private GroupActivity$$Lambda$52(GroupActivity activity, GroupInfo groupInfo) {
        this.instance = activity;
        // Only the reference is kept, so changes to that GroupInfo object made before run executes
        // are what the handler sees.
        this.groupInfo = groupInfo;
    }

    private static Runnable get$Lambda(GroupActivity activity, GroupInfo groupInfo) {
        return new GroupActivity$$Lambda$52(activity, groupInfo);
    }

    public static Runnable lambdaFactory$(GroupActivity activity, GroupInfo groupInfo) {
        return new GroupActivity$$Lambda$52(activity, groupInfo);
    }

    @Override
    public void run() {
        // Runs on whichever thread executes the Runnable.
        this.instance._lambda$drawGroupDetail$39(this.groupInfo);
    }
}
