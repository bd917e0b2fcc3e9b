/*
 * Process-wide channel for String setting messages: getInstance lazily creates one shared
 * instance, and each sendEvent value goes through its PublishSubject to whoever is subscribed to
 * getObservable at that moment.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class SettingEvent {

    private final PublishSubject<String> mSubject;
    private static SettingEvent mInstance;

    private SettingEvent () {
        mSubject = PublishSubject.create();
    }

    public static SettingEvent getInstance () {
        if (mInstance == null) {
            mInstance = new SettingEvent();
        }

        return mInstance;
    }

    public Observable<String> getObservable () {
        return mSubject;
    }

    public void sendEvent (String message) {
        mSubject.onNext(message);
    }
}
