/*
 * Carries int values from sendEvent to subscribers of one PublishSubject, held by a lazily created
 * shared instance.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class InviteGroupMemberEvent {


    private final PublishSubject<Integer> mSubject = PublishSubject.create();


    private static InviteGroupMemberEvent mInstance = null;


    private InviteGroupMemberEvent() {}


    public static InviteGroupMemberEvent getInstance() {


        if (mInstance == null) {


            mInstance = new InviteGroupMemberEvent();


        }


        return mInstance;


    }


    public Observable<Integer> getObservable() {


        return mSubject;


    }


    /**
     * The int is boxed to Integer for onNext, and only current subscribers receive it.
     */
    public void sendEvent(int result) {


        mSubject.onNext(result);


    }


}
