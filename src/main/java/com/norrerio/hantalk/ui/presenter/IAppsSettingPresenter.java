/*
 * Presenter contract for app settings: applying one app at a list position and validating the
 * loaded app list.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.AppsInfo;

import java.util.ArrayList;

public interface IAppsSettingPresenter extends IActivityPresenter {
    void onSetApps(AppsInfo appsInfo, int position, ArrayList<AppsInfo> mData);
    void validateApps(ArrayList<AppsInfo> apps);
}
