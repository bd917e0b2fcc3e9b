/*
 * Stateless Func1 shared as one instance that casts each value to CommentInfo and returns the
 * result of the static SearchActivity._lambda$setWithEvent$11.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.CommentInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class SearchActivity$$Lambda$17 implements Func1 {
    private static final SearchActivity$$Lambda$17 instance = new SearchActivity$$Lambda$17();

    private SearchActivity$$Lambda$17() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A value that is not a CommentInfo fails the cast with ClassCastException.
        return SearchActivity._lambda$setWithEvent$11((CommentInfo) obj);
    }
}
