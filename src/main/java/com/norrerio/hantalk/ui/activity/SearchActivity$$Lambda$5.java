/*
 * Stateless Func1 shared as one instance that casts each value to FeedInfo and returns the result
 * of the static SearchActivity._lambda$setWithEvent$3.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FeedInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class SearchActivity$$Lambda$5 implements Func1 {
    private static final SearchActivity$$Lambda$5 instance = new SearchActivity$$Lambda$5();

    private SearchActivity$$Lambda$5() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A value that is not a FeedInfo fails the cast with ClassCastException.
        return SearchActivity._lambda$setWithEvent$3((FeedInfo) obj);
    }
}
