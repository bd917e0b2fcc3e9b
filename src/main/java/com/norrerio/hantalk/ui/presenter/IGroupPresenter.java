/*
 * Declares what a group feed screen asks of its presenter, on top of IActivityPresenter. Every
 * member returns void, so no result comes back through the call itself. Inputs are mostly plain
 * values: group and talk ids, a feed list with a position, a picked image Uri with its Context,
 * keyword strings and two permission flags. The one widget passed in is the SearchView given to
 * back handling.
 */
package com.norrerio.hantalk.ui.presenter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.SearchView;

import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GroupInfo;

import java.util.ArrayList;

public interface IGroupPresenter extends IActivityPresenter {

    void validateNotificationCancel(String groupId, String talkId);

    void onBackPressed(SearchView searchView);

    void search(String tabTitle, String title);

    void validateMyHome(boolean isNewMyRoom);

    void validateSearchFeed(ArrayList<FeedInfo> data, int position, String title);

    void onGroupSettingClicked(GroupInfo groupInfo);

    void validateWriteFeed(GroupInfo groupInfo);

    void checkListSize(int size);

    void validateShare(FeedInfo feedInfo);

    void validateGroupExtra(String position, String children);

    void copyContent(FeedInfo feedInfo);

    /**
     * Takes a Context alongside the Uri, so an implementation has one available for the upload
     * step without holding its own.
     */
    void validateUploadProfile(Context content, Uri fileUri);

    void validateKeyword(String keyword, String updated);

    void validatePermission(boolean isManager, boolean isAppAdmin);

    void onClickHashTagSetting(boolean isUpdated, boolean isFiltered);
}
