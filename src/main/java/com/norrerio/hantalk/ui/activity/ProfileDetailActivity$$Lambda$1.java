/*
 * Wraps the static ProfileDetailActivity._lambda$setEvents$0 as an RxJava Func1 that maps a Member
 * to whatever that method returns.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.realm.bean.Member;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ProfileDetailActivity$$Lambda$1 implements Func1 {
    /**
     * One shared instance serves every caller, since the class holds no state.
     */
    private static final ProfileDetailActivity$$Lambda$1 instance = new ProfileDetailActivity$$Lambda$1();

    private ProfileDetailActivity$$Lambda$1() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return ProfileDetailActivity._lambda$setEvents$0((Member) obj);
    }
}
