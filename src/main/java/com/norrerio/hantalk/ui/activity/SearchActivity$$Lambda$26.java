/*
 * Runnable that calls _lambda$notifyTalkItemRemoved$18 on one captured SearchActivity, with no
 * other input, so every run makes the same call.
 */
package com.norrerio.hantalk.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

final class SearchActivity$$Lambda$26 implements Runnable {
    private final SearchActivity arg$1;

    private SearchActivity$$Lambda$26(SearchActivity searchActivity) {
        this.arg$1 = searchActivity;
    }

    private static Runnable get$Lambda(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$26(searchActivity);
    }

    /**
     * Returns a new instance per call because each captures the given activity.
     */
    public static Runnable lambdaFactory$(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$26(searchActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$notifyTalkItemRemoved$18();
    }
}
