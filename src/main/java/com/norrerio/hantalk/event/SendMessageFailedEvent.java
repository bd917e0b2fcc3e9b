/*
 * Relays String values from sendEvent to subscribers of getObservable, through one PublishSubject
 * in a lazily created shared instance.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class SendMessageFailedEvent {


    private final PublishSubject<String> mSubject = PublishSubject.create();


    private static SendMessageFailedEvent mInstance = null;


    private SendMessageFailedEvent() {}


    public static SendMessageFailedEvent getInstance() {


        if (mInstance == null) {


            mInstance = new SendMessageFailedEvent();


        }


        return mInstance;


    }


    public Observable<String> getObservable() {


        return mSubject;


    }


    /**
     * A string sent with no subscriber attached is lost.
     */
    public void sendEvent(String result) {


        mSubject.onNext(result);


    }


}
