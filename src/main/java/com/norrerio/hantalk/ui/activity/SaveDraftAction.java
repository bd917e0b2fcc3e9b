package com.norrerio.hantalk.ui.activity;

import rx.functions.Action1;

/**
 * Hands each emitted value to saveDraft. A non-String item fails the cast with
 * ClassCastException.
 */
final class SaveDraftAction implements Action1 {
    private final TalkDetailActivity activity;

    private SaveDraftAction(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TalkDetailActivity activity) {
        return new SaveDraftAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.saveDraft((String) obj);
    }
}
