/*
 * Dialog click listener that holds an activity, a string and an int, and on each click passes them
 * to SearchActivity._lambda$showExitDialog$16 together with the dialog and the click's own int.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class SearchActivity$$Lambda$24 implements DialogInterface.OnClickListener {
    private final SearchActivity arg$1;
    /**
     * First argument of every forwarded call, fixed when the listener is built.
     */
    private final String arg$2;
    /**
     * Captured int, separate from the int that onClick receives; the two are passed side by side.
     */
    private final int arg$3;

    private SearchActivity$$Lambda$24(SearchActivity searchActivity, String str, int i) {
        this.arg$1 = searchActivity;
        this.arg$2 = str;
        this.arg$3 = i;
    }

    private static DialogInterface.OnClickListener get$Lambda(SearchActivity searchActivity, String str, int i) {
        return new SearchActivity$$Lambda$24(searchActivity, str, i);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(SearchActivity searchActivity, String str, int i) {
        return new SearchActivity$$Lambda$24(searchActivity, str, i);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // Order matters: captured string and int come first, then the dialog and its click value.
        this.arg$1._lambda$showExitDialog$16(this.arg$2, this.arg$3, dialogInterface, i);
    }
}
