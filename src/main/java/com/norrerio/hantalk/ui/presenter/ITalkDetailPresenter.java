/*
 * Declares the talk screen presenter contract on IActivityPresenter, and every member returns
 * void. The screen passes in plain data and live widgets: message text with an ImageView and a
 * VideoChatConfig, and a load type with two GetChatMessagesInfo values. It also passes raw widths
 * and heights from layout passes, a DrawerLayout, PopupWindows and an ImageButton, which lets
 * implementations work on those views directly.
 */
package com.norrerio.hantalk.ui.presenter;

import android.support.v4.widget.DrawerLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.GetChatMessagesInfo;
import com.norrerio.hantalk.network.bean.TalkDetailInfo;
import com.norrerio.hantalk.network.bean.VideoChatConfig;
import com.norrerio.hantalk.realm.bean.UntransmittedChatMessageInfo;

import java.util.ArrayList;

public interface ITalkDetailPresenter extends IActivityPresenter {
    void validateMessage(String message, ImageView circleTalkList, VideoChatConfig config);

    void validateNotificationCancel(String groupId, String talkId);

    void validateTalkLoadType(String type, GetChatMessagesInfo messagesInfo, GetChatMessagesInfo filteredMentions);

    void onGlobalLayout(int requestCode, int originWidth, int originHeight);

    void validateDataSize(ArrayList<FileInfo> items, int button, String links);

    /**
     * Retransmission takes UntransmittedChatMessageInfo from the realm bean package, not a network
     * bean.
     */
    void onRetransmitMessage(UntransmittedChatMessageInfo messageInfo);

    void onBackPressed(DrawerLayout drawerLayout, PopupWindow referrer, PopupWindow popupWindow);

    void onClickSettingButton(boolean isOpened);

    /**
     * Four independent booleans are passed, so callers supply every layout flag on each call.
     */
    void setDefaultLayout(boolean isVertical, boolean isNewTab, boolean isFirstItemVisible, boolean isHorizontal);

    void validateTalkDetailInfo(TalkDetailInfo talkDetailInfo, DrawerLayout drawerLayout);

    void onClickTalkArchiveSettingButton(boolean isMessagesExist);

    void onAttachButtonClicked(ImageButton v, PopupWindow paintBgPopup, PopupWindow paintBgPopup2);
}
