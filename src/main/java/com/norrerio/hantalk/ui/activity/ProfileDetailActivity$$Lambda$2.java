/*
 * Acts as an RxJava Action1 that casts each emitted item to Member and passes it to
 * ProfileDetailActivity._lambda$setEvents$1 on the activity it was built with.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.realm.bean.Member;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class ProfileDetailActivity$$Lambda$2 implements Action1 {
    private final ProfileDetailActivity arg$1;

    private ProfileDetailActivity$$Lambda$2(ProfileDetailActivity profileDetailActivity) {
        this.arg$1 = profileDetailActivity;
    }

    private static Action1 newInstance(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$2(profileDetailActivity);
    }

    public static Action1 lambdaFactory$(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$2(profileDetailActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast throws ClassCastException if the stream emits anything other than a Member; a
        // null item passes the cast unchanged.
        this.arg$1._lambda$setEvents$1((Member) obj);
    }
}
