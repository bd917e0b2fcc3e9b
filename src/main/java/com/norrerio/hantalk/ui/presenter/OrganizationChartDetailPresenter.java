/*
 * Checks the search query length before a member search, then shows either the results or an empty
 * message. Back closes an open search before it leaves the screen.
 */
package com.norrerio.hantalk.ui.presenter;

import android.support.v7.widget.SearchView;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.SearchTreesInfo;

public class OrganizationChartDetailPresenter extends ActivityPresenter implements IOrganizationChartDetailPresenter {

    private final OrganizationChartDetailPresenter.View mView;

    public OrganizationChartDetailPresenter(OrganizationChartDetailPresenter.View view) {
        super(view);
        mView = view;
    }

    public interface View extends ActivityPresenter.View {
        void drawSearchMemberList(SearchTreesInfo searchTreesInfo);
        void closeSearchView();
        void hideSearchEmpty();
        void showSearchEmpty(String text);
        void showDepartment();
        void hideDepartment();
        void showMainContents();

        void requestSearchMember(String searchString);
    }

    @Override
    public void search(String searchString) {
        // At least two characters must remain after trimming, so " a " trims to length 1 and only
        // shows a toast. The untrimmed string is what gets requested.
        if(searchString.trim().length() > 1) {
            mView.requestSearchMember(searchString);
        } else {
            mView.showToast(MyApplication.getInstance().getString(R.string.group_search_toast));
        }
    }

    @Override
    public void onBackPressed(SearchView searchView) {
        // An activated search view is closed instead of finishing the activity.
        if (searchView.isActivated()) {
            mView.closeSearchView();
        }else {
            mView.finishActivity();
        }
    }

    @Override
    public void validateSearchMembers(SearchTreesInfo searchTreesInfo, String searchString) {
        // With zero users the message is the quoted query followed by the empty-search text, so
        // kim becomes 'kim' plus that text. Otherwise the empty state is hidden before the list is
        // drawn.
        if(searchTreesInfo.user_count == 0) {
            String empty = String.format("'%s'%s", searchString, MyApplication.getInstance().getString(R.string.empty_search));
            mView.showSearchEmpty(empty);
        } else {
            mView.hideSearchEmpty();
            mView.drawSearchMemberList(searchTreesInfo);
        }

    }

}
