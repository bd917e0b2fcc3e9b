/*
 * Checks group alarm input and sends notice requests through its view. It also decides when to
 * return a result to the settings screen and when to turn the "with" notice back on.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;

public class AllGroupAlarmSettingPresenter extends ActivityPresenter implements IAllGroupAlarmSettingPresenter {

    private final View mView;

    public AllGroupAlarmSettingPresenter(View view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void validateGroupList(ArrayList<GroupInfo> list) {
        // When Utils.isListEmpty reports the list empty, nothing is drawn.
        if (Utils.isListEmpty(list)) {
        } else {
            mView.drawGroupList(list);
        }
    }

    @Override
    public void validateRequestNotice(String requestType, boolean noticeYn) {
        if (TextUtils.isEmpty(requestType)) {
            mView.finishActivity();
        } else {
            SetNoticeRequest request = new SetNoticeRequest();
            request.notice = noticeYn;
            // The switch is shown in its new state before the request goes out.
            mView.showWithNotice(noticeYn);
            mView.requestNotice(requestType, request);
        }
    }

    @Override
    public void fromSettingActivityCheck(String from, boolean noticeYn) {
        // Only the value "with" sets the result intent, and a null or empty value is skipped.
        if (!TextUtils.isEmpty(from) && from.equals("with")) {
            mView.setResultIntent(noticeYn);
        }
    }

    @Override
    public void checkAllAlarm(boolean withNotice, boolean allNotice) {
        // When the with notice is off while the all notice is on, a "with" request is sent with
        // notice true. The view's switch is not changed here.
        if (!withNotice && allNotice) {
            SetNoticeRequest request = new SetNoticeRequest();
            request.notice = true;
            mView.requestNotice("with", request);
        }
    }

    public interface View extends ActivityPresenter.View {
        void drawGroupList(ArrayList<GroupInfo> list);
        void showWithNotice(boolean noticeYn);
        void requestNotice(String type, SetNoticeRequest body);
        void setResultIntent(boolean noticeYn);
    }
}
