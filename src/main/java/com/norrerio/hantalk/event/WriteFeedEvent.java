/*
 * Assembles a FeedInfo for a feed the local user just posted and emits it on a shared
 * PublishSubject. buildFeed takes ids, content and flags such as isSecret and isMentioned from the
 * request and the feedId from the response. Author fields come from the Member, and the group name
 * and hashes from groupInfo. Unlike ShareFeedEvent, it builds mentions by parsing the request
 * text. sendEvent is the final emitting step and also takes ready feeds.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.FeedResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.MemberInfo;
import com.norrerio.hantalk.network.bean.WriteFeedRequest;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.util.TimeUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class WriteFeedEvent {
    private final PublishSubject<FeedInfo> mSubject;
    private static WriteFeedEvent mInstance;

    private WriteFeedEvent () {
        mSubject = PublishSubject.create();
    }

    public static WriteFeedEvent getInstance () {
        if (mInstance == null) {
            mInstance = new WriteFeedEvent();
        }

        return mInstance;
    }

    /**
     * request, response.data, me, me.getDepartment() and groupInfo must all be non-null, since
     * each is dereferenced.
     */
    public void buildFeed (WriteFeedRequest request, FeedResponse response, Member me, GroupInfo groupInfo) {
        FeedInfo feed = new FeedInfo();
        feed.groupId = request.groupId;
        feed.feedId = response.data.feedId;
        feed.groupName = groupInfo.name;
        feed.sno = me.getSno();
        MemberInfo writer = new MemberInfo();
        writer.sno = me.getSno();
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
        feed.isSecret = request.isSecret;
        feed.isMentioned = request.isMentioned;

        // mentions update
        Pattern p = Pattern.compile("(@\\{[^@}]*\\})");
        // Matches each "@{...}" token with no '@' or '}' inside. For "meet @{lee|hr} now" the
        // match is "@{lee|hr}". request.text must be non-null or matcher throws.
        Matcher m = p.matcher(request.text);

        // Replaced with a fresh list even when no token matches, so mentions is empty rather than
        // null.
        feed.mentions = new ArrayList<>();
        int start;
        int end;

        while (m.find()) {
            start = m.start();
            end = m.end();

            String temp = request.text.substring(start, end);
            // Keeping the text before the first '|' and dropping the "@{" prefix turns "@{lee|hr}"
            // into "lee".
            temp = temp.split("\\|")[0];
            feed.mentions.add(temp.substring(2));
        }

        feed.hashes = groupInfo.hashes;
        feed.date = TimeUtils.getCurrentTime();
        feed.dateTitle = request.dateTitle;
        feed.startDate = request.startDate;
        feed.endDate = request.endDate;
        feed.color = request.color;
        feed.attachments = request.attachments;

        sendEvent(feed);
    }

    public Observable<FeedInfo> getObservable () {
        return mSubject;
    }

    public void sendEvent (FeedInfo feed) {
        mSubject.onNext(feed);
    }
}
