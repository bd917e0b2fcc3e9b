/*
 * Stateless Action1 shared as one instance; call casts its argument to Throwable and prints the
 * stack trace, so a non-Throwable argument throws ClassCastException.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Action1;

final class SearchActivity$$Lambda$19 implements Action1 {
    private static final SearchActivity$$Lambda$19 instance = new SearchActivity$$Lambda$19();

    private SearchActivity$$Lambda$19() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
