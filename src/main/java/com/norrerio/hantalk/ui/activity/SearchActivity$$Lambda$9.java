/*
 * Action1 bound to one SearchActivity that casts each value to Integer and forwards it to that
 * activity's _lambda$setWithEvent$6, returning nothing.
 */
package com.norrerio.hantalk.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SearchActivity$$Lambda$9 implements Action1 {
    /**
     * Activity that receives every forwarded value; fixed at construction.
     */
    private final SearchActivity arg$1;

    private SearchActivity$$Lambda$9(SearchActivity searchActivity) {
        this.arg$1 = searchActivity;
    }

    private static Action1 get$Lambda(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$9(searchActivity);
    }

    /**
     * Returns a new instance per call because each holds its own activity reference.
     */
    public static Action1 lambdaFactory$(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$9(searchActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$setWithEvent$6((Integer) obj);
    }
}
