/*
 * Signals subscribers without any payload. The subject is typed Void, so each event is a null item
 * and only its arrival matters.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class MainFilePermissionEvent {


    private final PublishSubject<Void> mSubject = PublishSubject.create();


    private static MainFilePermissionEvent mInstance = null;


    private MainFilePermissionEvent() {}


    public static MainFilePermissionEvent getInstance() {


        if (mInstance == null) {


            mInstance = new MainFilePermissionEvent();


        }


        return mInstance;


    }


    public Observable<Void> getObservable() {


        return mSubject;


    }


    /**
     * Subscribers must not dereference the emitted item, because it is null.
     */
    public void sendEvent() {


        mSubject.onNext(null);


    }


}
