/*
 * Routes taps on the alarm setting rows to the matching switch handler on the view, and builds the
 * notice request sent when an alarm is toggled. It also passes the alarm result flag back to the
 * view. Each row is identified by the id of the clicked view, and that view is handed on to the
 * handler.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;

public class MeAlarmSettingPresenter extends ActivityPresenter implements IMeAlarmSettingPresenter {

    public interface View extends ActivityPresenter.View {
        void loadData();

        void validateAlarmCheck();

        void requestNotice(String url, SetNoticeRequest request, android.view.View view);

        void setAllAlarmSwitch(android.view.View view);

        void setMailAlarmSwitch(android.view.View view);

        void setApprovalAlarmSwitch(android.view.View view);

        void setPostAlarmSwitch(android.view.View view);

        void setScheduleAlarmSwitch(android.view.View view);

        void setResultIntent(boolean isAlarm);
    }

    private final View mView;

    public MeAlarmSettingPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void onClickSettingButton(android.view.View view) {
        // Ids other than the five alarm rows match no case and do nothing.
        switch (view.getId()) {
            case R.id.a_me_alarm_setting_rl_all:
                mView.setAllAlarmSwitch(view);
                break;
            case R.id.a_me_alarm_setting_rl_mail:
                mView.setMailAlarmSwitch(view);
                break;
            case R.id.a_me_alarm_setting_rl_approval:
                mView.setApprovalAlarmSwitch(view);
                break;
            case R.id.a_me_alarm_setting_rl_post:
                mView.setPostAlarmSwitch(view);
                break;
            case R.id.a_me_alarm_setting_rl_schedule:
                mView.setScheduleAlarmSwitch(view);
                break;
        }
    }

    @Override
    public void validateRequestNotice(String url, boolean isCheck, android.view.View isToggle) {
        if (!TextUtils.isEmpty(url)) {
            final SetNoticeRequest setNoticeRequest = new SetNoticeRequest();
            setNoticeRequest.notice = isCheck;
            mView.requestNotice(url, setNoticeRequest, isToggle);
        } else {
            mView.finishActivity();
        }
    }

    @Override
    public void fromSettingActivityCheck(boolean isAlarm) {
        mView.setResultIntent(isAlarm);
    }
}
