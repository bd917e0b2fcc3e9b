/*
 * Loads the talk background colours on validate and opens a time picker prefilled from a
 * colon-separated hour and minute string, falling back to the current time.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import java.util.Calendar;

public class TalkBgSettingPresenter extends ActivityPresenter implements ITalkBgSettingPresenter {
  private final View mView;

  public interface View extends ActivityPresenter.View {
    void getTalkBgColors();
    void showTimePickerDialog(int hour, int min, int requestCode);
    void setWorkingSwitch(boolean working);
  }

  public TalkBgSettingPresenter(View mView) {
    super(mView);
    this.mView = mView;
  }

  @Override public void validate(String bgTime){
    mView.getTalkBgColors();
  }

  @Override public void onClickTimePicker(String timeString, int requestCode) {
    int hour, min;
    // A null or empty string uses the current hour and minute.
    if (TextUtils.isEmpty(timeString)) {
      Calendar instance = Calendar.getInstance();
      hour = instance.get(Calendar.HOUR_OF_DAY);
      min = instance.get(Calendar.MINUTE);
    } else {
      // Each part falls back to the current time on its own: "09:30" gives 9 and 30, while "xx:30"
      // gives the current hour and 30.
      String[] times = timeString.split(":");

      try {
        hour = Integer.parseInt(times[0]);
      } catch (NumberFormatException nfe) {
        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
      }

      try {
        min = Integer.parseInt(times[1]);
      } catch (NumberFormatException nfe) {
        min = Calendar.getInstance().get(Calendar.MINUTE);
      }
    }

    mView.showTimePickerDialog(hour, min, requestCode);
  }
}
