/*
 * Lazily created singleton that forwards a location string from sendEvent to the current
 * subscribers of its PublishSubject, keeping nothing for later ones.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class BeaconNotFoundEvent {

    private static BeaconNotFoundEvent mInstance;

    private final PublishSubject<String> mSubject = PublishSubject.create();

    private BeaconNotFoundEvent() {}

    public static BeaconNotFoundEvent getInstance() {
        if (mInstance == null) mInstance = new BeaconNotFoundEvent();
        return mInstance;
    }

    public Observable<String> getObservable() {
        return mSubject;
    }

    public void sendEvent(String location) {
        // A null location is passed on as is, because nothing checks it.
        mSubject.onNext(location);
    }
}
