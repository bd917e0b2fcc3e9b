package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.GroupInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ModifyHashTagsEvent {


    private final PublishSubject<GroupInfo> mSubject = PublishSubject.create();


    private static ModifyHashTagsEvent mInstance = null;


    private ModifyHashTagsEvent() {}


    public static ModifyHashTagsEvent getInstance() {


        if (mInstance == null) {


            mInstance = new ModifyHashTagsEvent();


        }


        return mInstance;


    }


    public Observable<GroupInfo> getObservable() {


        return mSubject;


    }


    /**
     * Emits the given GroupInfo unchanged to current subscribers only. Nothing is stored for
     * observers that subscribe later.
     */
    public void sendEvent(GroupInfo result) {


        mSubject.onNext(result);


    }


}
