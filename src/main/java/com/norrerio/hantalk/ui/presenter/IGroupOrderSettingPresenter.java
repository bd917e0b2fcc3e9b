/*
 * Contract implemented by GroupOrderSettingPresenter: completing with a sort option and the
 * current group order, and validating the loaded groups.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.GroupInfo;

import java.util.ArrayList;

public interface IGroupOrderSettingPresenter extends IActivityPresenter {
    void onClickComplete(String orderBy, ArrayList<GroupInfo> mGroupInfoList);
    void validateGroups(ArrayList<GroupInfo> groupInfos);
}
