/*
 * Dialog click listener bound to one SearchActivity, a Talk and an int; each click forwards those
 * three with the dialog and the clicked which-value to SearchActivity._lambda$onItemLongClick$19.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

import com.norrerio.hantalk.realm.bean.Talk;

import java.lang.invoke.LambdaForm$Hidden;

final class SearchActivity$$Lambda$27 implements DialogInterface.OnClickListener {
    private final SearchActivity arg$1;
    /**
     * Talk passed to every forwarded call; the same object is reused for repeated clicks on this
     * listener.
     */
    private final Talk arg$2;
    /**
     * Captured int, distinct from the int onClick receives from the dialog.
     */
    private final int arg$3;

    private SearchActivity$$Lambda$27(SearchActivity searchActivity, Talk talk, int i) {
        this.arg$1 = searchActivity;
        this.arg$2 = talk;
        this.arg$3 = i;
    }

    private static DialogInterface.OnClickListener get$Lambda(SearchActivity searchActivity, Talk talk, int i) {
        return new SearchActivity$$Lambda$27(searchActivity, talk, i);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(SearchActivity searchActivity, Talk talk, int i) {
        return new SearchActivity$$Lambda$27(searchActivity, talk, i);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        this.arg$1._lambda$onItemLongClick$19(this.arg$2, this.arg$3, dialogInterface, i);
    }
}
