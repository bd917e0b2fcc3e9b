/*
 * Dialog button or item listener that forwards the dialog and the clicked position to the
 * GroupActivity's _lambda$showChangePictureDialog$40.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

final class GroupActivity$$Lambda$53 implements DialogInterface.OnClickListener {
    private final GroupActivity instance;

    private GroupActivity$$Lambda$53(GroupActivity activity) {
        this.instance = activity;
    }

    private static DialogInterface.OnClickListener get$Lambda(GroupActivity activity) {
        return new GroupActivity$$Lambda$53(activity);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(GroupActivity activity) {
        // Each call builds a new listener bound to the given activity.
        return new GroupActivity$$Lambda$53(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Android supplies which as the clicked item's index or a button constant, and it is
        // passed on untouched so the handler chooses the action.
        this.instance._lambda$showChangePictureDialog$40(dialog, which);
    }
}
