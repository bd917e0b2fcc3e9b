/*
 * Process-wide channel for WtmCommutingCheckRequest values, kept apart from
 * WtmCommutingCheckInRequestEvent by its own subject even though the payload type matches.
 * getInstance lazily creates the one shared instance, and sendEvent reaches only subscribers
 * already attached to getObservable.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.WtmCommutingCheckRequest;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class WtmfCommutingCheckInRequestEvent {
    private final PublishSubject<WtmCommutingCheckRequest> mSubject;
    private static WtmfCommutingCheckInRequestEvent mInstance;

    private WtmfCommutingCheckInRequestEvent () {
        mSubject = PublishSubject.create();
    }

    public static WtmfCommutingCheckInRequestEvent getInstance () {
        if (mInstance == null) {
            mInstance = new WtmfCommutingCheckInRequestEvent();
        }

        return mInstance;
    }

    public Observable<WtmCommutingCheckRequest> getObservable () {
        return mSubject;
    }

    public void sendEvent (WtmCommutingCheckRequest request) {
        mSubject.onNext(request);
    }
}
