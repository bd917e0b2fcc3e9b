/*
 * Builds a FeedInfo for a feed that was just written and shared, then broadcasts it through one
 * process-wide PublishSubject. buildFeed merges several sources: group id, content, accesses and
 * mentions from the request, the feedId from the response, author fields from the local Member,
 * and name and hashes from the group. It ends by calling setFeed, which can also be called
 * directly with a ready feed. Only subscribers already attached to getObservable receive each
 * feed, since a PublishSubject does not replay.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.FeedResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.MemberInfo;
import com.norrerio.hantalk.network.bean.WriteFeedRequest;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.util.TimeUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ShareFeedEvent {
    private final PublishSubject<FeedInfo> mSubject;
    private static ShareFeedEvent mInstance;

    private ShareFeedEvent () {
        mSubject = PublishSubject.create();
    }

    public static ShareFeedEvent getInstance () {
        if (mInstance == null) {
            mInstance = new ShareFeedEvent();
        }

        return mInstance;
    }

    /**
     * Every argument except startGroupId is dereferenced, as are response.data and
     * me.getDepartment(), so all must be non-null. startGroupId is copied through as given, and
     * mentions are taken from the request as they are, without parsing the text.
     */
    public void buildFeed (WriteFeedRequest request, FeedResponse response, Member me, GroupInfo groupInfo, String startGroupId) {
        FeedInfo feed = new FeedInfo();
        feed.groupId = request.groupId;
        feed.feedId = response.data.feedId;
        feed.groupName = groupInfo.name;
        feed.sno = me.getSno();
        MemberInfo writer = new MemberInfo();
        writer.name = me.getName();
        writer.nickName = me.getNickname();
        writer.profile_pic = me.getProfile_pic();
        writer.rank = me.getRank();
        writer.duty = me.getDuty();
        writer.company = me.getCompany();
        writer.department = me.getDepartment().getName();
        feed.writer = writer;
        feed.permission = true;
        feed.title = request.title;
        feed.text = request.text;
        feed.accesses = request.accesses;
        feed.hashes = groupInfo.hashes;
        feed.date = TimeUtils.getCurrentTime();
        feed.dateTitle = request.dateTitle;
        feed.startDate = request.startDate;
        feed.endDate = request.endDate;
        feed.color = request.color;
        feed.attachments = request.attachments;
        feed.mentions = request.mentions;
        feed.startGroupId = startGroupId;

        setFeed(feed);
    }

    public Observable<FeedInfo> getObservable () {
        return mSubject;
    }

    public void setFeed (FeedInfo feed) {
        mSubject.onNext(feed);
    }
}
