/*
 * An rx Func1 holding one GroupActivity that computes its result by passing each GroupInfo to that
 * activity's _lambda$setEvent$26 and returning what it yields.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GroupInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class GroupActivity$$Lambda$39 implements Func1 {
    /**
     * The activity used to compute every result. It does not change after construction.
     */
    private final GroupActivity activity;

    private GroupActivity$$Lambda$39(GroupActivity groupActivity) {
        this.activity = groupActivity;
    }

    private static Func1 get$Lambda(GroupActivity groupActivity) {
        return new GroupActivity$$Lambda$39(groupActivity);
    }

    /**
     * A fresh function is made on each call, since every instance is tied to the activity
     * argument.
     */
    public static Func1 lambdaFactory$(GroupActivity groupActivity) {
        return new GroupActivity$$Lambda$39(groupActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return this.activity._lambda$setEvent$26((GroupInfo) obj);
    }
}
