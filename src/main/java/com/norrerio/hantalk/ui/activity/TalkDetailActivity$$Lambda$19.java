/*
 * Binds a TalkDetailActivity into an RxJava Action1 that passes each received ChatRoomInfo to the
 * activity's _lambda$setEvents$23.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.realm.bean.ChatRoomInfo;


import rx.functions.Action1;

final /* synthetic */ class TalkDetailActivity$$Lambda$19 implements Action1 {
    /**
     * Fixed at construction, so each call reaches this same activity.
     */
    private final TalkDetailActivity arg$1;

    private TalkDetailActivity$$Lambda$19(TalkDetailActivity talkDetailActivity) {
        this.arg$1 = talkDetailActivity;
    }

    private static Action1 get$Lambda(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$19(talkDetailActivity);
    }

    public static Action1 lambdaFactory$(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$19(talkDetailActivity);
    }

    @Override
    public void call(Object obj) {
        // Input that is not a ChatRoomInfo throws ClassCastException before the activity is
        // called.
        this.arg$1._lambda$setEvents$23((ChatRoomInfo) obj);
    }
}
