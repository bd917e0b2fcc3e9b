/*
 * Stateless Action1 shared as one instance that casts its argument to Throwable and prints the
 * stack trace; a null argument throws NullPointerException.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Action1;

final class SearchActivity$$Lambda$22 implements Action1 {
    private static final SearchActivity$$Lambda$22 instance = new SearchActivity$$Lambda$22();

    private SearchActivity$$Lambda$22() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
