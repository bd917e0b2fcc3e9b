/*
 * Serves as an Rx error action that prints a Throwable's stack trace; create returns the same
 * stateless instance to every caller.
 */
package com.norrerio.hantalk.ui.activity;

import rx.functions.Action1;

final class FeedLoadErrorPrinter implements Action1<Throwable> {
    private static final FeedLoadErrorPrinter instance = new FeedLoadErrorPrinter();

    private FeedLoadErrorPrinter(){}

    public static Action1<Throwable> create(){
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
