/*
 * Singleton that broadcasts a chat name string to observers subscribed through getObservable.
 * Nothing is stored, so only subscribers present at sendEvent see the name.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ChatNameEvent {

    private static ChatNameEvent mInstance;

    private final PublishSubject<String> mSubject = PublishSubject.create();

    private ChatNameEvent() {}

    public static ChatNameEvent getInstance() {
        if (mInstance == null) mInstance = new ChatNameEvent();
        return mInstance;
    }

    public Observable<String> getObservable() {
        return mSubject;
    }

    public void sendEvent(String chatName) {
        // Emission runs synchronously, inside this call.
        mSubject.onNext(chatName);
    }
}
