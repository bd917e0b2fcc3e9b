/*
 * Singleton that passes a ForwardSearchInfo from sendEvent to subscribers of getObservable. The
 * PublishSubject delivers only to observers present at send time.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.ForwardSearchInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ForwardSearchEvent {
    private static ForwardSearchEvent mInstance;

    private PublishSubject<ForwardSearchInfo> mSubject = PublishSubject.create();

    private ForwardSearchEvent() {}

    public static ForwardSearchEvent getInstance() {
        if (mInstance == null) mInstance = new ForwardSearchEvent();
        return mInstance;
    }

    public Observable<ForwardSearchInfo> getObservable() {
        return mSubject;
    }

    public void sendEvent(ForwardSearchInfo searchInfo) {
        // The object goes out by reference, and null is passed through unchecked.
        mSubject.onNext(searchInfo);
    }

}
