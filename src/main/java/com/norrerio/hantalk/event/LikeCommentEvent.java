/*
 * Pushes CommentInfo objects to subscribers of one shared PublishSubject, reached through a lazily
 * created instance.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.CommentInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class LikeCommentEvent {


    private final PublishSubject<CommentInfo> mSubject = PublishSubject.create();


    private static LikeCommentEvent mInstance = null;


    private LikeCommentEvent() {}


    public static LikeCommentEvent getInstance() {


        if (mInstance == null) {


            mInstance = new LikeCommentEvent();


        }


        return mInstance;


    }


    public Observable<CommentInfo> getObservable() {


        return mSubject;


    }


    /**
     * Has the same effect as sendEvent. Both feed the one subject, so subscribers cannot tell
     * which method emitted a given comment.
     */
    public void setNewsfeedComment(CommentInfo result) {


        mSubject.onNext(result);


    }


    public void sendEvent(CommentInfo info) {

        mSubject.onNext(info);


    }


}
