/*
 * Process-wide channel for String speech-to-text results: getInstance lazily creates one shared
 * instance, and each sendEvent value reaches only those subscribed to getObservable at that
 * moment.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class SttResultEvent {
    private final PublishSubject<String> mSubject;
    private static SttResultEvent mInstance;

    private SttResultEvent () {
        mSubject = PublishSubject.create();
    }

    public static SttResultEvent getInstance () {
        if (mInstance == null) {
            mInstance = new SttResultEvent();
        }

        return mInstance;
    }

    public Observable<String> getObservable () {
        return mSubject;
    }

    public void sendEvent (String data) {
        mSubject.onNext(data);
    }
}
