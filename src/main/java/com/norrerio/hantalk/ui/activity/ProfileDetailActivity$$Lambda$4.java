/*
 * Wraps the static ProfileDetailActivity._lambda$setEvents$2 as a Func1 that takes a Member and
 * returns that method's result.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.realm.bean.Member;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ProfileDetailActivity$$Lambda$4 implements Func1 {
    /**
     * Holds no state, so one instance is reused by every lambdaFactory$ call.
     */
    private static final ProfileDetailActivity$$Lambda$4 instance = new ProfileDetailActivity$$Lambda$4();

    private ProfileDetailActivity$$Lambda$4() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return ProfileDetailActivity._lambda$setEvents$2((Member) obj);
    }
}
