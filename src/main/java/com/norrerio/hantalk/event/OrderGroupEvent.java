/*
 * Passes ArrayList batches of String ids from setGroupIds to subscribers, via one PublishSubject
 * held by a lazily created shared instance.
 */
package com.norrerio.hantalk.event;

import java.util.ArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class OrderGroupEvent {


    private final PublishSubject<ArrayList<String>> mSubject = PublishSubject.create();


    private static OrderGroupEvent mInstance = null;


    private OrderGroupEvent() {}


    public static OrderGroupEvent getInstance() {


        if (mInstance == null) {


            mInstance = new OrderGroupEvent();


        }


        return mInstance;


    }


    public Observable<ArrayList<String>> getObservable() {


        return mSubject;


    }


    /**
     * Emits the list as given, and only to observers subscribed at this moment.
     */
    public void setGroupIds(ArrayList<String> result) {


        mSubject.onNext(result);


    }


}
