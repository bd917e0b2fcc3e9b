/*
 * Assembles a CommentInfo for a comment the local user just posted and emits it on a shared
 * PublishSubject. buildComment takes ids and the group name from the response and content and
 * attachment fields from the request. It takes author fields from the Member, stamps the time from
 * TimeUtils and parses mentions out of the text before emitting. sendEvent emits a ready comment
 * on the same subject, so subscribers see both alike.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.CommentRequest;
import com.norrerio.hantalk.network.bean.CommentResponse;
import com.norrerio.hantalk.network.bean.MemberInfo;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.util.TimeUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class WriteCommentEvent {

    private final PublishSubject<CommentInfo> mSubject;
    private static WriteCommentEvent mInstance;

    private WriteCommentEvent () {
        mSubject = PublishSubject.create();
    }

    public static WriteCommentEvent getInstance () {
        if (mInstance == null) {
            mInstance = new WriteCommentEvent();
        }

        return mInstance;
    }

    /**
     * response.data, member, member.getDepartment() and request must all be non-null, since each
     * is dereferenced.
     */
    public void buildComment (Member member, CommentRequest request, CommentResponse response) {
        CommentInfo comment = new CommentInfo();
        comment.groupId = response.data.groupId;
        comment.feedId = response.data.feedId;
        comment.commentId = response.data.commentId;
        comment.groupName = response.data.groupName;
        comment.date = TimeUtils.getCurrentTime();
        comment.sno = member.getSno();
        MemberInfo writer = new MemberInfo();
        writer.sno = member.getSno();
        writer.name = member.getName();
        writer.nickName = member.getNickname();
        writer.profile_pic = member.getProfile_pic();
        writer.rank = member.getRank();
        writer.duty = member.getDuty();
        writer.company = member.getCompany();
        writer.department = member.getDepartment().getName();
        comment.writer = writer;
        comment.text = request.text;
        comment.emo = request.emo;
        comment.attachment = request.attachment;
        comment.fileType = request.fileType;
        comment.size = request.size;
        comment.viewName = request.viewName;
        comment.width = request.width;
        comment.height = request.height;
        comment.permission = true;

        // mentions update
        Pattern p = Pattern.compile("(@\\{[^@}]*\\})");
        // The pattern matches each "@{...}" token whose body holds no '@' or '}'. For "hi
        // @{kim|dev} ok" it matches "@{kim|dev}". request.text must be non-null or matcher throws.
        Matcher m = p.matcher(request.text);

        // A new list is set even when no token matches, so mentions ends up empty, not null.
        comment.mentions = new ArrayList<>();
        int start;
        int end;

        while (m.find()) {
            start = m.start();
            end = m.end();

            String temp = request.text.substring(start, end);
            // Cutting at the first '|' and then dropping the two-character "@{" prefix turns
            // "@{kim|dev}" into "kim".
            temp = temp.split("\\|")[0];
            comment.mentions.add(temp.substring(2));
        }

        mSubject.onNext(comment);
    }

    public Observable<CommentInfo> getObservable  () {
        return mSubject;
    }

    public void sendEvent (CommentInfo comment) {
        mSubject.onNext(comment);
    }
}
