/*
 * Alarm setting contract: notice requests by role with a View, a settings-page flag, and button
 * clicks.
 */
package com.norrerio.hantalk.ui.presenter;

import android.view.View;

public interface IMeAlarmSettingPresenter extends IActivityPresenter {

    void validateRequestNotice(String role, boolean isNoticeOn, View v);

    void fromSettingActivityCheck(boolean isSettingPage);

    void onClickSettingButton(View v);
}
