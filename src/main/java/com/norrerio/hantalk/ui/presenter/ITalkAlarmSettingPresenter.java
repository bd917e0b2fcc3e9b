/*
 * Alarm setting contract sharing two signatures with IMeAlarmSettingPresenter but without its
 * onClickSettingButton.
 */
package com.norrerio.hantalk.ui.presenter;

import android.view.View;

public interface ITalkAlarmSettingPresenter extends IActivityPresenter {

    void validateRequestNotice(String role, boolean isNoticeOn, View v);

    void fromSettingActivityCheck(boolean isSettingPage);
}
