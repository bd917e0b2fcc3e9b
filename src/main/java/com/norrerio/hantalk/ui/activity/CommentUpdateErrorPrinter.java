/*
 * Acts as an Rx error action for comment updates that prints the Throwable's stack trace; create
 * returns the same stateless instance each time.
 */
package com.norrerio.hantalk.ui.activity;

import rx.functions.Action1;

final class CommentUpdateErrorPrinter implements Action1<Throwable> {
    private static final CommentUpdateErrorPrinter instance = new CommentUpdateErrorPrinter();

    private CommentUpdateErrorPrinter(){}

    public static Action1<Throwable> create(){
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
