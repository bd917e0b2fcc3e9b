/*
 * Background setting contract: time picker clicks with a zone string and int date.
 */
package com.norrerio.hantalk.ui.presenter;

public interface ITalkBgSettingPresenter extends IActivityPresenter {

    void onClickTimePicker(String timeZone, int date);
}
