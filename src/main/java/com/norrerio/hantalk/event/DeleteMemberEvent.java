/*
 * Lazily created singleton that emits an int group type to observers already subscribed through
 * getObservable, so late subscribers get nothing.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class DeleteMemberEvent {

    private static DeleteMemberEvent mInstance;

    private final PublishSubject<Integer> mSubject = PublishSubject.create();

    private DeleteMemberEvent() {}

    public static DeleteMemberEvent getInstance() {
        if (mInstance == null) mInstance = new DeleteMemberEvent();
        return mInstance;
    }

    public Observable<Integer> getObservable() {
        return mSubject;
    }

    public void sendEvent(int groupType) {
        // The int is boxed to Integer and delivered synchronously on this thread.
        mSubject.onNext(groupType);
    }
}
