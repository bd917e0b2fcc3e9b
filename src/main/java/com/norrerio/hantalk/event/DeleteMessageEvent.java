/*
 * Singleton relay that pushes a ChatMessageInfo from sendEvent to every current subscriber of its
 * PublishSubject. Each subscriber receives the same object reference.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class DeleteMessageEvent {

    private static DeleteMessageEvent mInstance;

    private final PublishSubject<ChatMessageInfo> mSubject = PublishSubject.create();

    private DeleteMessageEvent() {}

    public static DeleteMessageEvent getInstance() {
        if (mInstance == null) mInstance = new DeleteMessageEvent();
        return mInstance;
    }

    public Observable<ChatMessageInfo> getObservable() {
        return mSubject;
    }

    public void sendEvent(ChatMessageInfo deleteTalkInfos) {
        // Subscribers run inside this call, so a subscriber that throws surfaces the error here.
        mSubject.onNext(deleteTalkInfos);
    }
}
