/*
 * Stateless Func1 shared as one instance that casts each value to Integer and returns the result
 * of the static SearchActivity._lambda$setWithEvent$5.
 */
package com.norrerio.hantalk.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class SearchActivity$$Lambda$8 implements Func1 {
    private static final SearchActivity$$Lambda$8 instance = new SearchActivity$$Lambda$8();

    private SearchActivity$$Lambda$8() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A null value passes the cast and reaches the static method as null.
        return SearchActivity._lambda$setWithEvent$5((Integer) obj);
    }
}
