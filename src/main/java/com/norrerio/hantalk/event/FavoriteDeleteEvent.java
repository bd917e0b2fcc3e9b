/*
 * Lazily created singleton emitting a member id string to observers already subscribed through
 * getObservable, with no replay for later ones.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class FavoriteDeleteEvent {

    private static FavoriteDeleteEvent mInstance;

    private final PublishSubject<String> mSubject = PublishSubject.create();

    private FavoriteDeleteEvent() {}

    public static FavoriteDeleteEvent getInstance() {
        if (mInstance == null) mInstance = new FavoriteDeleteEvent();
        return mInstance;
    }

    public Observable<String> getObservable() {
        return mSubject;
    }

    public void sendEvent(String memberId) {
        // The id is passed through unchanged, and null is not rejected.
        mSubject.onNext(memberId);
    }
}
