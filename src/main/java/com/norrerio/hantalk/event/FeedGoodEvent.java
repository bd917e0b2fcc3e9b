/*
 * Singleton that relays a FeedInfo to observers subscribed through getObservable. setNewsfeed
 * emits rather than stores, so only current subscribers see it.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.FeedInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class FeedGoodEvent {

	private static FeedGoodEvent mInstance;

	private final PublishSubject<FeedInfo> mSubject = PublishSubject.create();

	private FeedGoodEvent() {}

	public static FeedGoodEvent getInstance() {
		if (mInstance == null) mInstance = new FeedGoodEvent();
		return mInstance;
	}

	public Observable<FeedInfo> getObservable() {
		return mSubject;
	}

	public void setNewsfeed(FeedInfo feedInfo) {
		// The FeedInfo is delivered by reference on the caller's thread.
		mSubject.onNext(feedInfo);
	}
}
