package com.norrerio.hantalk.ui.activity;

import rx.functions.Action1;

/**
 * Error handler that holds no state, so a single instance is reused for every subscription.
 */
final class GetTalkMessages58Action implements Action1 {
    private static final GetTalkMessages58Action INSTANCE = new GetTalkMessages58Action();

    private GetTalkMessages58Action() {}

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        TalkDetailActivity.getTalkMessages58((Throwable) obj);
    }
}
