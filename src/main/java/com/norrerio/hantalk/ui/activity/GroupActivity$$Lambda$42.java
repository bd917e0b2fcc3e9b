/*
 * Provides one shared, stateless Func1 that casts each value to Integer and returns the result of
 * GroupActivity's static _lambda$setEvent$28.
 */
package com.norrerio.hantalk.ui.activity;

import rx.functions.Func1;

final class GroupActivity$$Lambda$42 implements Func1 {
    private static final GroupActivity$$Lambda$42 instance = new GroupActivity$$Lambda$42();

    private GroupActivity$$Lambda$42() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        // A non-Integer value throws ClassCastException.
        return GroupActivity._lambda$setEvent$28((Integer) value);
    }
}
