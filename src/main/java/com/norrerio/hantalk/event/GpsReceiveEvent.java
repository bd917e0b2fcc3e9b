/*
 * Singleton that forwards an Android Location from sendEvent to the current subscribers of its
 * PublishSubject. Locations sent before a subscription are not replayed.
 */
package com.norrerio.hantalk.event;

import android.location.Location;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class GpsReceiveEvent {

    private static GpsReceiveEvent mInstance;

    private final PublishSubject<Location> mSubject = PublishSubject.create();

    private GpsReceiveEvent() {}

    public static GpsReceiveEvent getInstance() {
        if (mInstance == null) mInstance = new GpsReceiveEvent();
        return mInstance;
    }

    public Observable<Location> getObservable() {
        return mSubject;
    }

    public void sendEvent(Location location) {
        // The Location object is shared by reference and delivered synchronously on the caller's
        // thread.
        mSubject.onNext(location);
    }
}
