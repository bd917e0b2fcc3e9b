/*
 * Singleton that passes a group id string to current subscribers of its PublishSubject, without
 * keeping or replaying it.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class DeleteGroupEvent {

	private static DeleteGroupEvent mInstance;

	private final PublishSubject<String> mSubject = PublishSubject.create();

	private DeleteGroupEvent() {}

	public static DeleteGroupEvent getInstance() {
		if (mInstance == null) mInstance = new DeleteGroupEvent();
		return mInstance;
	}

	public Observable<String> getObservable() {
		return mSubject;
	}

	public void setGroupId(String groupIdList) {
		// The string goes out unchanged, with no splitting or checking here.
		mSubject.onNext(groupIdList);
	}
}
