/*
 * Binds a GroupActivity into an RxJava Func1 that casts each item to FeedInfo and returns the
 * result of the activity's instance method _lambda$setEvent$3.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FeedInfo;

import rx.functions.Func1;

final class GroupActivity$$Lambda$5 implements Func1 {
    private final GroupActivity instance;

    private GroupActivity$$Lambda$5(GroupActivity activity) {
        this.instance = activity;
    }

    private static Func1 get$Lambda(GroupActivity activity) {
        return new GroupActivity$$Lambda$5(activity);
    }

    public static Func1 lambdaFactory$(GroupActivity activity) {
        // Unlike the stateless functions, this one needs the activity, so each call builds a new
        // instance.
        return new GroupActivity$$Lambda$5(activity);
    }

    @Override
    public Object call(Object value) {
        // A value that is not a FeedInfo throws ClassCastException.
        return this.instance._lambda$setEvent$3((FeedInfo) value);
    }
}
