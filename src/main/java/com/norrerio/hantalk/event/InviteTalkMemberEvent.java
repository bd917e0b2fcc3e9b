/*
 * Relays String values through a PublishSubject kept by a lazily built shared instance: senders
 * call sendEvent, and listeners subscribe to getObservable.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class InviteTalkMemberEvent {


    private final PublishSubject<String> mSubject = PublishSubject.create();


    private static InviteTalkMemberEvent mInstance = null;


    private InviteTalkMemberEvent() {}


    public static InviteTalkMemberEvent getInstance() {


        if (mInstance == null) {


            mInstance = new InviteTalkMemberEvent();


        }


        return mInstance;


    }


    public Observable<String> getObservable() {


        return mSubject;


    }


    /**
     * A string sent while nobody is subscribed is dropped.
     */
    public void sendEvent(String result) {


        mSubject.onNext(result);


    }


}
