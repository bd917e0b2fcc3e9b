/*
 * Builds a new GroupInfo from an edit request and the current member and emits it, or emits a
 * ready GroupInfo through sendEvent. Both paths feed one PublishSubject in a lazily created shared
 * instance.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.PostGroupRequest;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.util.TimeUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ModifyGroupEvent {


    private final PublishSubject<GroupInfo> mSubject = PublishSubject.create();


    private static ModifyGroupEvent mInstance = null;


    private ModifyGroupEvent() {}


    public static ModifyGroupEvent getInstance() {


        if (mInstance == null) {


            mInstance = new ModifyGroupEvent();


        }


        return mInstance;


    }


    /**
     * The group id comes from the request, the admin from me.getSno(), and isAdmin is forced to
     * true.
     */
    public void buildGroup(Member me, PostGroupRequest request) {

        GroupInfo info = new GroupInfo();


        info.groupId = request.groupId;


        info.name = request.name;


        info.description = request.description;


        info.profile_pic = request.profile_pic;


        info.admin = me.getSno();


        // feedNotice takes its value from the request's forceNotiOffOption.
        info.feedNotice = request.forceNotiOffOption;


        info.anonymous = request.anonymous;


        info.hashes = request.hashes;


        // date and lastUpdate come from two separate getCurrentTime calls.
        info.date = TimeUtils.getCurrentTime();


        info.lastUpdate = TimeUtils.getCurrentTime();


        info.userInvite = request.userInvite;


        info.isPublic = request.isPublic;


        info.isAdmin = true;


        // Emits directly on the subject, with the same effect as calling sendEvent.
        mSubject.onNext(info);

    }


    public Observable<GroupInfo> getObservable() {


        return mSubject;


    }


    public void sendEvent(GroupInfo result) {


        mSubject.onNext(result);


    }


}
