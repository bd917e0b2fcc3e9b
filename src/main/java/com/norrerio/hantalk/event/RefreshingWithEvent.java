/*
 * Broadcasts boolean values through a PublishSubject held by a lazily created shared instance,
 * from sendEvent to subscribers of getObservable.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class RefreshingWithEvent {


    private final PublishSubject<Boolean> mSubject = PublishSubject.create();


    private static RefreshingWithEvent mInstance = null;


    private RefreshingWithEvent() {}


    public static RefreshingWithEvent getInstance() {


        if (mInstance == null) {


            mInstance = new RefreshingWithEvent();


        }


        return mInstance;


    }


    public Observable<Boolean> getObservable() {


        return mSubject;


    }


    /**
     * The primitive is boxed, so this method never emits null.
     */
    public void sendEvent(boolean result) {


        mSubject.onNext(result);


    }


}
