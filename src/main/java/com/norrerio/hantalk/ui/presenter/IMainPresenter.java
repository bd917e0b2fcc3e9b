/*
 * Declares the main screen presenter contract on top of IActivityPresenter. It covers lock checks,
 * floating menu expansion by position, and incoming notification data. That data arrives as an
 * action string with a FeedInfo, CommentInfo and talk id. Back handling receives an index, the
 * FloatingActionsMenu widget and a listener type nested in MainOrgFragment. Fragment switches pass
 * the new position with its BaseFragment.
 */
package com.norrerio.hantalk.ui.presenter;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.ui.activity.MainOrgFragment;
import com.norrerio.hantalk.ui.fragment.BaseFragment;

public interface IMainPresenter extends IActivityPresenter {

    void validateLock();

    void onMenuExpanded(int position);

    void onBackPressed(int i, FloatingActionsMenu floatingActionsMenu, MainOrgFragment.OnBackPressedListener listener);

    void checkNotifications(String action, FeedInfo feedInfo, CommentInfo commentInfo, String talkId);

    void onWithFragmentChanged(int position, BaseFragment fragment);
}
