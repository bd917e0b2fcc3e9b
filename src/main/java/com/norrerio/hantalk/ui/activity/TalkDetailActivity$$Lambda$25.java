/*
 * Provides one shared RxJava Func1 that casts its input to ChatMessageInfo and returns the result
 * of the static TalkDetailActivity._lambda$setEvents$27.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;


import rx.functions.Func1;

final /* synthetic */ class TalkDetailActivity$$Lambda$25 implements Func1 {
    /**
     * Holds no activity reference, because the target method is static.
     */
    private static final TalkDetailActivity$$Lambda$25 instance = new TalkDetailActivity$$Lambda$25();

    private TalkDetailActivity$$Lambda$25() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TalkDetailActivity._lambda$setEvents$27((ChatMessageInfo) obj);
    }
}
