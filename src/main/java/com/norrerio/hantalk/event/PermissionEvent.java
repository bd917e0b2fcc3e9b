/*
 * Forwards String values from setPermission to subscribers of getObservable, through a
 * PublishSubject in a lazily created shared instance.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class PermissionEvent {


    private final PublishSubject<String> mSubject = PublishSubject.create();


    private static PermissionEvent mInstance = null;


    private PermissionEvent() {}


    public static PermissionEvent getInstance() {


        if (mInstance == null) {


            mInstance = new PermissionEvent();


        }


        return mInstance;


    }


    public Observable<String> getObservable() {


        return mSubject;


    }


    /**
     * Only current subscribers receive the string.
     */
    public void setPermission(String result) {


        mSubject.onNext(result);


    }


}
