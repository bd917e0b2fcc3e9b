/*
 * Binds a GroupActivity into an RxJava Action1 whose call casts each emitted value to GroupInfo
 * and passes it to that activity's _lambda$setEvent$27.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GroupInfo;

import rx.functions.Action1;

final class GroupActivity$$Lambda$40 implements Action1 {
    private final GroupActivity instance;

    private GroupActivity$$Lambda$40(GroupActivity activity) {
        this.instance = activity;
    }

    private static Action1 get$Lambda(GroupActivity activity) {
        return new GroupActivity$$Lambda$40(activity);
    }

    public static Action1 lambdaFactory$(GroupActivity activity) {
        // Builds a new wrapper on each call, so each subscriber keeps its own reference to the
        // given activity.
        return new GroupActivity$$Lambda$40(activity);
    }

    @Override
    public void call(Object value) {
        // A value that is not a GroupInfo fails here with ClassCastException.
        this.instance._lambda$setEvent$27((GroupInfo) value);
    }
}
