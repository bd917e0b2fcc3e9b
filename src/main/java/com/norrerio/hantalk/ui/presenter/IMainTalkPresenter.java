/*
 * Talk tab contract on IFragmentPresenter for long-click menus and chat menu actions.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.realm.bean.Talk;

public interface IMainTalkPresenter extends IFragmentPresenter {

    /**
     * The one member here with a result: a String array returned for a Talk and base menu strings.
     */
    String[] buildLongClickMenu(Talk talkInfo, String[] menuStrings);

    void onClickChattingMenu(int menuItem, Talk talkInfo, int position);
}
