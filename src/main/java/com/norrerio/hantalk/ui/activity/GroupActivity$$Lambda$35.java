/*
 * Exposes the static GroupActivity._lambda$setEvent$23 as an rx Func1 from FeedInfo to that
 * method's result, with one shared instance because nothing is captured.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FeedInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class GroupActivity$$Lambda$35 implements Func1 {
    private static final GroupActivity$$Lambda$35 instance = new GroupActivity$$Lambda$35();

    private GroupActivity$$Lambda$35() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return GroupActivity._lambda$setEvent$23((FeedInfo) obj);
    }
}
