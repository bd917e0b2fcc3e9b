/*
 * Singleton emitting an int chat id to observers subscribed through getObservable. Its subject is
 * distinct from ForwardTalkComfirmEvent's, so the two streams never mix.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ForwardTalkConfirmEvent {
    private static ForwardTalkConfirmEvent mInstance;

    private PublishSubject<Integer> mSubject = PublishSubject.create();

    private ForwardTalkConfirmEvent() {}

    public static ForwardTalkConfirmEvent getInstance() {
        if (mInstance == null) mInstance = new ForwardTalkConfirmEvent();
        return mInstance;
    }

    public Observable<Integer> getObservable() {
        return mSubject;
    }

    public void sendEvent(int chatid) {
        // The id is delivered only to current subscribers.
        mSubject.onNext(chatid);
    }
}
