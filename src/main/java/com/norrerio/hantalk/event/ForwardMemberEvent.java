/*
 * Singleton that relays a list of strings to current subscribers. setChatList emits immediately
 * rather than storing the list, so late subscribers receive nothing.
 */
package com.norrerio.hantalk.event;

import java.util.ArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ForwardMemberEvent {
    private static ForwardMemberEvent mInstance;

    private PublishSubject<ArrayList<String>> mSubject = PublishSubject.create();

    private ForwardMemberEvent() {}

    public static ForwardMemberEvent getInstance() {
        if (mInstance == null) mInstance = new ForwardMemberEvent();
        return mInstance;
    }

    public Observable<ArrayList<String>> getObservable() {
        return mSubject;
    }

    public void setChatList(ArrayList<String> chatList) {
        // The ArrayList reference is shared with every subscriber, not copied.
        mSubject.onNext(chatList);
    }
}
