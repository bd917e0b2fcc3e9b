/*
 * Action1 bound to one SearchActivity that casts each value to FeedInfo and forwards it to that
 * activity's _lambda$setWithEvent$14.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FeedInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SearchActivity$$Lambda$21 implements Action1 {
    /**
     * Activity that receives every forwarded value; fixed at construction.
     */
    private final SearchActivity arg$1;

    private SearchActivity$$Lambda$21(SearchActivity searchActivity) {
        this.arg$1 = searchActivity;
    }

    private static Action1 get$Lambda(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$21(searchActivity);
    }

    /**
     * Creates a new instance each time because each one captures the given activity.
     */
    public static Action1 lambdaFactory$(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$21(searchActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$setWithEvent$14((FeedInfo) obj);
    }
}
