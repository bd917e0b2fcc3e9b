/*
 * Runnable that calls SearchActivity._lambda$setRefreshing$15 on a captured activity, using a
 * boolean fixed when the Runnable was built.
 */
package com.norrerio.hantalk.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

final class SearchActivity$$Lambda$23 implements Runnable {
    private final SearchActivity arg$1;
    /**
     * Fixed when the object is built, so running the same Runnable again repeats the same state; a
     * new value needs a new instance.
     */
    private final boolean arg$2;

    private SearchActivity$$Lambda$23(SearchActivity searchActivity, boolean refreshing) {
        this.arg$1 = searchActivity;
        this.arg$2 = refreshing;
    }

    private static Runnable get$Lambda(SearchActivity searchActivity, boolean refreshing) {
        return new SearchActivity$$Lambda$23(searchActivity, refreshing);
    }

    /**
     * Returns a new instance per call, since each one holds its own activity and flag.
     */
    public static Runnable lambdaFactory$(SearchActivity searchActivity, boolean refreshing) {
        return new SearchActivity$$Lambda$23(searchActivity, refreshing);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$setRefreshing$15(this.arg$2);
    }
}
