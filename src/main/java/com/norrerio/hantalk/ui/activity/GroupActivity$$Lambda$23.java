/*
 * Maps a GroupInfo through the static GroupActivity._lambda$setEvent$15 and returns the result,
 * packaged as an rx Func1.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GroupInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class GroupActivity$$Lambda$23 implements Func1 {
    /**
     * Because the function captures nothing, one instance is created and returned by every
     * lambdaFactory$ call.
     */
    private static final GroupActivity$$Lambda$23 instance = new GroupActivity$$Lambda$23();

    private GroupActivity$$Lambda$23() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return GroupActivity._lambda$setEvent$15((GroupInfo) obj);
    }
}
