/*
 * Runnable that calls _lambda$showLoading$35 on the GroupActivity it was built with, so that step
 * can be posted to a handler or thread.
 */
package com.norrerio.hantalk.ui.activity;

final class GroupActivity$$Lambda$48 implements Runnable {
    private final GroupActivity instance;

    private GroupActivity$$Lambda$48(GroupActivity activity) {
        this.instance = activity;
    }

    private static Runnable get$Lambda(GroupActivity activity) {
        return new GroupActivity$$Lambda$48(activity);
    }

    public static Runnable lambdaFactory$(GroupActivity activity) {
        return new GroupActivity$$Lambda$48(activity);
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this Runnable; the code that posts it decides that.
        this.instance._lambda$showLoading$35();
    }
}
