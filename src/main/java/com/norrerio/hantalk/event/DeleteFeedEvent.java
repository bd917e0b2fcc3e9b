/*
 * Singleton broadcasting an int id through a PublishSubject. setFeedId emits rather than stores,
 * so only subscribers present at the call see it.
 */
package com.norrerio.hantalk.event;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class DeleteFeedEvent {

	private static DeleteFeedEvent mInstance;

	private final PublishSubject<Integer> mSubject = PublishSubject.create();

	private DeleteFeedEvent() {}

	public static DeleteFeedEvent getInstance() {
		if (mInstance == null) mInstance = new DeleteFeedEvent();
		return mInstance;
	}

	public Observable<Integer> getObservable() {
		return mSubject;
	}

	public void setFeedId(int feedId) {
		// The int is boxed to Integer for the stream.
		mSubject.onNext(feedId);
	}
}
