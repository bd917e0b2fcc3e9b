/*
 * Action1 bound to one SearchActivity that casts each value to CommentInfo and hands it to that
 * activity's _lambda$setWithEvent$12.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.CommentInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SearchActivity$$Lambda$18 implements Action1 {
    /**
     * Activity that receives every forwarded value; set once in the constructor.
     */
    private final SearchActivity arg$1;

    private SearchActivity$$Lambda$18(SearchActivity searchActivity) {
        this.arg$1 = searchActivity;
    }

    private static Action1 get$Lambda(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$18(searchActivity);
    }

    /**
     * Returns a fresh object per call because each holds its own activity reference.
     */
    public static Action1 lambdaFactory$(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$18(searchActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$setWithEvent$12((CommentInfo) obj);
    }
}
