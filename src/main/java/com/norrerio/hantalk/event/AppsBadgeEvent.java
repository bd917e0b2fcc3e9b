/*
 * App-wide badge signal with no payload. The single, lazily made instance's PublishSubject
 * receives null from sendEvent and reaches only observers subscribed at that moment.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class AppsBadgeEvent {

    private static AppsBadgeEvent mInstance;

    private final PublishSubject<Void> mSubject = PublishSubject.create();

    private AppsBadgeEvent() {}

    public static AppsBadgeEvent getInstance() {
        if (mInstance == null) mInstance = new AppsBadgeEvent();
        return mInstance;
    }

    public Observable<Void> getObservable() {
        return mSubject;
    }

    public void sendEvent() {
        mSubject.onNext(null);
    }
}
