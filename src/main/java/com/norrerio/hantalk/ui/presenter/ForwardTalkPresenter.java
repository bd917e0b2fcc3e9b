/*
 * Presenter for the forward-to-talk screen, with type 0 for member search and type 1 for talk
 * search. It checks the type on start, sends searches, sets the hint and empty message, and picks
 * the spinner or the base loading view.
 */
package com.norrerio.hantalk.ui.presenter;

import android.support.v4.widget.SwipeRefreshLayout;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;

public class ForwardTalkPresenter extends ActivityPresenter {

  private final View mView;

  public interface View extends ActivityPresenter.View {
    void searchTalk(String text);

    void setRefreshDisabled();

    void setTalkAdapter();

    void showList();

    void showEmptyMessage(String message);

    void setRefreshing(boolean isRefreshing);

    void setSearchHintText(String text);

    void setQuery(String query);

    void showLoadingDialog();

    void hideLoadingDialog();

    void requestSearchMember(String keyword);
  }

  public ForwardTalkPresenter(View view) {
    super(view);

    mView = view;
  }

  /**
   * Types 0 and 1 both use the talk adapter; any other type closes the screen.
   */
  public void validateExtras(int type) {
    switch(type) {
      case 0:
      case 1:
        mView.setTalkAdapter();
        break;

      default :
        mView.finishActivity();
        break;
    }
  }

  public void search(int type, String keyword) {
    switch(type) {
      case 0:
        // Member search (type 0) needs at least two non-blank characters; with fewer, a toast is
        // shown instead of a request.
        if (keyword.trim().length() > 1) {
          mView.requestSearchMember(keyword);
        } else {
          mView.showToast(MyApplication.getInstance().getString(R.string.group_search_toast));
        }
        break;
      case 1:
        mView.searchTalk(keyword);
        break;
    }
  }

  public void setQueryHint(int type) {
    switch(type) {
      case 0:
      case 1:
        mView.setSearchHintText(MyApplication.getInstance().getString(R.string.hint_main_talk_search));
        break;
    }
  }

  public void checkDataSize(String keyword, int size) {
    if (size > 0) {
      mView.showList();
    } else {
      String message = String.format("'%s'%s", keyword, MyApplication.getInstance().getString(R.string.empty_search));
      mView.showEmptyMessage(message);
    }
  }

  /**
   * Unlike the forward search screen, a disabled swipe layout falls back to the base showLoading
   * rather than a dialog.
   */
  public void showLoading(SwipeRefreshLayout swipeRefreshLayout) {
    if (swipeRefreshLayout.isEnabled()) {
      mView.setRefreshing(true);
    } else {
      mView.showLoading();
    }
  }

  public void hideLoading(SwipeRefreshLayout swipeRefreshLayout) {
    if (swipeRefreshLayout.isEnabled()) {
      mView.setRefreshing(false);
    } else {
      mView.hideLoading();
    }
  }

  /**
   * Only talk search (type 1) runs while typing; member search waits for submit through search.
   */
  public void searchOnTextChange(int type, String text) {
    switch(type) {
      case 1:
        mView.searchTalk(text);
        break;
    }
  }
}
