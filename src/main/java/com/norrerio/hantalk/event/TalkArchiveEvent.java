/*
 * Process-wide channel for String archive events: getInstance lazily creates one shared instance,
 * whose PublishSubject passes each sendEvent value only to subscribers of getObservable present at
 * that moment.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class TalkArchiveEvent {
    private final PublishSubject<String> mSubject;
    private static TalkArchiveEvent mInstance;

    private TalkArchiveEvent () {
        mSubject = PublishSubject.create();
    }

    public static TalkArchiveEvent getInstance () {
        if (mInstance == null) {
            mInstance = new TalkArchiveEvent();
        }

        return mInstance;
    }

    public Observable<String> getObservable () {
        return mSubject;
    }

    public void sendEvent (String data) {
        mSubject.onNext(data);
    }
}
