/*
 * Action1 bound to one SearchActivity that casts each incoming value to FeedInfo and forwards it
 * to that activity's _lambda$setWithEvent$2.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FeedInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SearchActivity$$Lambda$3 implements Action1 {
    /**
     * Activity that receives every forwarded value; fixed at construction.
     */
    private final SearchActivity arg$1;

    private SearchActivity$$Lambda$3(SearchActivity searchActivity) {
        this.arg$1 = searchActivity;
    }

    private static Action1 get$Lambda(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$3(searchActivity);
    }

    /**
     * Returns a fresh object per call, since each holds its own activity reference.
     */
    public static Action1 lambdaFactory$(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$3(searchActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$setWithEvent$2((FeedInfo) obj);
    }
}
