/*
 * Supplies one shared, stateless RxJava Func1 that casts each item to FeedInfo and returns
 * whatever GroupActivity's static _lambda$setEvent$5 gives back.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FeedInfo;

import rx.functions.Func1;

final class GroupActivity$$Lambda$8 implements Func1 {
    /**
     * Holds no state, so this single instance is reused by every lambdaFactory$ call.
     */
    private static final GroupActivity$$Lambda$8 instance = new GroupActivity$$Lambda$8();

    private GroupActivity$$Lambda$8() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return GroupActivity._lambda$setEvent$5((FeedInfo) value);
    }
}
