/*
 * Stateless Func1 shared as one instance that casts each value to FeedInfo and returns what the
 * static SearchActivity._lambda$setWithEvent$13 produces.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FeedInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class SearchActivity$$Lambda$20 implements Func1 {
    private static final SearchActivity$$Lambda$20 instance = new SearchActivity$$Lambda$20();

    private SearchActivity$$Lambda$20() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Needs no activity reference because the method it calls is static.
        return SearchActivity._lambda$setWithEvent$13((FeedInfo) obj);
    }
}
