/*
 * Guards the media album screen: with a chat id the given messages are drawn, and without one the
 * screen closes.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;

import java.util.ArrayList;

public class TalkAlbumPresenter extends ActivityPresenter implements ITalkAlbumPresenter {
  private final View mView;

  public interface View extends ActivityPresenter.View {
    void loadData(String chatId);
    void drawMedias(ArrayList<ChatMessageInfo> chatMessageInfos);
    void unLockRecyclerView();
  }

  public TalkAlbumPresenter(View mView) {
    super(mView);
    this.mView = mView;
  }

  @Override public void validate(String chatId, ArrayList<ChatMessageInfo> chatMessageList, int total, int displayTotal) {
    if (TextUtils.isEmpty(chatId)) mView.finishActivity();
    else {
      mView.drawMedias(chatMessageList);
    }
  }

  /**
   * The recycler view is unlocked only when displayTotal differs from total, for example 20 shown
   * of 50. Equal counts leave it unchanged.
   */
  @Override public void validateLoadData(int displayTotal, int total) {
    if (displayTotal != total) mView.unLockRecyclerView();
  }
}
