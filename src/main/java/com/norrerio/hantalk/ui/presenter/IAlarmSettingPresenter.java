/*
 * Package-private presenter contract for the alarm setting screen.
 */
package com.norrerio.hantalk.ui.presenter;

interface IAlarmSettingPresenter {
    void onClickSettingButton(int type);
    void validateRequestNotice(String topicId, boolean requestOnSet);
}
