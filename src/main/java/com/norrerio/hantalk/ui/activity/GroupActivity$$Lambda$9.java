/*
 * Binds a GroupActivity into an RxJava Action1 that casts each emitted value to FeedInfo and
 * passes it to the activity's _lambda$setEvent$6.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FeedInfo;

import rx.functions.Action1;

final class GroupActivity$$Lambda$9 implements Action1 {
    private final GroupActivity instance;

    private GroupActivity$$Lambda$9(GroupActivity activity) {
        this.instance = activity;
    }

    private static Action1 get$Lambda(GroupActivity activity) {
        return new GroupActivity$$Lambda$9(activity);
    }

    public static Action1 lambdaFactory$(GroupActivity activity) {
        // Each call creates a new listener tied to the given activity.
        return new GroupActivity$$Lambda$9(activity);
    }

    @Override
    public void call(Object value) {
        // A value that is not a FeedInfo throws ClassCastException before the handler runs.
        this.instance._lambda$setEvent$6((FeedInfo) value);
    }
}
