/*
 * Holds a GroupActivity and, when invoked as an rx Action1, passes each CommentInfo it receives to
 * that activity's _lambda$setEvent$10.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.CommentInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class GroupActivity$$Lambda$15 implements Action1 {
    private final GroupActivity activity;

    private GroupActivity$$Lambda$15(GroupActivity groupActivity) {
        this.activity = groupActivity;
    }

    private static Action1 get$Lambda(GroupActivity groupActivity) {
        return new GroupActivity$$Lambda$15(groupActivity);
    }

    /**
     * Each call creates a new instance, so every callback keeps its own activity reference.
     */
    public static Action1 lambdaFactory$(GroupActivity groupActivity) {
        return new GroupActivity$$Lambda$15(groupActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast throws ClassCastException for a non-CommentInfo argument before the activity is
        // reached.
        this.activity._lambda$setEvent$10((CommentInfo) obj);
    }
}
