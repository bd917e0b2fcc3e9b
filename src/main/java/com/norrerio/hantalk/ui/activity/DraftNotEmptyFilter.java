/*
 * Rx predicate returning isDraftNotEmpty for each item cast to String.
 */
package com.norrerio.hantalk.ui.activity;

import rx.functions.Func1;

final class DraftNotEmptyFilter implements Func1 {
    /**
     * Stateless, so create always returns this one shared instance.
     */
    private static final DraftNotEmptyFilter INSTANCE = new DraftNotEmptyFilter();

    private DraftNotEmptyFilter() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return TalkDetailActivity.isDraftNotEmpty((String) obj);
    }
}
