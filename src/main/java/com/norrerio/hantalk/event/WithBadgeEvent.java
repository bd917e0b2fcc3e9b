/*
 * Process-wide channel for boolean flags: getInstance lazily creates one shared instance, and
 * sendEvent boxes each value into a Boolean for the current subscribers of getObservable.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class WithBadgeEvent {
    private final PublishSubject<Boolean> mSubject;
    private static WithBadgeEvent mInstance;

    private WithBadgeEvent () {
        mSubject = PublishSubject.create();
    }

    public static WithBadgeEvent getInstance () {
        if (mInstance == null) {
            mInstance = new WithBadgeEvent();
        }

        return mInstance;
    }

    public Observable<Boolean> getObservable () {
        return mSubject;
    }

    public void sendEvent (boolean data) {
        mSubject.onNext(data);
    }}
