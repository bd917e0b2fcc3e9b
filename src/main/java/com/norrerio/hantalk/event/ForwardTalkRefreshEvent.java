/*
 * Singleton relaying a Boolean to subscribers. getObservable returns the raw PublishSubject, so
 * holders can push or complete it without going through sendEvent.
 */
package com.norrerio.hantalk.event;

import rx.subjects.PublishSubject;

public class ForwardTalkRefreshEvent {

    private static ForwardTalkRefreshEvent mInstance;

    private PublishSubject<Boolean> mSubject = PublishSubject.create();

    private ForwardTalkRefreshEvent() {}

    public static ForwardTalkRefreshEvent getInstance() {
        if (mInstance == null) mInstance = new ForwardTalkRefreshEvent();
        return mInstance;
    }

    public PublishSubject<Boolean> getObservable() {
        return mSubject;
    }

    public void sendEvent(Boolean chatid) {
        // A null Boolean is passed on unchecked.
        mSubject.onNext(chatid);
    }
}
