/*
 * Stateless Func1 shared as one instance that casts each value to CommentInfo and returns the
 * result of the static SearchActivity._lambda$setWithEvent$9.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.CommentInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class SearchActivity$$Lambda$14 implements Func1 {
    private static final SearchActivity$$Lambda$14 instance = new SearchActivity$$Lambda$14();

    private SearchActivity$$Lambda$14() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Needs no activity reference because the method it calls is static.
        return SearchActivity._lambda$setWithEvent$9((CommentInfo) obj);
    }
}
