/*
 * Stateless Action1 shared as one instance that casts its argument to Throwable and prints the
 * stack trace; a null argument throws NullPointerException.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Action1;

final class SearchActivity$$Lambda$16 implements Action1 {
    private static final SearchActivity$$Lambda$16 instance = new SearchActivity$$Lambda$16();

    private SearchActivity$$Lambda$16() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
