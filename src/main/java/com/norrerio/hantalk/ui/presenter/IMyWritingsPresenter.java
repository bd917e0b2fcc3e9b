/*
 * Writings list contract on IActivityPresenter. It covers sharing and copying a FeedInfo,
 * validating a group list, and a size check on loaded data.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GroupInfo;

import java.util.ArrayList;

public interface IMyWritingsPresenter extends IActivityPresenter {

    void validateShare(FeedInfo feedInfo);

    void validateGroupList(ArrayList<GroupInfo> mGroupList);

    void checkData(int size);

    void copyContent(FeedInfo feedInfo);
}
