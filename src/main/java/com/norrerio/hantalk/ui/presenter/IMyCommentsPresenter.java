/*
 * Contract for a comments screen on IActivityPresenter, validating a list of GroupInfo.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.GroupInfo;

import java.util.ArrayList;

public interface IMyCommentsPresenter extends IActivityPresenter {

    void validateGroupList(ArrayList<GroupInfo> mGroupList);
}
