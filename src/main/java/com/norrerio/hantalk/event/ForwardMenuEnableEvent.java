/*
 * Singleton that emits an int count to subscribers. getObservable exposes the raw PublishSubject,
 * so callers can also emit into it directly.
 */
package com.norrerio.hantalk.event;

import rx.subjects.PublishSubject;

public class ForwardMenuEnableEvent {

    private static ForwardMenuEnableEvent mInstance;

    private PublishSubject<Integer> mSubject = PublishSubject.create();

    private ForwardMenuEnableEvent() {}

    public static ForwardMenuEnableEvent getInstance() {
        if (mInstance == null) mInstance = new ForwardMenuEnableEvent();
        return mInstance;
    }

    public PublishSubject<Integer> getObservable() {
        return mSubject;
    }

    public void sendEvent(int count) {
        // The count is boxed and delivered synchronously, with no range check.
        mSubject.onNext(count);
    }
}
