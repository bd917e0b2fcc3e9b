/*
 * Passes ChatMessageInfo objects from sendEvent to subscribers of getObservable, through one
 * PublishSubject held by a lazily created shared instance.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class SendMessageSuccessEvent {


    private final PublishSubject<ChatMessageInfo> mSubject = PublishSubject.create();


    private static SendMessageSuccessEvent mInstance = null;


    private SendMessageSuccessEvent() {}


    public static SendMessageSuccessEvent getInstance() {


        if (mInstance == null) {


            mInstance = new SendMessageSuccessEvent();


        }


        return mInstance;


    }


    public Observable<ChatMessageInfo> getObservable() {


        return mSubject;


    }


    /**
     * Subscribers receive the info object as given, and only if they subscribed before this call.
     */
    public void sendEvent(ChatMessageInfo info) {


        mSubject.onNext(info);


    }


}
