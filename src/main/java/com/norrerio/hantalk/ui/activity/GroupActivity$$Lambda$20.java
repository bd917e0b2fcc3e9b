/*
 * Presents the static GroupActivity._lambda$setEvent$13 as an rx Func1 from String to that
 * method's result, with no captured state.
 */
package com.norrerio.hantalk.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class GroupActivity$$Lambda$20 implements Func1 {
    private static final GroupActivity$$Lambda$20 instance = new GroupActivity$$Lambda$20();

    private GroupActivity$$Lambda$20() {
    }

    /**
     * Hands out the one shared instance, since the function depends only on its argument.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return GroupActivity._lambda$setEvent$13((String) obj);
    }
}
