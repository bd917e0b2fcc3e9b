/*
 * Presenter contract for a feed detail screen. It covers comment input and position checks, the
 * comment and like counters, validation of a feed result with its request code, sharing, copying,
 * notification cancel, and mention parsing into an editable text with a label popup.
 */
package com.norrerio.hantalk.ui.presenter;

import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.ui.widget.SpannedEditText;

import java.util.ArrayList;

public interface IFeedDetailPresenter extends IActivityPresenter {
    void validateComment(String text, RelativeLayout inputLayout, ImageView addPicture);
    void validateCommentCountView(int commentCount);
    void validateCommentPosition(int position, String commentId, ArrayList<CommentInfo> comments);
    void validateFeed(int result, FeedInfo feedInfo, int requestCode);
    void validateGoodCountView(int goodCount);
    void validateGroupList(ArrayList<GroupInfo> groupInfos);
    /**
     * The ids here are ints, unlike the String group ids that GroupPresenter uses for its
     * notification cancel.
     */
    void validateNotificationCancel(int groupId, int feedId, int commentId);
    void validateShare(FeedInfo feedInfo);
    void parseContent(SpannedEditText editText, String moimId, int feedId, PopupWindow mLabelPopup);
    void copyContent(FeedInfo feedInfo);
}
