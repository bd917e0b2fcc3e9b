package com.norrerio.hantalk.ui.activity;

import rx.functions.Func1;

/**
 * Holds no state, so one shared instance serves every caller. The input must be a String.
 */
final class OnDestroy54Func implements Func1 {
    private static final OnDestroy54Func INSTANCE = new OnDestroy54Func();

    private OnDestroy54Func() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return TalkDetailActivity.onDestroy54((String) obj);
    }
}
