/*
 * Relays Boolean refresh flags through a PublishSubject kept by a lazily created shared instance.
 */
package com.norrerio.hantalk.event;

import rx.subjects.PublishSubject;

public class MainTalkRefreshEvent {
    private PublishSubject<Boolean> mSubject = PublishSubject.create();


    private static MainTalkRefreshEvent mInstance = null;


    private MainTalkRefreshEvent() {}


    public static MainTalkRefreshEvent getInstance() {


        if (mInstance == null) {


            mInstance = new MainTalkRefreshEvent();


        }


        return mInstance;


    }


    /**
     * Returns the subject itself, so a caller can push values with onNext as well as subscribe.
     */
    public PublishSubject<Boolean> getObservable() {


        return mSubject;


    }


    public void sendEvent(Boolean refresh) {


        mSubject.onNext(refresh);


    }
}
