/*
 * Singleton relay of ChatMessageInfo to subscribers. It is fed either a ready object through
 * sendEvent or a Talk through buildChatMessageInfo, and both paths emit on one shared subject.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.realm.bean.Talk;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class CreateTalkEvent {
	private static CreateTalkEvent mInstance;

	private final PublishSubject<ChatMessageInfo> mSubject = PublishSubject.create();

	private CreateTalkEvent() {}

	public static CreateTalkEvent getInstance() {
		if (mInstance == null) mInstance = new CreateTalkEvent();
		return mInstance;
	}

	public Observable<ChatMessageInfo> getObservable() {
		return mSubject;
	}

	public void sendEvent(ChatMessageInfo data) {
		mSubject.onNext(data);
	}

	/**
	 * Copies only chatId and sno from the Talk into a fresh ChatMessageInfo and emits it, so its
	 * other fields keep their defaults. A null talk throws before anything is emitted.
	 */
	public void buildChatMessageInfo(final Talk talk) {
		ChatMessageInfo cti = new ChatMessageInfo();
		cti.chatId = talk.getChatId();
		cti.sno = talk.getSno();
		mSubject.onNext(cti);
	}

}
