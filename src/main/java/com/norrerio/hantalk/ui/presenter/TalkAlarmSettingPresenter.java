/*
 * Validates a chat's notification toggle and forwards it as a SetNoticeRequest, and relays a
 * toggle result back through setResultIntent.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.network.bean.SetNoticeRequest;

public class TalkAlarmSettingPresenter extends ActivityPresenter implements ITalkAlarmSettingPresenter {
  private final View mView;

  public interface View extends ActivityPresenter.View {
    void requestNotice(String chatId, SetNoticeRequest setNoticeRequest, android.view.View view);
    void setResultIntent(boolean toggleResult);
    void showTalkNotice(boolean notice);
  }

  public TalkAlarmSettingPresenter(View mView) {
    super(mView);
    this.mView = mView;
  }

  @Override public void fromSettingActivityCheck(boolean toggleResult) {
    mView.setResultIntent(toggleResult);
  }

  @Override public void validateRequestNotice(String chatId, boolean notice, android.view.View view) {
    // The request goes out only when chatId equals "talk"; a null, empty or any other id closes
    // the screen. The passed view is handed through unchanged to requestNotice.
    if(TextUtils.isEmpty(chatId) || !chatId.equals("talk")) mView.finishActivity();
    else {
      SetNoticeRequest setNoticeRequest = new SetNoticeRequest();
      setNoticeRequest.notice = notice;
      mView.requestNotice(chatId, setNoticeRequest, view);
    }
  }
}
