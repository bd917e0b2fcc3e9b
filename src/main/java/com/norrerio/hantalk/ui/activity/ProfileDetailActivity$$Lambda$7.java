/*
 * Forwards a dialog click, with the dialog and the button index, to
 * ProfileDetailActivity._lambda$showChangePictureDialog$4 on the activity captured when the
 * listener was built.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class ProfileDetailActivity$$Lambda$7 implements DialogInterface.OnClickListener {
    /**
     * Activity receiving the click; each factory call yields a fresh listener holding its own
     * reference.
     */
    private final ProfileDetailActivity arg$1;

    private ProfileDetailActivity$$Lambda$7(ProfileDetailActivity profileDetailActivity) {
        this.arg$1 = profileDetailActivity;
    }

    private static DialogInterface.OnClickListener newInstance(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$7(profileDetailActivity);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(ProfileDetailActivity profileDetailActivity) {
        return new ProfileDetailActivity$$Lambda$7(profileDetailActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the index or button code Android passes for the click, forwarded unchanged.
        this.arg$1._lambda$showChangePictureDialog$4(dialogInterface, i);
    }
}
