/*
 * Relays Boolean refresh flags through a PublishSubject kept by a lazily created shared instance.
 */
package com.norrerio.hantalk.event;

import rx.subjects.PublishSubject;

public class MainOrganRefreshEvent {
    private PublishSubject<Boolean> mSubject = PublishSubject.create();


    private static MainOrganRefreshEvent mInstance = null;


    private MainOrganRefreshEvent() {}


    public static MainOrganRefreshEvent getInstance() {


        if (mInstance == null) {


            mInstance = new MainOrganRefreshEvent();


        }


        return mInstance;


    }


    /**
     * Returns the subject itself, so a holder can call onNext on it directly without going through
     * sendEvent.
     */
    public PublishSubject<Boolean> getObservable() {


        return mSubject;


    }


    public void sendEvent(Boolean refresh) {


        mSubject.onNext(refresh);


    }
}
