/*
 * Relays String values from sendEvent to subscribers of one PublishSubject, held by a lazily
 * created shared instance.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ModifyChatEvent {


    private final PublishSubject<String> mSubject = PublishSubject.create();


    private static ModifyChatEvent mInstance = null;


    private ModifyChatEvent() {}


    public static ModifyChatEvent getInstance() {


        if (mInstance == null) {


            mInstance = new ModifyChatEvent();


        }


        return mInstance;


    }


    public Observable<String> getObservable() {


        return mSubject;


    }


    /**
     * Only observers already subscribed receive the string.
     */
    public void sendEvent(String result) {


        mSubject.onNext(result);


    }


}
