/*
 * Presenter contract for feed order settings: completing with a sort option and validating the
 * group list.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.GroupInfo;

import java.util.ArrayList;

public interface IFeedOrderSettingPresenter extends IActivityPresenter {
    void onClickComplete(String orderBy);
    void validateGroups(ArrayList<GroupInfo> groupInfos);
}
