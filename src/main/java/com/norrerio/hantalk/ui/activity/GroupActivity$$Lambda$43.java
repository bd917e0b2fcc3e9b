/*
 * Binds a GroupActivity into an RxJava Action1 that casts each emitted value to Integer and hands
 * it to the activity's _lambda$setEvent$29.
 */
package com.norrerio.hantalk.ui.activity;

import rx.functions.Action1;

final class GroupActivity$$Lambda$43 implements Action1 {
    private final GroupActivity instance;

    private GroupActivity$$Lambda$43(GroupActivity activity) {
        this.instance = activity;
    }

    private static Action1 get$Lambda(GroupActivity activity) {
        return new GroupActivity$$Lambda$43(activity);
    }

    public static Action1 lambdaFactory$(GroupActivity activity) {
        // Each call creates a new listener tied to the given activity.
        return new GroupActivity$$Lambda$43(activity);
    }

    @Override
    public void call(Object value) {
        // A non-Integer value throws ClassCastException before the handler runs.
        this.instance._lambda$setEvent$29((Integer) value);
    }
}
