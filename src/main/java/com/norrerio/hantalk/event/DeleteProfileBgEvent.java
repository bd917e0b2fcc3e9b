/*
 * Singleton that broadcasts a Member to observers subscribed via getObservable. Values are not
 * kept, so subscribing after sendEvent yields nothing.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.realm.bean.Member;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class DeleteProfileBgEvent {

    private static DeleteProfileBgEvent mInstance;

    private final PublishSubject<Member> mSubject = PublishSubject.create();

    private DeleteProfileBgEvent() {}

    public static DeleteProfileBgEvent getInstance() {
        if (mInstance == null) mInstance = new DeleteProfileBgEvent();
        return mInstance;
    }

    public Observable<Member> getObservable() {
        return mSubject;
    }

    public void sendEvent(Member member) {
        // The Member instance is emitted by reference on the caller's thread.
        mSubject.onNext(member);
    }
}
