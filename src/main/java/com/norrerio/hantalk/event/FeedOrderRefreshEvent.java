/*
 * Payload-free refresh signal with a single instance, obtained through getInstnace. sendEvent
 * pushes null through a PublishSubject to the subscribers present at that moment.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class FeedOrderRefreshEvent {

    private static FeedOrderRefreshEvent mInstance;

    private final PublishSubject<Void> mSubject = PublishSubject.create();

    private FeedOrderRefreshEvent() {}

    public static FeedOrderRefreshEvent getInstnace() {
        if (mInstance == null) mInstance = new FeedOrderRefreshEvent();
        return mInstance;
    }

    public Observable<Void> getObservable() {
        return mSubject;
    }

    public void sendEvent() {
        // The subject is typed Void, so null is the only value it can carry.
        mSubject.onNext(null);
    }
}
