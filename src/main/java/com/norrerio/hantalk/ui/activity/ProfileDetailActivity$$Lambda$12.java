/*
 * Turns a view click into a call to ProfileDetailActivity._lambda$drawProfileWithMember$12 with
 * the Member captured at construction, so each listener stays tied to the member it was built for.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.realm.bean.Member;

import java.lang.invoke.LambdaForm$Hidden;

final class ProfileDetailActivity$$Lambda$12 implements View.OnClickListener {
    private final ProfileDetailActivity arg$1;
    /**
     * Member reference fixed when the listener is made; it is never swapped for another, and the
     * clicked view is passed alongside it.
     */
    private final Member arg$2;

    private ProfileDetailActivity$$Lambda$12(ProfileDetailActivity profileDetailActivity, Member member) {
        this.arg$1 = profileDetailActivity;
        this.arg$2 = member;
    }

    private static View.OnClickListener newInstance(ProfileDetailActivity profileDetailActivity, Member member) {
        return new ProfileDetailActivity$$Lambda$12(profileDetailActivity, member);
    }

    public static View.OnClickListener lambdaFactory$(ProfileDetailActivity profileDetailActivity, Member member) {
        return new ProfileDetailActivity$$Lambda$12(profileDetailActivity, member);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$drawProfileWithMember$12(this.arg$2, view);
    }
}
