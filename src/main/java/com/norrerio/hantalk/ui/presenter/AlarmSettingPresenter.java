/*
 * Turns alarm-setting clicks into view callbacks and sends notice changes through the view.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;

public class AlarmSettingPresenter extends ActivityPresenter implements IAlarmSettingPresenter {

    /**
     * This is a separate typed reference because the base class field is private and typed as the
     * base View.
     */
    private final View mView;

    public AlarmSettingPresenter(View view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void onClickSettingButton(int resId) {
        // Four row ids toggle a switch and three open a sub-screen. Any other id is ignored.
        switch (resId) {
            case R.id.a_setting_alarm_sound_rl:
                mView.setSoundAlarmSwitch();
                break;
            case R.id.a_setting_alarm_vibrator_rl:
                mView.setVibratorAlarmSwitch();
                break;
            case R.id.a_setting_alarm_preview_rl:
                mView.setPreviewAlarmSwitch();
                break;
            case R.id.a_setting_alarm_all_alarm_rl:
                mView.setAllAlarmSwitch();
                break;
            case R.id.a_setting_alarm_me_alarm_rl:
                mView.startMeAlarmActivity();
                break;
            case R.id.a_setting_alarm_talk_alarm_rl:
                mView.startTalkAlarmActivity();
                break;
            case R.id.a_setting_alarm_with_alarm_rl:
                mView.startWithAlarmActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void validateRequestNotice(String requestType, boolean noticeYn) {
        // An empty request type means there is nothing to send, so the screen closes.
        if (TextUtils.isEmpty(requestType)) {
            mView.finishActivity();
        } else {
            SetNoticeRequest request = new SetNoticeRequest();
            request.notice = noticeYn;
            // The request is handed to the view before the local alarm states are updated.
            mView.requestNotice(requestType, request);
            switch (requestType) {
                // "all" sets both the with and talk alarms to the same value. None of the cases
                // calls setMeAlarm.
                case "all":
                    mView.setWithAlarm(noticeYn);
                    mView.setTalkAlarm(noticeYn);
                    break;
                case "with":
                    mView.setWithAlarm(noticeYn);
                    break;
                case "talk":
                    mView.setTalkAlarm(noticeYn);
                    break;
                default:
                    break;
            }
        }
    }

    public interface View extends ActivityPresenter.View {

        void setSoundAlarmSwitch();
        void setVibratorAlarmSwitch();
        void setPreviewAlarmSwitch();
        void setAllAlarmSwitch();
        void startMeAlarmActivity();
        void startWithAlarmActivity();
        void startTalkAlarmActivity();

        void loadData();
        void validateAlarmCheck();

        void requestNotice(String type, SetNoticeRequest body);
        void setMeAlarm(boolean noticeYn);
        void setWithAlarm(boolean noticeYn);
        void setTalkAlarm(boolean noticeYn);
    }
}
