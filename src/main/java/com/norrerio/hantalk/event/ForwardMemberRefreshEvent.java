/*
 * Singleton relaying a Boolean flag to subscribers. getObservable returns the PublishSubject
 * itself, so holders can also push values or complete it directly.
 */
package com.norrerio.hantalk.event;

import rx.subjects.PublishSubject;

public class ForwardMemberRefreshEvent {
    private static ForwardMemberRefreshEvent mInstance;

    private PublishSubject<Boolean> mSubject = PublishSubject.create();

    private ForwardMemberRefreshEvent() {}

    public static ForwardMemberRefreshEvent getInstance() {
        if (mInstance == null) mInstance = new ForwardMemberRefreshEvent();
        return mInstance;
    }

    /**
     * Once anyone completes this subject, later sendEvent calls reach no observer.
     */
    public PublishSubject<Boolean> getObservable() {
        return mSubject;
    }

    public void sendEvent(Boolean chatList) {
        mSubject.onNext(chatList);
    }
}
