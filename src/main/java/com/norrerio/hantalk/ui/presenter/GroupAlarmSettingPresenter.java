/*
 * Presenter for a group's alarm settings: it checks the group passed in and sets the title, and it
 * turns one alarm key into a notice request for the view to send. The view passed to
 * validateGroupAlarm goes back to the screen unchanged with the request.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;

public class GroupAlarmSettingPresenter extends ActivityPresenter implements IGroupAlarmSettingPresenter {

  private final View mView;

  public interface View extends ActivityPresenter.View {
    void setActivityTitle(String name);
    void loadData(GroupInfo groupInfo);
    void requestGroupAlarm(SetNoticeRequest setNoticeRequest, String alarm, android.view.View view);
  }

  public GroupAlarmSettingPresenter(View view) {
    super(view);

    mView = view;
  }

  @Override
  public void validate(GroupInfo groupInfo) {
    if (groupInfo == null) {
      mView.finishActivity();
    } else {
      mView.setActivityTitle(groupInfo.name);
      mView.loadData(groupInfo);
    }
  }

  /**
   * A missing group or alarm key closes the screen.
   */
  @Override
  public void validateGroupAlarm(GroupInfo groupInfo, String alarm, android.view.View view) {
    if (groupInfo == null || TextUtils.isEmpty(alarm)) {
      mView.finishActivity();
    } else {
      SetNoticeRequest setNoticeRequest = new SetNoticeRequest();
      // The key picks which of the group's notice flags is copied into the request: "feedSound"
      // uses feedNotice, "commentSound" uses commentNotice and "mentionSound" uses mentionNotice.
      // Any other key leaves notice at its default and still sends the request.
      switch (alarm) {
        case "feedSound":
          setNoticeRequest.notice = groupInfo.feedNotice;
          break;

        case "commentSound":
          setNoticeRequest.notice = groupInfo.commentNotice;
          break;

        case "mentionSound":
          setNoticeRequest.notice = groupInfo.mentionNotice;
          break;
      }
      mView.requestGroupAlarm(setNoticeRequest, alarm, view);
    }
  }
}
