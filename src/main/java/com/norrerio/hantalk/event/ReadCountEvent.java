/*
 * Broadcasts ReadCountPayload objects from sendEvent to subscribers of getObservable, through one
 * PublishSubject held by a lazily created shared instance.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.ReadCountPayload;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ReadCountEvent {

    private final PublishSubject<ReadCountPayload> mSubject = PublishSubject.create();

    private static ReadCountEvent mInstance = null;

    private ReadCountEvent() {}

    public static ReadCountEvent getInstance() {
        if (mInstance == null) {
            mInstance = new ReadCountEvent();
        }
        return mInstance;
    }

    public Observable<ReadCountPayload> getObservable() {
        return mSubject;
    }

    /**
     * Payloads sent before a subscriber attaches are not replayed to it.
     */
    public void sendEvent(ReadCountPayload payload) {
        mSubject.onNext(payload);
    }
}
