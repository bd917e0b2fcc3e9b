/*
 * Turns the static GroupActivity._lambda$setEvent$11 into an rx Func1 that takes a CommentInfo and
 * returns whatever that method yields.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.CommentInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class GroupActivity$$Lambda$17 implements Func1 {
    /**
     * One instance is enough because there is nothing to capture.
     */
    private static final GroupActivity$$Lambda$17 instance = new GroupActivity$$Lambda$17();

    private GroupActivity$$Lambda$17() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return GroupActivity._lambda$setEvent$11((CommentInfo) obj);
    }
}
