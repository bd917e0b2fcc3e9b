/*
 * Stateless Action1 shared as one instance; it casts its argument to Throwable and prints the
 * stack trace.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Action1;

final class SearchActivity$$Lambda$4 implements Action1 {
    private static final SearchActivity$$Lambda$4 instance = new SearchActivity$$Lambda$4();

    private SearchActivity$$Lambda$4() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    /**
     * A null argument throws NullPointerException.
     */
    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
