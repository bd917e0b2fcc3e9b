/*
 * Group alarm contract: it validates group info and toggles a group alarm from a clicked Android
 * view.
 */
package com.norrerio.hantalk.ui.presenter;

import android.view.View;

import com.norrerio.hantalk.network.bean.GroupInfo;

public interface IGroupAlarmSettingPresenter extends IActivityPresenter {
    void validate(GroupInfo groupInfo);
    void validateGroupAlarm(GroupInfo g_info, String topicId, View v);
}
