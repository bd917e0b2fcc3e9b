package com.norrerio.hantalk.ui.activity;

import rx.functions.Action1;

/**
 * Hands each emitted value to onDestroy55. A non-String item fails the cast with
 * ClassCastException.
 */
final class OnDestroy55Action implements Action1 {
    private final TalkDetailActivity activity;

    private OnDestroy55Action(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TalkDetailActivity activity) {
        return new OnDestroy55Action(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onDestroy55((String) obj);
    }
}
