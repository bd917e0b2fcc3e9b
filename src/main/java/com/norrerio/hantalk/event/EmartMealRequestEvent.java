/*
 * Singleton bus that hands a meal check request object from sendEvent to subscribers of
 * getObservable. The PublishSubject delivers synchronously and keeps no history.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.EmartMealCheckRequest;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class EmartMealRequestEvent {
	
	private static EmartMealRequestEvent mInstance;
	
	private final PublishSubject<EmartMealCheckRequest> mSubject = PublishSubject.create();
	
	private EmartMealRequestEvent() {}
	
	public static EmartMealRequestEvent getInstance() {
		if (mInstance == null) mInstance = new EmartMealRequestEvent();
		return mInstance;
	}
	
	public Observable<EmartMealCheckRequest> getObservable() {
		return mSubject;
	}
	
	public void sendEvent(EmartMealCheckRequest mealRequest) {
		// The request goes out by reference, so later changes by the sender are visible to
		// subscribers that held on to it.
		mSubject.onNext(mealRequest);
	}
}
