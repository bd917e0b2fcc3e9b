/*
 * Singleton that broadcasts a CommentInfo to current subscribers. setCommentId is the emitting
 * call: it stores nothing, so later subscribers never see past values.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.CommentInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class DeleteCommentEvent {

	private static DeleteCommentEvent mInstance;

	private final PublishSubject<CommentInfo> mSubject = PublishSubject.create();

	private DeleteCommentEvent() {}

	public static DeleteCommentEvent getInstance() {
		if (mInstance == null) mInstance = new DeleteCommentEvent();
		return mInstance;
	}

	public Observable<CommentInfo> getObservable() {
		return mSubject;
	}

	public void setCommentId(CommentInfo commentId) {
		// The whole CommentInfo is emitted exactly as received.
		mSubject.onNext(commentId);
	}
}
