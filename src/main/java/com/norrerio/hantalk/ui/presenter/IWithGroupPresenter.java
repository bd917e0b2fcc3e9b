/*
 * Group list contract on IFragmentPresenter: group clicks by view type, position and GroupInfo.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.GroupInfo;

public interface IWithGroupPresenter extends IFragmentPresenter {

    void onGroupClick(int viewType, int position, GroupInfo item);

    @Override
    void checkData(int size);
}
