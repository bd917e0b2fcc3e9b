/*
 * Presenter contract for all-group alarm settings: notice requests, check-all toggling, results
 * coming from a settings screen and validation of the group list.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.GroupInfo;

import java.util.ArrayList;

public interface IAllGroupAlarmSettingPresenter extends IActivityPresenter {
    void validateRequestNotice(String topic, boolean isAllCheckRequest);
    void checkAllAlarm(boolean isCheckAll, boolean hasUncheckedButton);
    void fromSettingActivityCheck(String groupId, boolean isChecked);
    void validateGroupList(ArrayList<GroupInfo> groupInfos);
}
