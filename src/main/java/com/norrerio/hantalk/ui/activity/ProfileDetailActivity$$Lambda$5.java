/*
 * RxJava Action1 bound to one activity; each emitted item is cast to Member and handed to
 * ProfileDetailActivity._lambda$setEvents$3.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.realm.bean.Member;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class ProfileDetailActivity$$Lambda$5 implements Action1 {
    /**
     * Activity captured at construction and reached on every emission.
     */
    private final ProfileDetailActivity arg$1;

    private ProfileDetailActivity$$Lambda$5(ProfileDetailActivity profileDetailActivity) {
        this.arg$1 = profileDetailActivity;
    }

    private static Action1 newInstance(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$5(profileDetailActivity);
    }

    public static Action1 lambdaFactory$(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$5(profileDetailActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Items that are not Members fail the cast with ClassCastException before the activity is
        // reached.
        this.arg$1._lambda$setEvents$3((Member) obj);
    }
}
