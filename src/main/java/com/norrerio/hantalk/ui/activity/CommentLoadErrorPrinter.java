/*
 * Prints the stack trace of a Throwable received as an Rx error action; one shared instance serves
 * every caller because the class holds no state.
 */
package com.norrerio.hantalk.ui.activity;

import rx.functions.Action1;

final class CommentLoadErrorPrinter implements Action1<Throwable> {
    private static final CommentLoadErrorPrinter instance = new CommentLoadErrorPrinter();

    private CommentLoadErrorPrinter(){}

    public static Action1<Throwable> create(){
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
