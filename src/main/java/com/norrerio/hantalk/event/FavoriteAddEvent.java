/*
 * Singleton that broadcasts a list of Member objects to current subscribers of its PublishSubject.
 * Nothing is stored, so late subscribers miss the list.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.realm.bean.Member;

import java.util.ArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class FavoriteAddEvent {

    private static FavoriteAddEvent mInstance;

    private final PublishSubject<ArrayList<Member>> mSubject = PublishSubject.create();

    private FavoriteAddEvent() {}

    public static FavoriteAddEvent getInstance() {
        if (mInstance == null) mInstance = new FavoriteAddEvent();
        return mInstance;
    }

    public Observable<ArrayList<Member>> getObservable() {
        return mSubject;
    }

    public void sendEvent(ArrayList<Member> memberList) {
        // The ArrayList itself is emitted, not a copy, so sender and subscribers share it and any
        // later change to it is seen by all.
        mSubject.onNext(memberList);
    }
}
