/*
 * Bridges a dialog button click to ProfileDetailActivity._lambda$showCallDialog$10, holding the
 * activity so the click reaches the instance that built the listener.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class ProfileDetailActivity$$Lambda$10 implements DialogInterface.OnClickListener {
    /**
     * Activity the click is forwarded to; held strongly for as long as the listener lives.
     */
    private final ProfileDetailActivity arg$1;

    private ProfileDetailActivity$$Lambda$10(ProfileDetailActivity profileDetailActivity) {
        this.arg$1 = profileDetailActivity;
    }

    /**
     * Same result as lambdaFactory$: each call makes a new listener rather than sharing one.
     */
    private static DialogInterface.OnClickListener newInstance(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$10(profileDetailActivity);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$10(profileDetailActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        this.arg$1._lambda$showCallDialog$10(dialogInterface, i);
    }
}
