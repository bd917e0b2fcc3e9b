/*
 * Relays String values from sendEvent to subscribers of one PublishSubject, kept by a lazily
 * created shared instance.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class RefreshTalkEvent {


    private final PublishSubject<String> mSubject = PublishSubject.create();


    private static RefreshTalkEvent mInstance = null;


    private RefreshTalkEvent() {}


    public static RefreshTalkEvent getInstance() {


        if (mInstance == null) {


            mInstance = new RefreshTalkEvent();


        }


        return mInstance;


    }


    public Observable<String> getObservable() {


        return mSubject;


    }


    /**
     * Only observers already subscribed get the string.
     */
    public void sendEvent(String result) {


        mSubject.onNext(result);


    }


}
