/*
 * Passes GroupInfo values from callers of sendEvent to subscribers of getObservable, through one
 * PublishSubject held by a single, lazily created instance.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.GroupInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class GroupAlarmSettingEvent {


    private final PublishSubject<GroupInfo> mSubject = PublishSubject.create();


    private static GroupAlarmSettingEvent mInstance = null;


    private GroupAlarmSettingEvent() {}


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GroupAlarmSettingEvent getInstance() {


        if (mInstance == null) {


            mInstance = new GroupAlarmSettingEvent();


        }


        return mInstance;


    }


    public Observable<GroupInfo> getObservable() {


        return mSubject;


    }


    /**
     * Only observers already subscribed receive the value, because a PublishSubject replays
     * nothing.
     */
    public void sendEvent(GroupInfo result) {


        mSubject.onNext(result);


    }


}
