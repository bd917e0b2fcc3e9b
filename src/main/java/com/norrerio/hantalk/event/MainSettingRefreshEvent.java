/*
 * Relays Boolean refresh flags through a PublishSubject kept by a lazily created shared instance.
 */
package com.norrerio.hantalk.event;

import rx.subjects.PublishSubject;

public class MainSettingRefreshEvent {
    private PublishSubject<Boolean> mSubject = PublishSubject.create();


    private static MainSettingRefreshEvent mInstance = null;


    private MainSettingRefreshEvent() {}


    public static MainSettingRefreshEvent getInstance() {


        if (mInstance == null) {


            mInstance = new MainSettingRefreshEvent();


        }


        return mInstance;


    }


    /**
     * Returns the subject itself rather than an Observable, so callers can also emit on it
     * directly.
     */
    public PublishSubject<Boolean> getObservable() {


        return mSubject;


    }


    public void sendEvent(Boolean refresh) {


        mSubject.onNext(refresh);


    }
}
