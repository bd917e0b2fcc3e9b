/*
 * Action1 tied to a single SearchActivity that casts each incoming value to CommentInfo and passes
 * it to that activity's _lambda$setWithEvent$8, returning nothing to the caller.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.CommentInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SearchActivity$$Lambda$12 implements Action1 {
    /**
     * Target of every call, set once in the constructor and never changed.
     */
    private final SearchActivity arg$1;

    private SearchActivity$$Lambda$12(SearchActivity searchActivity) {
        this.arg$1 = searchActivity;
    }

    private static Action1 get$Lambda(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$12(searchActivity);
    }

    /**
     * Returns a fresh object per call, unlike the stateless Func1 and Action1 classes here,
     * because it holds an activity reference.
     */
    public static Action1 lambdaFactory$(SearchActivity searchActivity) {
        return new SearchActivity$$Lambda$12(searchActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$setWithEvent$8((CommentInfo) obj);
    }
}
