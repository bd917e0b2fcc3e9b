/*
 * Singleton that emits an int chat id to subscribers. getObservable returns the PublishSubject
 * type itself, which lets holders emit or complete the stream too.
 */
package com.norrerio.hantalk.event;

import rx.subjects.PublishSubject;

public class ForwardTalkCloseSearchEvent {
    private static ForwardTalkCloseSearchEvent mInstance;

    private PublishSubject<Integer> mSubject = PublishSubject.create();

    private ForwardTalkCloseSearchEvent() {}

    public static ForwardTalkCloseSearchEvent getInstance() {
        if (mInstance == null) mInstance = new ForwardTalkCloseSearchEvent();
        return mInstance;
    }

    public PublishSubject<Integer> getObservable() {
        return mSubject;
    }

    public void sendEvent(int chatid) {
        // The id is boxed to Integer and delivered synchronously.
        mSubject.onNext(chatid);
    }
}
