/*
 * Presenter for the forwarding search screen, with search type 1 (talks) as the only type it acts
 * on. It sets up the screen from the extras, sends searches, builds and handles the talk
 * long-press menu, picks between the pull-to-refresh spinner and a loading dialog, and shares the
 * feed copy and share rules used by the feed detail screen. Every method only tells the view what
 * to show or request.
 */
package com.norrerio.hantalk.ui.presenter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.SetChatFavoriteRequest;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.util.ClipboardUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.ViewUtils;

public class ForwardPresenter extends ActivityPresenter implements ISearchPresenter {

  private final View mView;

  public interface View extends ActivityPresenter.View {

    void searchTalk(String text);

    void searchNewsfeed(String text);

    void setRefreshDisabled();

    void setTalkAdapter();

    void setScrollListener();

    void setAlarm(String chatId, SetNoticeRequest setTalkOptionRequest, int position);

    void setFavorite(String chatId, SetChatFavoriteRequest setChatFavoriteRequest, int position);

    void startGroupTalkSettingActivity(String chatId);

    void startChatNameActivity(String chatId);

    void showExitDialog(String chatId, int position);

    void showList();

    void showEmptyMessage(String message);

    void setWithAdapter();

    void setWithEvent();

    void clearNewsFeed();

    void setRefreshing(boolean isRefreshing);

    void setSearchHintText(String text);

    void setQuery(String query);
    
    void startSelectGroupActivity(FeedInfo feedInfo);
    
    void showLoadingDialog();

    void hideLoadingDialog();
  }

  public ForwardPresenter(View view) {
    super(view);

    mView = view;
  }

  /**
   * Only type 1 is supported: refresh is turned off and the talk adapter is set. Any other type
   * closes the screen.
   */
  @Override
  public void validateExtras(int type, String headerSubject) {
    switch(type) {
      case 1:
        mView.setRefreshDisabled();
        mView.setTalkAdapter();
        break;

      default :
        mView.finishActivity();
        break;
    }
  }

  /**
   * Types other than 1 are ignored, so no search is made.
   */
  @Override
  public void search(int type, String keyword) {
    switch(type) {
      case 1:
        mView.searchTalk(keyword);
        break;
    }
  }

  /**
   * Fills the caller's array in place, which must have room for indexes 0 to 2. The alarm and
   * favorite labels show the opposite of the current state, so picking one toggles it.
   */
  @Override
  public String[] buildLongClickTalkMenu(Talk talk, String[] strings) {
    Context context = MyApplication.getInstance();

    strings[0] = context.getString(talk.isMobileNotice() ? R.string.alarm_off : R.string.alarm_on);
    strings[1] = context.getString(talk.isFavorite() ? R.string.remove_favorite : R.string.add_favorite);
    strings[2] = context.getString(R.string.talk_setting);

    return strings;
  }

  /**
   * Position matches the menu built above. 0 flips the mobile alarm, 1 flips the favorite, 2 opens
   * group settings for a group talk or chat naming for a one-to-one talk, and 3, which the builder
   * leaves to the caller's array, asks to confirm leaving the talk.
   */
  @Override
  public void onClickTalkMenu(int position, Talk item, int index) {
    boolean state;
    String chatId = item.getChatId();

    switch (position) {
      case 0:
        SetNoticeRequest setTalkOptionRequest = new SetNoticeRequest();
        state = !item.isMobileNotice();

        setTalkOptionRequest.notice = state;
        mView.setAlarm(chatId, setTalkOptionRequest, index);
        break;

      case 1:
        SetChatFavoriteRequest setChatFavoriteRequest = new SetChatFavoriteRequest();
        state = !item.isFavorite();

        setChatFavoriteRequest.isFavorite = state;
        mView.setFavorite(chatId, setChatFavoriteRequest, index);
        break;

      case 2:
        if (item.isParty()) {
          mView.startGroupTalkSettingActivity(chatId);
        } else {
          mView.startChatNameActivity(chatId);
        }
        break;

      case 3:
        mView.showExitDialog(chatId, index);
        break;
    }
  }

  @Override
  public void setQueryHint(int type) {
    switch(type) {
      case 1:
        mView.setSearchHintText(MyApplication.getInstance().getString(R.string.hint_main_talk_search));
        break;
    }
  }

  @Override
  public void checkDataSize(String keyword, int size) {
    if (size > 0) {
      mView.showList();
    } else {
      // With the keyword "abc", this builds "'abc'" followed by the empty-search string.
      String message = String.format("'%s'%s", keyword, MyApplication.getInstance().getString(R.string.empty_search));
      mView.showEmptyMessage(message);
    }
  }

  /**
   * An enabled swipe layout shows its own spinner; if the layout is disabled, a loading dialog is
   * used instead. hideLoading must take the same branch to close what this opened.
   */
  @Override
  public void showLoading(SwipeRefreshLayout swipeRefreshLayout) {
    if (swipeRefreshLayout.isEnabled()) {
      mView.setRefreshing(true);
    } else {
      mView.showLoadingDialog();
    }
  }

  @Override
  public void hideLoading(SwipeRefreshLayout swipeRefreshLayout) {
    if (swipeRefreshLayout.isEnabled()) {
      mView.setRefreshing(false);
    } else {
      mView.hideLoadingDialog();
    }
  }

  /**
   * Live search while typing runs only for talks (type 1).
   */
  @Override
  public void searchOnTextChange(int type, String text) {
    switch(type) {
      case 1:
        mView.searchTalk(text);
        break;
    }
  }

  /**
   * Copies only the feed text, with mentions resolved, as plain text.
   */
  @Override
  public void copyContent(FeedInfo feedInfo) {
    SpannableStringBuilder text = new SpannableStringBuilder(feedInfo.text);

    SpannableStringBuilder content = ViewUtils.parseMention(
        feedInfo.mentions, feedInfo.text, text);

    ClipboardUtils.copy(MyApplication.getInstance(), content.toString());
    mView.showToast(MyApplication.getInstance().getString(R.string.message_copied));
  }

  @Override
  public void validateShare(FeedInfo feedInfo) {
    if (feedInfo != null) {
      if (Utils.isListEmpty(feedInfo.mentions) && !feedInfo.isSecret) {
        mView.startSelectGroupActivity(feedInfo);
      } else {
        mView.showToast(MyApplication.getInstance().getString(R.string.message_permission_share));
      }
    } else {
      mView.finishActivity();
    }
  }
}
