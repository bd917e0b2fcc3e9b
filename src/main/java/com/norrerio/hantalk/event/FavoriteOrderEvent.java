/*
 * Singleton that broadcasts a Member list to current subscribers. The list reaches them in the
 * order the sender built it, since nothing here sorts or filters.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.realm.bean.Member;

import java.util.ArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class FavoriteOrderEvent {

    private static FavoriteOrderEvent mInstance;

    private final PublishSubject<ArrayList<Member>> mSubject = PublishSubject.create();

    private FavoriteOrderEvent() {}

    public static FavoriteOrderEvent getInstance() {
        if (mInstance == null) mInstance = new FavoriteOrderEvent();
        return mInstance;
    }

    public Observable<ArrayList<Member>> getObservable() {
        return mSubject;
    }

    public void sendEvent(ArrayList<Member> memberList) {
        // The same ArrayList reference is emitted, so subscribers and sender share one list.
        mSubject.onNext(memberList);
    }
}
