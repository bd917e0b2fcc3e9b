/*
 * Broadcasts boolean values through a PublishSubject held by a lazily created shared instance,
 * from sendEvent to subscribers of getObservable.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class MeRefreshEvent {


    private final PublishSubject<Boolean> mSubject = PublishSubject.create();


    private static MeRefreshEvent mInstance = null;


    private MeRefreshEvent() {}


    public static MeRefreshEvent getInstance() {


        if (mInstance == null) {


            mInstance = new MeRefreshEvent();


        }


        return mInstance;


    }


    public Observable<Boolean> getObservable() {


        return mSubject;


    }


    /**
     * The primitive is boxed, so subscribers never get null from this method.
     */
    public void sendEvent(boolean result) {


        mSubject.onNext(result);


    }


}
