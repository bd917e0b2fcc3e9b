/*
 * Stateless Action1 shared as one instance; it casts its argument to Throwable and prints the
 * stack trace.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Action1;

final class SearchActivity$$Lambda$7 implements Action1 {
    private static final SearchActivity$$Lambda$7 instance = new SearchActivity$$Lambda$7();

    private SearchActivity$$Lambda$7() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    /**
     * A non-Throwable argument throws ClassCastException.
     */
    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
