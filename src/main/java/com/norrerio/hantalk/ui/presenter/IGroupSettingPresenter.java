/*
 * Group settings contract: takes an updated marker with a GroupInfo, and a deletion status code.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.GroupInfo;

public interface IGroupSettingPresenter extends IActivityPresenter {

    void validateGroup(String updated, GroupInfo groupInfo);

    void validateDelete(int statusCode);
}
