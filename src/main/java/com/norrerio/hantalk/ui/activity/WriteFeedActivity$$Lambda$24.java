/*
 * Action1 that casts each emitted value to String and passes it to the activity's _lambda$null$3.
 */
package com.norrerio.hantalk.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class WriteFeedActivity$$Lambda$24 implements Action1 {
    private final WriteFeedActivity activity;

    private WriteFeedActivity$$Lambda$24(WriteFeedActivity writeFeedActivity) {
        this.activity = writeFeedActivity;
    }

    private static Action1 get$Lambda(WriteFeedActivity writeFeedActivity) {
        return new WriteFeedActivity$$Lambda$24(writeFeedActivity);
    }

    public static Action1 lambdaFactory$(WriteFeedActivity writeFeedActivity) {
        return new WriteFeedActivity$$Lambda$24(writeFeedActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast is checked only at run time: a non-String value throws ClassCastException here,
        // before the activity method is reached, while null passes the cast.
        this.activity._lambda$null$3((String) obj);
    }
}
