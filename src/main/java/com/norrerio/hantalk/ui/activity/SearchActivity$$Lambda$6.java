/*
 * Action1 bound to one SearchActivity that casts each value to FeedInfo and hands it to that
 * activity's _lambda$setWithEvent$4.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FeedInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SearchActivity$$Lambda$6 implements Action1 {
    /**
     * Activity that receives every forwarded value; set once in the constructor.
     */
    private final SearchActivity arg$1;

    private SearchActivity$$Lambda$6(SearchActivity searchActivity) {
        this.arg$1 = searchActivity;
    }

    private static Action1 get$Lambda(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$6(searchActivity);
    }

    /**
     * Creates a new instance per call because each captures the given activity.
     */
    public static Action1 lambdaFactory$(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$6(searchActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$setWithEvent$4((FeedInfo) obj);
    }
}
