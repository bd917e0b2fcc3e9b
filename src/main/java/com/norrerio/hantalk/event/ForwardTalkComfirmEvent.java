/*
 * Singleton emitting an int chat id through its own PublishSubject. Its events reach only its own
 * subscribers, never those of ForwardTalkConfirmEvent, which is a separate instance.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ForwardTalkComfirmEvent {

    private static ForwardTalkComfirmEvent mInstance;

    private final PublishSubject<Integer> mSubject = PublishSubject.create();

    private ForwardTalkComfirmEvent() {}

    public static ForwardTalkComfirmEvent getInstance() {
        if (mInstance == null) mInstance = new ForwardTalkComfirmEvent();
        return mInstance;
    }

    public Observable<Integer> getObservable() {
        return mSubject;
    }

    public void sendEvent(int chatId) {
        // The id is boxed and delivered on the calling thread.
        mSubject.onNext(chatId);
    }
}
