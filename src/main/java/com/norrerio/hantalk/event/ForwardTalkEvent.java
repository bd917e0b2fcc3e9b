/*
 * Singleton that relays a chat id, held as a String, from sendEvent to the current subscribers of
 * its PublishSubject, with nothing replayed.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ForwardTalkEvent {

    private static ForwardTalkEvent mInstance;

    private final PublishSubject<String> mSubject = PublishSubject.create();

    private ForwardTalkEvent() {}

    public static ForwardTalkEvent getInstance() {
        if (mInstance == null) mInstance = new ForwardTalkEvent();
        return mInstance;
    }

    public Observable<String> getObservable() {
        return mSubject;
    }

    public void sendEvent(String chatId) {
        // The string is forwarded unchanged, and null is not rejected.
        mSubject.onNext(chatId);
    }
}
