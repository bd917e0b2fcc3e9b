/*
 * Relays String values through one PublishSubject held by a lazily created shared instance, from
 * sendEvent to subscribers of getObservable.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class LocationPermissionEvent {


    private final PublishSubject<String> mSubject = PublishSubject.create();


    private static LocationPermissionEvent mInstance = null;


    private LocationPermissionEvent() {}


    public static LocationPermissionEvent getInstance() {


        if (mInstance == null) {


            mInstance = new LocationPermissionEvent();


        }


        return mInstance;


    }


    public Observable<String> getObservable() {


        return mSubject;


    }


    /**
     * Strings sent before anyone subscribes are lost.
     */
    public void sendEvent(String result) {


        mSubject.onNext(result);


    }


}
