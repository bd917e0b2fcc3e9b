/*
 * Adapts the static GroupActivity._lambda$setEvent$24 into a stateless rx Func1 that takes a
 * FeedInfo and returns the method's value.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FeedInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class GroupActivity$$Lambda$36 implements Func1 {
    /**
     * lambdaFactory$ returns this one shared object every time.
     */
    private static final GroupActivity$$Lambda$36 instance = new GroupActivity$$Lambda$36();

    private GroupActivity$$Lambda$36() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return GroupActivity._lambda$setEvent$24((FeedInfo) obj);
    }
}
