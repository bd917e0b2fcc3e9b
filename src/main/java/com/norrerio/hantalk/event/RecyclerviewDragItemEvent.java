/*
 * Signals subscribers without data. The subject is typed Void, so every event is a null item whose
 * arrival is the whole message.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class RecyclerviewDragItemEvent {


    private final PublishSubject<Void> mSubject = PublishSubject.create();


    private static RecyclerviewDragItemEvent mInstance = null;


    private RecyclerviewDragItemEvent() {}


    public static RecyclerviewDragItemEvent getInstance() {


        if (mInstance == null) {


            mInstance = new RecyclerviewDragItemEvent();


        }


        return mInstance;


    }


    public Observable<Void> getObservable() {


        return mSubject;


    }


    /**
     * Observers must ignore the emitted value, because it is null.
     */
    public void sendEvent() {


        mSubject.onNext(null);


    }


}
