/*
 * Provides one shared RxJava Func1 that casts its input to ChatRoomInfo and returns the result of
 * the static TalkDetailActivity._lambda$setEvents$22.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.realm.bean.ChatRoomInfo;


import rx.functions.Func1;

final /* synthetic */ class TalkDetailActivity$$Lambda$18 implements Func1 {
    /**
     * Holds no activity reference, because the target method is static.
     */
    private static final TalkDetailActivity$$Lambda$18 instance = new TalkDetailActivity$$Lambda$18();

    private TalkDetailActivity$$Lambda$18() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TalkDetailActivity._lambda$setEvents$22((ChatRoomInfo) obj);
    }
}
