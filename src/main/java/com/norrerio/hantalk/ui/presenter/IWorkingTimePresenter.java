/*
 * Working-time contract: validation of a used flag with from/to times, picker clicks, and picked
 * hour and minute by position.
 */
package com.norrerio.hantalk.ui.presenter;

public interface IWorkingTimePresenter extends IActivityPresenter {

    void validateTime(boolean isTimeUsed, String fromTime, String toTime);

    void onClickTimePicker(String name, int position);

    void onTimeSet(int hourOfDay, int minute, int position);
}
