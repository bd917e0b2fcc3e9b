/*
 * Decides what the group member screen shows. Refresh and search input become member or search
 * requests on its View, and the result count picks between the list and an empty-search message.
 * The title depends on manager rights. It keeps no state besides the View, so each decision comes
 * only from the arguments of that call.
 */
package com.norrerio.hantalk.ui.presenter;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;

public class GroupMemberPresenter extends ActivityPresenter implements IGroupMemberPresenter {
    public interface View extends ActivityPresenter.View {
        void requestMembers(String groupId);
        void requestSearchMembers(String query);
        void closeSearchView();
        void showList();
        void showEmptyMessage(String msg);
        void showSearchToast();
        void setActivityTitle(String title);
        void setOnManagerClickListener();
    }

    private final View mView;

    public GroupMemberPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void checkDataSize(String query, int size) {
        if (size > 0) {
            mView.showList();
        } else {
            // An empty result shows the query in single quotes, followed by the localized
            // empty-search text; for example, query kim gives 'kim' plus that text.
            mView.showEmptyMessage("'" + query + "'" + MyApplication.getInstance().getString(R.string.empty_search));
        }
    }

    @Override
    public void onBackPressed(SearchView searchView) {
        // Back first closes an active search view, and only a back press with search inactive
        // finishes the activity.
        if (searchView.isActivated()) {
            mView.closeSearchView();
        } else {
            mView.finishActivity();
        }
    }

    @Override
    public void onRefresh(String groupId, String query) {
        // A null or empty query means no search is active, so refresh reloads the group's whole
        // member list instead.
        if (TextUtils.isEmpty(query)) {
            mView.requestMembers(groupId);
        } else {
            mView.requestSearchMembers(query);
        }
    }

    @Override
    public void validate(String groupId) {
        super.validate(groupId);
        mView.requestMembers(groupId);
    }

    @Override
    public void validateManager(boolean isManager) {
        if (isManager) {
            mView.setActivityTitle(MyApplication.getInstance().getString(R.string.manage_member));
            mView.setOnManagerClickListener();
        } else {
            mView.setActivityTitle(MyApplication.getInstance().getString(R.string.member));
        }
    }

    @Override
    public void validateQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            // A search needs at least two characters after trimming, so " a " trims to one
            // character and only shows the toast. An empty query does nothing.
            if (query.trim().length() > 1) {
                mView.requestSearchMembers(query);
            } else {
                mView.showSearchToast();
            }
        }
    }
}
