/*
 * Hands whole ArrayList batches of GroupInfo from a sender to subscribers of one shared
 * PublishSubject, reached through a lazily created single instance.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.GroupInfo;

import java.util.ArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class GroupListEvent {


    private final PublishSubject<ArrayList<GroupInfo>> mSubject = PublishSubject.create();


    private static GroupListEvent mInstance = null;


    private GroupListEvent() {}


    public static GroupListEvent getInstance() {


        if (mInstance == null) {


            mInstance = new GroupListEvent();


        }


        return mInstance;


    }


    public Observable<ArrayList<GroupInfo>> getObservable() {


        return mSubject;


    }


    /**
     * The list is passed to subscribers as given, and lists sent before a subscription are not
     * replayed.
     */
    public void setGroupList(ArrayList<GroupInfo> result) {


        mSubject.onNext(result);


    }


}
