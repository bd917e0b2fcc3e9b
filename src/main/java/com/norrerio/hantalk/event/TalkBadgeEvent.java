/*
 * Signal-only channel: getInstnace lazily creates one shared instance, and each sendEvent pushes a
 * null Void item, so subscribers of getObservable learn only that an event happened, never any
 * data.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class TalkBadgeEvent {
    private final PublishSubject<Void> mSubject;
    private static TalkBadgeEvent mInstance;

    private TalkBadgeEvent () {
        mSubject = PublishSubject.create();
    }

    public static TalkBadgeEvent getInstnace () {
        if (mInstance == null) {
            mInstance = new TalkBadgeEvent();
        }

        return mInstance;
    }

    public Observable<Void> getObservable () {
        return mSubject;
    }

    public void sendEvent () {
        mSubject.onNext(null);
    }
}
