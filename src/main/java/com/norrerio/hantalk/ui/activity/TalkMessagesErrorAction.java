/*
 * Rx error callback that casts each emitted error to Throwable and passes it to the static
 * onTalkMessagesError.
 */
package com.norrerio.hantalk.ui.activity;

import rx.functions.Action1;

final class TalkMessagesErrorAction implements Action1 {
    /**
     * Stateless, hence one shared instance.
     */
    private static final TalkMessagesErrorAction INSTANCE = new TalkMessagesErrorAction();

    private TalkMessagesErrorAction() {}

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        TalkDetailActivity.onTalkMessagesError((Throwable) obj);
    }
}
