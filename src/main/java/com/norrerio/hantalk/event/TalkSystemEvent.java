/*
 * Process-wide channel for TalkSystemInfo values: getInstance lazily creates one shared instance,
 * and sendEvent pushes each info object through its PublishSubject to the subscribers already
 * attached to getObservable.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.TalkSystemInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class TalkSystemEvent {
    private final PublishSubject<TalkSystemInfo> mSubject;
    private static TalkSystemEvent mInstance;

    private TalkSystemEvent () {
        mSubject = PublishSubject.create();
    }

    public static TalkSystemEvent getInstance () {
        if (mInstance == null) {
            mInstance = new TalkSystemEvent();
        }

        return mInstance;
    }

    public Observable<TalkSystemInfo> getObservable () {
        return mSubject;
    }

    public void sendEvent (TalkSystemInfo info) {
        mSubject.onNext(info);
    }
}
