/*
 * Singleton relay for a String array. sendEvent pushes it through a PublishSubject to whoever
 * subscribed via getObservable beforehand, and late subscribers miss it.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class AppsSettingEvent {

    private static AppsSettingEvent mInstance;

    private final PublishSubject<String[]> mSubject = PublishSubject.create();

    private AppsSettingEvent() {}

    public static AppsSettingEvent getInstance() {
        if (mInstance == null) mInstance = new AppsSettingEvent();
        return mInstance;
    }

    public Observable<String[]> getObservable() {
        return mSubject;
    }

    public void sendEvent(String[] deleteList) {
        // The array reference itself is emitted, so the sender and every receiver share one array.
        mSubject.onNext(deleteList);
    }
}
