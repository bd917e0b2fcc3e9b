/*
 * Singleton relay of ChatMessageInfo. It accepts a ready object through sendEvent or builds one
 * from a Talk, and both paths feed one PublishSubject that delivers only to existing subscribers.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.realm.bean.Talk;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class DeleteTalkEvent {

    private static DeleteTalkEvent mInstance;

    private final PublishSubject<ChatMessageInfo> mSubject = PublishSubject.create();

    private DeleteTalkEvent() {}

    public static DeleteTalkEvent getInstance() {
        if (mInstance == null) mInstance = new DeleteTalkEvent();
        return mInstance;
    }

    public Observable<ChatMessageInfo> getObservable() {
        return mSubject;
    }

    /**
     * Emits the given object unchanged, and null is passed through.
     */
    public void sendEvent(ChatMessageInfo data) {
        mSubject.onNext(data);
    }

    /**
     * Only chatId and sno are copied from the Talk, and every other field stays at its default. A
     * null talk throws before emission.
     */
    public void buildChatMessageInfo(final Talk talk) {
        ChatMessageInfo cti = new ChatMessageInfo();
        cti.chatId = talk.getChatId();
        cti.sno = talk.getSno();
        mSubject.onNext(cti);
    }
}
