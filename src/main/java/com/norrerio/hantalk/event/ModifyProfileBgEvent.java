package com.norrerio.hantalk.event;

import com.norrerio.hantalk.realm.bean.Member;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Shared Member bus. The emitted Member is the caller's own object, so subscribers also see any
 * later changes to it.
 */
public final class ModifyProfileBgEvent {


    private final PublishSubject<Member> mSubject = PublishSubject.create();


    private static ModifyProfileBgEvent mInstance = null;


    private ModifyProfileBgEvent() {}


    public static ModifyProfileBgEvent getInstance() {


        if (mInstance == null) {


            mInstance = new ModifyProfileBgEvent();


        }


        return mInstance;


    }


    public Observable<Member> getObservable() {


        return mSubject;


    }


    public void sendEvent(Member result) {


        mSubject.onNext(result);


    }


}
