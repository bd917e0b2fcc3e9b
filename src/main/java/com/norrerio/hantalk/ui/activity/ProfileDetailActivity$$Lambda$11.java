/*
 * Bridges a dialog button click to ProfileDetailActivity._lambda$showCallDialog$11, passing a
 * string captured when the listener was built along with the dialog and the clicked button index.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class ProfileDetailActivity$$Lambda$11 implements DialogInterface.OnClickListener {
    private final ProfileDetailActivity arg$1;
    /**
     * String fixed at construction and passed as the first argument on every click.
     */
    private final String arg$2;

    private ProfileDetailActivity$$Lambda$11(ProfileDetailActivity profileDetailActivity, String str) {
        this.arg$1 = profileDetailActivity;
        this.arg$2 = str;
    }

    private static DialogInterface.OnClickListener newInstance(ProfileDetailActivity profileDetailActivity, String str) {
        return new ProfileDetailActivity$$Lambda$11(profileDetailActivity, str);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(ProfileDetailActivity profileDetailActivity, String str) {
        return new ProfileDetailActivity$$Lambda$11(profileDetailActivity, str);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // Argument order differs from onClick: the captured string comes before the dialog and the
        // index.
        this.arg$1._lambda$showCallDialog$11(this.arg$2, dialogInterface, i);
    }
}
