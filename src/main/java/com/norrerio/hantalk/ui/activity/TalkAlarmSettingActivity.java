/*
 * Shows and changes the talk alarm setting. The switch starts from the notice settings stored in
 * Realm, and a row click asks the presenter to validate the opposite value. requestNotice sends
 * that value to the server while a progress dialog is shown. On success the value is written to
 * Realm, the switch is updated and the presenter is told. On failure the user sees a retry
 * snackbar or a message, and some error codes close the screen.
 */
package com.norrerio.hantalk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Blossom;
import com.norrerio.hantalk.realm.bean.Notice;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.TalkAlarmSettingPresenter;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TalkAlarmSettingActivity extends BaseActivity implements TalkAlarmSettingPresenter.View {
    private static final String TAG = "TalkAlarmSettingActivity";

    @BindView(R.id.a_talk_alarm_setting_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_talk_alarm_setting_switch_all) SwitchCompat mSwitchAll;
    TalkAlarmSettingPresenter mPresenter;

    private UserService mUserApi;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_talk_alarm_setting);
        mPresenter = new TalkAlarmSettingPresenter(this);
        enableHomeUp();
        setTitle(R.string.talk_alarm);

        // The progress dialog must exist before any request, since showLoading and hideLoading use
        // it without a null check.
        dialog = DialogManager.buildProgressDialog(this);

        mUserApi = retrofit.create(UserService.class);
        // This is read once here and reused in onSuccess, where it is updated inside a
        // transaction.
        mNotice = RealmHelper.getInstance().getNoticeInfo(realm);
        showTalkNotice(mNotice.isTalkSound());
    }

    @OnClick(R.id.a_talk_alarm_setting_rl_all) public void onClickSettingButton(View view) {
        // The switch is not toggled here. The presenter gets the wanted value, for example false
        // while the switch shows on, and the switch changes only after a successful request.
        mPresenter.validateRequestNotice("talk", !mSwitchAll.isChecked(), view);
    }

    @Override
    public void showTalkNotice(boolean isTalkNotice) {
        mSwitchAll.setChecked(isTalkNotice);
    }

    Notice mNotice;

    @Override
    public void requestNotice(final String type, SetNoticeRequest request, View view) {
        showLoading();
        mUserApi.setNotice("talk", request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            // The retry runs the click handler again, which reads the still
                            // unchanged switch, so the same value is requested again.
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> onClickSettingButton(view));
                        } else {
                            switch (code) {
                                // There is no break, so this code forces a logout and then also
                                // finishes the activity, as ERROR does.
                                case "FIND_USER_INFO_FAILURE":
                                    forceLogout();
                                case "ERROR":
                                    finishActivity();
                                    break;
                            }
                            showToast(message);
                        }
                        // Every error path reaches this line, so the dialog opened in
                        // requestNotice is closed after any failure.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        hideLoading();
                        realm.executeTransaction(realm -> {
                            mNotice.setTalkSound(request.notice);
                            // findFirst expects a Blossom record to exist; without one, this call
                            // throws.
                            realm.where(Blossom.class).findFirst().setNotice(mNotice);
                            mSwitchAll.setChecked(request.notice);
                            mPresenter.fromSettingActivityCheck(request.notice);
                        });
                    }
                });
    }

    @Override
    public void setResultIntent(boolean status) {
        Intent intent = new Intent();
        intent.putExtra("talk", status);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }


    @Override
    public void finishActivity() {
        finish();
    }

}
