/*
 * Action1 that pairs each emitted String with a WriteFeedRequest and three ints fixed at creation
 * and hands all five to the activity's _lambda$write$2.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.WriteFeedRequest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class WriteFeedActivity$$Lambda$4 implements Action1 {
    private final WriteFeedActivity activity;
    private final WriteFeedRequest request;
    /**
     * The three ints are kept in the order given to lambdaFactory$ and passed back in that order,
     * so swapping arguments at the call site changes which value reaches each parameter.
     */
    private final int first;
    private final int second;
    private final int third;

    private WriteFeedActivity$$Lambda$4(WriteFeedActivity writeFeedActivity, WriteFeedRequest writeFeedRequest, int first, int second, int third) {
        this.activity = writeFeedActivity;
        this.request = writeFeedRequest;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    private static Action1 get$Lambda(WriteFeedActivity writeFeedActivity, WriteFeedRequest writeFeedRequest, int first, int second, int third) {
        return new WriteFeedActivity$$Lambda$4(writeFeedActivity, writeFeedRequest, first, second, third);
    }

    public static Action1 lambdaFactory$(WriteFeedActivity writeFeedActivity, WriteFeedRequest writeFeedRequest, int first, int second, int third) {
        return new WriteFeedActivity$$Lambda$4(writeFeedActivity, writeFeedRequest, first, second, third);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A non-String emission fails the cast with ClassCastException before the activity method
        // runs.
        this.activity._lambda$write$2(this.request, this.first, this.second, this.third, (String) obj);
    }
}
