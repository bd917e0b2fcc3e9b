/*
 * Forwards String values from sendEvent to subscribers of getObservable, using a PublishSubject in
 * a lazily created shared instance.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class LoadTalkEvent {


    private final PublishSubject<String> mSubject = PublishSubject.create();


    private static LoadTalkEvent mInstance = null;


    private LoadTalkEvent() {}


    public static LoadTalkEvent getInstance() {


        if (mInstance == null) {


            mInstance = new LoadTalkEvent();


        }


        return mInstance;


    }


    public Observable<String> getObservable() {


        return mSubject;


    }


    /**
     * Only observers subscribed at call time get the string.
     */
    public void sendEvent(String result) {


        mSubject.onNext(result);


    }


}
