/*
 * Stateless Action1 kept as one shared instance; call casts its argument to Throwable and prints
 * its stack trace, so a null argument throws NullPointerException.
 */
package com.norrerio.hantalk.ui.activity;


import rx.functions.Action1;

final class SearchActivity$$Lambda$10 implements Action1 {
    private static final SearchActivity$$Lambda$10 instance = new SearchActivity$$Lambda$10();

    private SearchActivity$$Lambda$10() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
