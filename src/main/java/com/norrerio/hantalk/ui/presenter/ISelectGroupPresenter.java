/*
 * Group picker contract: a GroupInfo with a FeedInfo and keyword, for selection and for feed
 * sharing.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GroupInfo;

public interface ISelectGroupPresenter extends IActivityPresenter {

    void validateSelectedGroup(GroupInfo info, FeedInfo feedInfo, String keyword);

    void validateFeedShareGroup(GroupInfo info, FeedInfo feedInfo, String keyword);
}
