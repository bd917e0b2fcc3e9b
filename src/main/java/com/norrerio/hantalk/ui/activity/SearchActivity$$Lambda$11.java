/*
 * Stateless Func1 kept as one shared instance that casts each value to CommentInfo and returns
 * whatever the static SearchActivity._lambda$setWithEvent$7 makes of it.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.CommentInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class SearchActivity$$Lambda$11 implements Func1 {
    private static final SearchActivity$$Lambda$11 instance = new SearchActivity$$Lambda$11();

    private SearchActivity$$Lambda$11() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A value that is not a CommentInfo fails the cast with ClassCastException.
        return SearchActivity._lambda$setWithEvent$7((CommentInfo) obj);
    }
}
