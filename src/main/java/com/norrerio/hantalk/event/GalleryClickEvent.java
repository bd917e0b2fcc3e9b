/*
 * Singleton that emits an int position to observers subscribed via getObservable. The
 * PublishSubject keeps no history, so late subscribers miss clicks.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class GalleryClickEvent {

    private static GalleryClickEvent mInstance;

    private final PublishSubject<Integer> mSubject = PublishSubject.create();

    private GalleryClickEvent() {}

    public static GalleryClickEvent getInstance() {
        if (mInstance == null) mInstance = new GalleryClickEvent();
        return mInstance;
    }

    public Observable<Integer> getObservable() {
        return mSubject;
    }

    public void sendEvent(int position) {
        // The position is boxed and delivered on this thread, with no range check.
        mSubject.onNext(position);
    }
}
