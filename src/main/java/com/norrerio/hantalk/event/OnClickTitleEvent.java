/*
 * Relays String values from sendEvent to subscribers of getObservable, through one PublishSubject
 * in a lazily created shared instance.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class OnClickTitleEvent {


    private final PublishSubject<String> mSubject = PublishSubject.create();


    private static OnClickTitleEvent mInstance = null;


    private OnClickTitleEvent() {}


    public static OnClickTitleEvent getInstance() {


        if (mInstance == null) {


            mInstance = new OnClickTitleEvent();


        }


        return mInstance;


    }


    public Observable<String> getObservable() {


        return mSubject;


    }


    /**
     * Strings sent while nobody is subscribed are dropped.
     */
    public void sendEvent(String result) {


        mSubject.onNext(result);


    }


}
