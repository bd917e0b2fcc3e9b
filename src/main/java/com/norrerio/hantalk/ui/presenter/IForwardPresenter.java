/*
 * Presenter contract for forwarding. It covers building and handling the long-press talk menu,
 * typed and on-text-change search, setting the query hint, copy and share of feeds, and loading
 * shown on an explicitly passed swipe-refresh layout.
 */
package com.norrerio.hantalk.ui.presenter;

import android.support.v4.widget.SwipeRefreshLayout;

import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.realm.bean.Talk;

public interface IForwardPresenter extends IActivityPresenter {
    String[] buildLongClickTalkMenu(Talk talk, String[] menus);
    void copyContent(FeedInfo info);
    void onClickTalkMenu(int menuIndex, Talk talk, int position);
    void setQueryHint(int keyHintRes);
    void validateExtras(int talkType, String query);
    void checkDataSize(String query, int size);
    void validateShare(FeedInfo info);
    void search(int type, String query);
    void searchOnTextChange(int type, String query);
    void showLoading(SwipeRefreshLayout refreshLayout);
    void hideLoading(SwipeRefreshLayout refreshLayout);
}
