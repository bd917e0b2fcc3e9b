/*
 * Backs a working-hours screen: it opens a time picker seeded from a saved "HH:mm" string or the
 * current clock, and turns the picked time into zero-padded text. It also splits a stored
 * working-time range into start and end fields, and checks the entered pair before building a
 * PutMyInfoRequest. requestCode links the picker that onClickTimePicker opens to the field that
 * onTimeSet fills: 0 is the start time and any other value is the end time. All output goes
 * through View callbacks, and the only state is the view reference.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.PutMyInfoRequest;

import java.util.Calendar;

public class WorkingTimePresenter extends ActivityPresenter implements IWorkingTimePresenter {
    private final View mView;

    public WorkingTimePresenter(View view) {
        super(view);

        this.mView = view;
    }

    /**
     * Each part of savedTime is parsed on its own, so a bad part falls back only for that unit:
     * "9:xx" opens the picker at hour 9 and the current minute. A null or empty string uses the
     * current hour and minute.
     */
    @Override
    public void onClickTimePicker(String savedTime, int requestCode) {
        int hour = 0;
        int minute = 0;
        if (TextUtils.isEmpty(savedTime)) {
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        } else {
            String[] times = savedTime.split(":");

            try {
                hour = Integer.parseInt(times[0]);
            } catch (NumberFormatException e) {
                hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            }

            try {
                minute = Integer.parseInt(times[1]);
            } catch (NumberFormatException e) {
                minute = Calendar.getInstance().get(Calendar.MINUTE);
            }
        }

        mView.showTimePickerDialog(hour, minute, requestCode);
    }

    @Override
    public void onTimeSet(int hourOfDay, int minute, int requestCode) {
        // A -1 in either value counts as no selection and writes an empty string into the chosen
        // field.
        boolean validation = (hourOfDay != -1 && minute != -1);
        String time = "";

        if (validation) {
            String hour = String.valueOf(hourOfDay);
            hour = hourOfDay < 10 ? "0" + hour : hour;

            String min = String.valueOf(minute);
            min = minute < 10 ? "0" + min : min;

            // Both parts are padded to two digits, so 9 and 5 become "09:05".
            time = String.format("%s" + "%s" + "%s", hour, ":", min);
        }

        // 0: 시작 시간, 그 외: 종료 시간
        if (requestCode == 0) {
            mView.setStartTime(time);
        } else {
            mView.setEndTime(time);
        }
    }

    /**
     * 근무시간 유효성 검사
     */
    @Override
    public void validate(String workingTime) {
        // The character at index 5 is taken as the divider and passed to split as a regular
        // expression, so "09:00-18:00" gives start "09:00" and end "18:00". Input shorter than six
        // characters returns without touching the view, and null or empty input turns the switch
        // off.
        if (!TextUtils.isEmpty(workingTime)) {
            String divider;
            try {
                divider = workingTime.substring(5, 6);
            } catch (StringIndexOutOfBoundsException e) {
                return;
            }
            String[] worktime = workingTime.split(divider);
            String start = worktime[0].trim();
            String end = worktime[1].trim();

            mView.setWorkingSwitch(true);
            mView.setStartTime(start);
            mView.setEndTime(end);

        } else {
            mView.setWorkingSwitch(false);
        }
    }

    /**
     * With the switch on, a missing start, end or both shows the matching message and sends
     * nothing. Only a pair with both times filled in becomes a request. With the switch off, both
     * times are sent empty and isResetWorkTime is set. showLoading always runs before
     * requestModifyTime.
     */
    @Override
    public void validateTime(boolean workingSwitch, String startTime, String endTime) {
        if (workingSwitch) {
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                mView.showToast(MyApplication.getInstance().getString(R.string.message_input_work_time));
                return;
            }
            if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                mView.showToast(MyApplication.getInstance().getString(R.string.message_input_start_time));

                return;
            }
            if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                mView.showToast(MyApplication.getInstance().getString(R.string.message_input_end_time));

                return;
            }

            PutMyInfoRequest request = new PutMyInfoRequest();
            request.workStartDate = startTime;
            request.workEndDate = endTime;
            mView.showLoading();
            mView.requestModifyTime(request);
        } else {
            PutMyInfoRequest request = new PutMyInfoRequest();
            request.workStartDate = "";
            request.workEndDate = "";
            request.isResetWorkTime = true;
            mView.showLoading();
            mView.requestModifyTime(request);
        }
    }


    /**
     * showToast and showLoading come from ActivityPresenter.View.
     */
    public interface View extends ActivityPresenter.View {


        void showTimePickerDialog(int hour, int minute, int requestCode);

        void setStartTime(String string);

        void setEndTime(String string);

        void setWorkingSwitch(boolean isOn);

        void requestModifyTime(PutMyInfoRequest request);
    }
}
