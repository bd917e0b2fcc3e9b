/*
 * Newsfeed contract on IFragmentPresenter: a data size check, plus sharing and copying a FeedInfo.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.FeedInfo;

public interface IWithNewsfeedPresenter extends IFragmentPresenter {

    @Override
    void checkData(int size);

    void validateShare(FeedInfo feedInfo);

    void copyContent(FeedInfo feedInfo);
}
