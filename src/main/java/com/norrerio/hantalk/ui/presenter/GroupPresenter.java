/*
 * Holds the decision logic for a group's newsfeed screen and passes each outcome to its View. It
 * checks the incoming group id before loading, chooses between the full feed and a keyword search,
 * and shows the list or an empty message. It also gates sharing, settings, hashtag setup and the
 * my-home profile section. Copying and notification cancel go straight through application-wide
 * helpers, while all drawing and network requests are View calls. The presenter keeps only the
 * View reference, so callers supply ids, queries and permissions on every call.
 */
package com.norrerio.hantalk.ui.presenter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.SearchView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.notification.NotiManager;
import com.norrerio.hantalk.util.ClipboardUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.ViewUtils;

import java.util.ArrayList;

public class GroupPresenter extends ActivityPresenter implements IGroupPresenter {
    public interface View extends ActivityPresenter.View {
        void drawGroupDetail(GroupInfo groupInfo);
        void showChangePictureDialog();
        void setGroupTitle(String title);
        void startSelectGroupActivity(FeedInfo feedInfo);
        void onLoadedFeedList(ArrayList<FeedInfo> feeds);
        void showEmptyMessage(String message);
        void showList();
        void moveScrollTop();
        void startWriteFeedActivity();
        void loadData();
        void requestAllNewsfeed(String groupId);
        void requestKeywordNewsfeed(String groupId, String label);
        void showSearchErrorToast();
        void closeSearchView();
        void startGroupSetting(GroupInfo groupInfo);
        void startMyHomeSetting(GroupInfo groupInfo);
        void initCropSetting();
        void initGroupBadge();
        void makeCropImage(Uri uri);
        void uploadProfileImage(Context context, Uri uri);
        void setMyHomeShow();
        void setMyHomeHide();
        void drawMyProfile();
        void resetProfileImage(Context context);
        void hideHashTagSettingButton();
        void showHashTagSettingButton();
        void startHashTagSetting();
    }

    private final View mView;

    public GroupPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void checkListSize(int size) {
        // A size of zero or less shows the empty-newsfeed message instead of the list.
        if (size > 0) mView.showList(); else mView.showEmptyMessage(MyApplication.getInstance().getString(R.string.empty_newsfeed));
    }

    @Override
    public void copyContent(FeedInfo info) {
        SpannableStringBuilder str = new SpannableStringBuilder(info.text);
        // The text goes through ViewUtils.parseMention with the feed's mentions, so the clipboard
        // gets the string that call builds, not necessarily info.text as stored.
        str = ViewUtils.parseMention(info.mentions, info.text, str);
        ClipboardUtils.copy(MyApplication.getInstance(), str.toString());
        mView.showToast(MyApplication.getInstance().getString(R.string.message_copied));
    }

    @Override
    public void onBackPressed(SearchView searchView) {
        if (searchView.isActivated()) {
            mView.closeSearchView();
        } else {
            mView.finishActivity();
        }
    }

    @Override
    public void onClickHashTagSetting(boolean isAdmin, boolean isManager) {
        // Admins and managers both open the hashtag setting, and anyone else has the button
        // hidden, the same split that validatePermission uses.
        if (isAdmin) {
            mView.startHashTagSetting();
        } else if (isManager) {
            mView.startHashTagSetting();
        } else {
            mView.hideHashTagSettingButton();
        }
    }

    @Override
    public void onGroupSettingClicked(GroupInfo info) {
        if (info != null) {
            // The user's own room opens its own settings screen; a null info is ignored.
            if (info.isMyRoom) {
                mView.startMyHomeSetting(info);
            } else {
                mView.startGroupSetting(info);
            }
        }
    }

    @Override
    public void search(String groupId, String query) {
        // A query shorter than two characters after trimming shows an error toast and sends no
        // request. Otherwise loading is shown before the keyword request starts.
        if (query.trim().length() > 1) {
            mView.showLoading();
            mView.requestKeywordNewsfeed(groupId, query);
        } else {
            mView.showSearchErrorToast();
        }
    }

    @Override
    public void validate(String groupId) {
        // Without a group id there is nothing to load, so the activity closes.
        if (TextUtils.isEmpty(groupId)) {
            mView.finishActivity();
        } else {
            mView.loadData();
        }
    }

    @Override
    public void validateGroupExtra(String groupId, String groupTitle) {
        // The title is applied before the id check, so it is set even when the activity then
        // finishes.
        if (!TextUtils.isEmpty(groupTitle)) {
            mView.setGroupTitle(groupTitle);
        }

        if (TextUtils.isEmpty(groupId)) {
            mView.finishActivity();
        } else {
            mView.loadData();
        }
    }

    @Override
    public void validateKeyword(String groupId, String keyword) {
        // Loading is shown in both branches, and an empty keyword fetches the whole feed.
        mView.showLoading();
        if (TextUtils.isEmpty(keyword)) {
            mView.requestAllNewsfeed(groupId);
        } else {
            mView.requestKeywordNewsfeed(groupId, keyword);
        }
    }

    @Override
    public void validateMyHome(boolean isMyHome) {
        // Only the user's own home shows the profile section, draws the profile and prepares the
        // crop setting used for picture changes.
        if (isMyHome) {
            mView.setMyHomeShow();
            mView.drawMyProfile();
            mView.initCropSetting();
        } else {
            mView.setMyHomeHide();
        }
    }

    @Override
    public void validateNotificationCancel(String groupId, String lastNotificationGroupId) {
        // The group notification is cancelled only when both ids are non-empty and equal. After
        // that the application-wide id is reset to empty. The View is cast to Context, so it must
        // be an Android Context such as the activity.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(lastNotificationGroupId)) return;
        if (!groupId.equals(lastNotificationGroupId)) return;
        NotiManager.cancel((Context) mView, NotiManager.TAG_GROUP_NOTIFICATION, NotiManager.GROUP_NOTIFICATION_ID);
        MyApplication.lastNotificationGroupId = "";
    }

    @Override
    public void validatePermission(boolean isAdmin, boolean isManager) {
        if (isAdmin) {
            mView.showHashTagSettingButton();
        } else if (isManager) {
            mView.showHashTagSettingButton();
        } else {
            mView.hideHashTagSettingButton();
        }
    }

    @Override
    public void validateSearchFeed(ArrayList<FeedInfo> feeds, int startIndex, String query) {
        // A startIndex of 0 marks the first page, and an empty first page shows the quoted query
        // with the empty-search text. Later pages always go to onLoadedFeedList, even when empty,
        // and never show the empty message.
        if (startIndex == 0) {
            if (feeds.size() == 0) {
                mView.showEmptyMessage("'" + query + "'" + MyApplication.getInstance().getString(R.string.empty_search));
            } else {
                mView.onLoadedFeedList(feeds);
                mView.showList();
            }
        } else {
            mView.onLoadedFeedList(feeds);
        }
    }

    @Override
    public void validateShare(FeedInfo info) {
        if (info != null) {
            // Only a feed with no mentions that is not secret can be shared to another group. A
            // null feed finishes the activity.
            if (Utils.isListEmpty(info.mentions) && !info.isSecret) {
                mView.startSelectGroupActivity(info);
            } else {
                mView.showToast(MyApplication.getInstance().getString(R.string.message_permission_share));
            }
        } else {
            mView.finishActivity();
        }
    }

    @Override
    public void validateUploadProfile(Context context, Uri resultUri) {
        // A null crop result shows a could-not-read-file toast instead of uploading.
        if (resultUri != null) {
            mView.uploadProfileImage(context, resultUri);
        } else {
            mView.showToast(context.getString(R.string.message_not_read_file));
        }
    }

    @Override
    public void validateWriteFeed(GroupInfo groupInfo) {
        // Writing starts only when group info is present; a null groupInfo does nothing.
        if (groupInfo != null) {
            mView.startWriteFeedActivity();
        }
    }
}
