/*
 * Passes CommentInfo objects from setComment to subscribers of getObservable, via one
 * PublishSubject in a lazily created shared instance.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.CommentInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ModifyCommentEvent {


    private final PublishSubject<CommentInfo> mSubject = PublishSubject.create();


    private static ModifyCommentEvent mInstance = null;


    private ModifyCommentEvent() {}


    public static ModifyCommentEvent getInstance() {


        if (mInstance == null) {


            mInstance = new ModifyCommentEvent();


        }


        return mInstance;


    }


    public Observable<CommentInfo> getObservable() {


        return mSubject;


    }


    /**
     * The comment reaches only current subscribers; a PublishSubject keeps no earlier values.
     */
    public void setComment(CommentInfo result) {


        mSubject.onNext(result);


    }


}
