/*
 * Broadcasts Group objects through one PublishSubject owned by a lazily built shared instance, so
 * senders and listeners need only getInstance.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.realm.bean.Group;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class GroupBadgeEvent {


    private final PublishSubject<Group> mSubject = PublishSubject.create();


    private static GroupBadgeEvent mInstance = null;


    private GroupBadgeEvent() {}


    public static GroupBadgeEvent getInstance() {


        if (mInstance == null) {


            mInstance = new GroupBadgeEvent();


        }


        return mInstance;


    }


    public Observable<Group> getObservable() {


        return mSubject;


    }


    /**
     * The Group reaches only observers subscribed at this moment; nothing is buffered for later
     * subscribers.
     */
    public void sendEvent(Group result) {


        mSubject.onNext(result);


    }


}
