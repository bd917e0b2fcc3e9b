/*
 * Assembles a GroupInfo for a newly created group from the request, the server response and the
 * current member, then emits it on a PublishSubject held by a lazily created shared instance.
 * sendEvent emits a prepared GroupInfo on the same subject.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.PostGroupRequest;
import com.norrerio.hantalk.network.bean.PostGroupResponse;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.util.TimeUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class NewGroupEvent {


    private final PublishSubject<GroupInfo> mSubject = PublishSubject.create();


    private static NewGroupEvent mInstance = null;


    private NewGroupEvent() {}


    public static NewGroupEvent getInstance() {


        if (mInstance == null) {


            mInstance = new NewGroupEvent();


        }


        return mInstance;


    }


    public void buildGroup(Member me, PostGroupRequest request, PostGroupResponse response) {

        GroupInfo info = new GroupInfo();


        // The id comes from response.data rather than the request, so data must be non-null or
        // this line throws NullPointerException.
        info.groupId = response.data.groupId;


        info.name = request.name;


        info.description = request.description;


        info.profile_pic = request.profile_pic;


        info.admin = me.getSno();


        // The member count is the number of entries in request.members; for example, three members
        // give 3.
        info.memberCount = request.members.size();


        info.anonymous = request.anonymous;


        info.hashes = request.hashes;


        info.date = TimeUtils.getCurrentTime();


        info.lastUpdate = TimeUtils.getCurrentTime();


        info.userInvite = request.userInvite;


        info.isPublic = request.isPublic;


        info.isAdmin = true;


        mSubject.onNext(info);

    }


    public Observable<GroupInfo> getObservable() {


        return mSubject;


    }


    public void sendEvent(GroupInfo result) {


        mSubject.onNext(result);


    }


}
