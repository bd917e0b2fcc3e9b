/*
 * Process-wide channel for ChatRoomInfo values: getInstance lazily creates one shared instance,
 * and each sendEvent passes the given room object to the subscribers attached to getObservable at
 * that moment.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.realm.bean.ChatRoomInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class TalkBgEvent {
    private final PublishSubject<ChatRoomInfo> mSubject;
    private static TalkBgEvent mInstance;

    private TalkBgEvent () {
        mSubject = PublishSubject.create();
    }

    public static TalkBgEvent getInstance () {
        if (mInstance == null) {
            mInstance = new TalkBgEvent();
        }

        return mInstance;
    }

    public Observable<ChatRoomInfo> getObservable () {
        return mSubject;
    }

    public void sendEvent (ChatRoomInfo data) {
        mSubject.onNext(data);
    }

}
