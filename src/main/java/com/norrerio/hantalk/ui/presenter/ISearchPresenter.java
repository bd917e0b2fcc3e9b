/*
 * Declares the search screen contract on IActivityPresenter. Searches run by an int category with
 * either submitted input or text changes. Result handling covers a FeedInfo, through copy and
 * share, and a Talk, through a long-click menu and its action. Loading state is shown and hidden
 * on a SwipeRefreshLayout passed in for each call. buildLongClickTalkMenu is the only member
 * returning a value.
 */
package com.norrerio.hantalk.ui.presenter;

import android.support.v4.widget.SwipeRefreshLayout;

import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.realm.bean.Talk;

public interface ISearchPresenter extends IActivityPresenter {

    void search(int category, String input);

    void searchOnTextChange(int category, String contact);

    void setQueryHint(int query);

    void validateExtras(int requestCode, String position);

    void showLoading(SwipeRefreshLayout searchRefreshLayout);

    void hideLoading(SwipeRefreshLayout searchRefreshLayout);

    void copyContent(FeedInfo feedInfo);

    void checkDataSize(String itemSource, int itemSize);

    String[] buildLongClickTalkMenu(Talk talkInfo, String[] tabs);

    void onClickTalkMenu(int menuItem, Talk talkInfo, int adapterPosition);

    void validateShare(FeedInfo feedInfo);
}
