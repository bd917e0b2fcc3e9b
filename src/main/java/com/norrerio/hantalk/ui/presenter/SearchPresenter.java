/*
 * Drives a search screen whose behaviour is picked by an integer type. validateExtras sets up
 * adapters and listeners for the type, setQueryHint sets the hint, and search or
 * searchOnTextChange route the query to the matching view search. checkDataSize then switches
 * between the list and an empty message. Long-press menu labels for a talk are filled by
 * buildLongClickTalkMenu, and onClickTalkMenu handles a choice by its slot index. validateShare
 * and copyContent act on a selected feed, and every visible effect goes through the View
 * callbacks.
 */
package com.norrerio.hantalk.ui.presenter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.SetChatFavoriteRequest;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.util.ClipboardUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.ViewUtils;

public class SearchPresenter extends ActivityPresenter implements ISearchPresenter {
  private final View mView;

  public SearchPresenter(View mView) {
    super(mView);
    this.mView = mView;
  }

  public interface View extends ActivityPresenter.View {
    void setRefreshing(boolean result);
    void showLoadingDialog();
    void hideLoadingDialog();
    void setRefreshDisabled();
    void setTalkDetailAdapter();
    void setTalkAdapter();
    void setScrollListener();
    void setWithEvent();
    void setWithAdapter();
    void searchTalk(String query);
    void searchTalkDetail(String query);
    void searchNewsfeed(String query);
    void setQuery(String query);
    void clearNewsFeed();
    void searchGroup(String query);
    void setSearchHintText(String searchHintText);
    void clearTalkDetail();
    void showSearchErrorToast();
    void showEmptyMessage(String message);
    void startGroupTalkSettingActivity(String chatId);
    void startChatNameActivity(String chatId);
    void showExitDialog(String chatId, int position);
    void setAlarm(String chatId, SetNoticeRequest requestData, int position);
    void setFavorite(String chatId, SetChatFavoriteRequest requestData, int position);
    void startSelectGroupActivity(FeedInfo feedInfo);
    void showList();
  }

  /**
   * Uses the pull-to-refresh spinner while the layout is enabled and a modal dialog otherwise.
   * hideLoading tests the same flag, so the enabled state must not change between the two calls or
   * the wrong indicator is hidden.
   */
  @Override public void showLoading(SwipeRefreshLayout mRefreshLayout) {
    if (mRefreshLayout.isEnabled()) mView.setRefreshing(true);
    else mView.showLoadingDialog();
  }

  @Override public void hideLoading(SwipeRefreshLayout mRefreshLayout) {
    if (mRefreshLayout.isEnabled()) mView.setRefreshing(false);
    else mView.hideLoadingDialog();
  }

  /**
   * Any type other than 1, 5 or 6 closes the activity. Types 1 and 5 call setRefreshDisabled
   * before setting their adapter.
   */
  @Override public void validateExtras(int type, String query) {
    switch (type) {
      case 1:
        mView.setRefreshDisabled();
        mView.setTalkAdapter();

        break;
      case 6:
        mView.setWithEvent();
        mView.setWithAdapter();
        mView.setScrollListener();
        // A non-empty query is prefilled with a leading hash, so "news" becomes "#news". An empty
        // or null query leaves the field untouched.
        if (!TextUtils.isEmpty(query)) {
          query = String.format("%s%s", "#", query);
          mView.setQuery(query);
        }
        break;
      case 5:
        mView.setRefreshDisabled();
        mView.setTalkDetailAdapter();
        break;
      default:
        mView.finishActivity();
        break;
    }
  }

  /**
   * Types 1 and 6 share the same hint string, and any other type sets no hint.
   */
  @Override public void setQueryHint(int type) {
    switch (type) {
      case 1:
        mView.setSearchHintText(
            MyApplication.getInstance().getString(R.string.hint_main_talk_search));
        break;
      case 5:
        mView.setSearchHintText(
            MyApplication.getInstance().getString(R.string.hint_talk_detail_search));
        break;
      case 6:
        mView.setSearchHintText(
            MyApplication.getInstance().getString(R.string.hint_main_talk_search));
        break;
    }
  }

  @Override public void search(int type, String query) {
    switch (type) {
      case 1:
        mView.searchTalk(query);
        break;
      case 5:
        // detail search needs at least two non-blank characters
        if (query == null || query.trim().length() <= 1) {
          // For example, " a " trims to length 1 and only shows the toast. "ab" first clears the
          // previous detail results and then searches.
          mView.showSearchErrorToast();
        } else {
          mView.clearTalkDetail();
          mView.searchTalkDetail(query);
        }
        break;
      case 6:
        // Old newsfeed results are cleared before the group search starts.
        mView.clearNewsFeed();
        mView.searchGroup(query);
        break;
    }
  }

  @Override public void searchOnTextChange(int type, String query) {
    // Only type 1 searches as the user types; types 5 and 6 search only through search.
    if (1 == type || 1 == type) {
      mView.searchTalk(query);
    }
  }

  @Override public void checkDataSize(String query, int itemCount) {
    if(itemCount>0) {
      mView.showList();
    } else {
      // For query "cat" the message is 'cat' in quotes followed directly by the empty_search
      // string, with no space added.
      String emptyMessage = String.format("'%s'%s", query, MyApplication.getInstance().getString(R.string.empty_search));
      mView.showEmptyMessage(emptyMessage);
    }
  }

  /**
   * Overwrites slots 0 to 2 of the caller's array in place and returns that same array, so the
   * array needs at least three entries, and any slot 3 keeps its caller-supplied label. Labels
   * follow the current state: a talk with notices on gets alarm_off.
   */
  @Override public String[] buildLongClickTalkMenu(Talk talk, String[] resArray) {
    Context context = MyApplication.getInstance();
    resArray[0] = context.getString(talk.isMobileNotice() ? R.string.alarm_off : R.string.alarm_on);
    resArray[1] =
        context.getString(talk.isFavorite() ? R.string.remove_favorite : R.string.add_favorite);
    resArray[2] = context.getString(R.string.talk_setting);
    return resArray;
  }

  @Override public void onClickTalkMenu(int index, Talk talk, int position) {
    String chatId = talk.getChatId();

    // Indexes follow the slot order of buildLongClickTalkMenu, and any other index does nothing.
    // Each request carries the inverse of the current flag, so choosing it toggles that flag, and
    // the list position is passed through unchanged.
    switch (index) {
      case 0:
        SetNoticeRequest setNoticeRequest = new SetNoticeRequest();
        setNoticeRequest.notice = !talk.isMobileNotice();
        mView.setAlarm(chatId, setNoticeRequest, position);
        break;
      case 1:
        SetChatFavoriteRequest setChatFavoriteRequest = new SetChatFavoriteRequest();
        setChatFavoriteRequest.isFavorite = !talk.isFavorite();
        mView.setFavorite(chatId, setChatFavoriteRequest, position);
        break;
      case 2:
        // Talks where isParty is true open the group settings screen, and the rest open the chat
        // name screen.
        if (talk.isParty()) mView.startGroupTalkSettingActivity(chatId);
        else mView.startChatNameActivity(chatId);
        break;
      case 3:
        mView.showExitDialog(chatId, position);
        break;
    }
  }

  @Override public void validateShare(FeedInfo selectedFeed) {
    if (selectedFeed != null) {
      // Sharing is allowed only for a feed with no mentions that is not secret. A null feed closes
      // the screen instead.
      if (Utils.isListEmpty(selectedFeed.mentions) && !selectedFeed.isSecret) mView.startSelectGroupActivity(selectedFeed);
      else
        mView.showToast(MyApplication.getInstance().getString(R.string.message_permission_share));
    } else {
      mView.finishActivity();
    }
  }

  @Override public void copyContent(FeedInfo selectedFeed) {
    // selectedFeed must be non-null here. parseMention gets the raw text plus a span builder over
    // it, and only the plain string of its result reaches the clipboard.
    SpannableStringBuilder originMention = new SpannableStringBuilder(selectedFeed.text);
    SpannableStringBuilder mention = ViewUtils.parseMention(selectedFeed.mentions,
        selectedFeed.text,
        originMention);
    ClipboardUtils.copy(MyApplication.getInstance(), mention.toString());
    mView.showToast(MyApplication.getInstance().getString(R.string.message_copied));
  }
}
