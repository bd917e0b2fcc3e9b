/*
 * Talk setting contract: completion with a checkbox state, text, group and talk ids, plus drawing
 * an icon from a Talk.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.realm.bean.Talk;

public interface IGroupTalkSettingPresenter extends IActivityPresenter {

    void onClickComplete(boolean isChecked, String text, String groupId, String talkId);

    void drawIcon(Talk talk);
}
