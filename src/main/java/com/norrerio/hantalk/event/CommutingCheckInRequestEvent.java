/*
 * Singleton bus carrying a CommutingCheckRequest from sendEvent to subscribers of getObservable.
 * The PublishSubject delivers on the caller's thread and replays nothing, so subscribers must
 * attach before a request is sent.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.CommutingCheckRequest;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class CommutingCheckInRequestEvent {
	
	private static CommutingCheckInRequestEvent mInstance;
	
	private final PublishSubject<CommutingCheckRequest> mSubject = PublishSubject.create();
	
	private CommutingCheckInRequestEvent() {}
	
	public static CommutingCheckInRequestEvent getInstance() {
		if (mInstance == null) mInstance = new CommutingCheckInRequestEvent();
		return mInstance;
	}
	
	public Observable<CommutingCheckRequest> getObservable() {
		return mSubject;
	}
	
	public void sendEvent(CommutingCheckRequest checkInRequest) {
		// The request object goes out by reference, not as a copy.
		mSubject.onNext(checkInRequest);
	}
}
