/*
 * Process-wide channel for WtmCommutingCheckRequest values: getInstance lazily creates one shared
 * instance, and sendEvent passes each request to the subscribers of getObservable at that moment.
 * It carries the same payload type as WtmfCommutingCheckInRequestEvent but has its own subject, so
 * neither channel sees the other's events.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.WtmCommutingCheckRequest;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class WtmCommutingCheckInRequestEvent {
    private final PublishSubject<WtmCommutingCheckRequest> mSubject;
    private static WtmCommutingCheckInRequestEvent mInstance;

    private WtmCommutingCheckInRequestEvent () {
        mSubject = PublishSubject.create();
    }

    public static WtmCommutingCheckInRequestEvent getInstance () {
        if (mInstance == null) {
            mInstance = new WtmCommutingCheckInRequestEvent();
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
