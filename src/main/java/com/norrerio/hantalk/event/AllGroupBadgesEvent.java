/*
 * Payload-free signal shared across the app. One lazily created instance holds a PublishSubject:
 * sendEvent pushes to it, and getObservable hands out that same subject.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class AllGroupBadgesEvent {

    private static AllGroupBadgesEvent mInstance;

    private final PublishSubject<Void> mSubject = PublishSubject.create();

    private AllGroupBadgesEvent() {}

    public static AllGroupBadgesEvent getInstance() {
        if (mInstance == null) mInstance = new AllGroupBadgesEvent();
        return mInstance;
    }

    public Observable<Void> getObservable() {
        return mSubject;
    }

    public void sendEvent() {
        // The stream is Void, so null is the only value it can emit. Observers react to its
        // arrival, and only those subscribed now receive it.
        mSubject.onNext(null);
    }
}
