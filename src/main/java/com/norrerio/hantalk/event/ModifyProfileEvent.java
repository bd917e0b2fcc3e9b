package com.norrerio.hantalk.event;

import com.norrerio.hantalk.realm.bean.Member;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ModifyProfileEvent {


    private final PublishSubject<Member> mSubject = PublishSubject.create();


    private static ModifyProfileEvent mInstance = null;


    private ModifyProfileEvent() {}


    public static ModifyProfileEvent getInstance() {


        if (mInstance == null) {


            mInstance = new ModifyProfileEvent();


        }


        return mInstance;


    }


    public Observable<Member> getObservable() {


        return mSubject;


    }


    /**
     * Delivered synchronously to each subscriber on the calling thread. Any thread switch must be
     * done by the observer.
     */
    public void sendEvent(Member result) {


        mSubject.onNext(result);


    }


}
