/*
 * Shows and changes the user's own notification sound settings through four category switches and
 * one "all" switch. onCreate loads the stored Notice from Realm and draws the switches via
 * loadData, and row clicks are handed to MeAlarmSettingPresenter. The set*AlarmSwitch methods flip
 * switches immediately and pass each change to the presenter's validateRequestNotice, while
 * requestNotice sends a change to UserService. On success the new flag is written into mNotice
 * inside a Realm transaction and the switches are redrawn; on error they are redrawn from the
 * unchanged stored flags, which undoes the immediate toggle.
 */
package com.norrerio.hantalk.ui.activity;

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
import com.norrerio.hantalk.ui.presenter.MeAlarmSettingPresenter;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  나의 알람 설정을 하는 액티비티
 */
public class MeAlarmSettingActivity extends BaseActivity
        implements MeAlarmSettingPresenter.View {

    private static final String TAG = "MeAlarmSettingActivity";

    @BindView(R.id.a_me_alarm_setting_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_me_alarm_setting_switch_all) SwitchCompat mSwitchAll;

    @BindView(R.id.a_me_alarm_setting_switch_mail) SwitchCompat mSwitchMail;

    @BindView(R.id.a_me_alarm_setting_switch_approval) SwitchCompat mSwitchApproval;

    @BindView(R.id.a_me_alarm_setting_switch_write) SwitchCompat mSwitchWrite;

    @BindView(R.id.a_me_alarm_setting_switch_schedule) SwitchCompat mSwitchSchedule;

    MeAlarmSettingPresenter mPresenter;

    /**
     * Realm-managed settings loaded in onCreate; its setters are called only inside
     * realm.executeTransaction, and loadData reads every switch state from it.
     */
    Notice mNotice;

    private UserService mUserApi;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void loadData() {
        mSwitchMail.setChecked(mNotice.isMeMailSound());
        mSwitchApproval.setChecked(mNotice.isMeApprovalSound());
        mSwitchWrite.setChecked(mNotice.isMeWriteSound());
        mSwitchSchedule.setChecked(mNotice.isMeScheduleSound());

        // The all switch is derived rather than stored: with mail on and the other three off it is
        // on, and with all four off it is off.
        mSwitchAll.setChecked(mSwitchMail.isChecked() || mSwitchApproval.isChecked() || mSwitchWrite.isChecked() || mSwitchSchedule.isChecked());
    }

    @OnClick({ R.id.a_me_alarm_setting_rl_all, R.id.a_me_alarm_setting_rl_mail,
            R.id.a_me_alarm_setting_rl_approval, R.id.a_me_alarm_setting_rl_post,
            R.id.a_me_alarm_setting_rl_schedule })
    public void onClickSettingButton(View view) {
        mPresenter.onClickSettingButton(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_me_alarm_setting);
        mPresenter = new MeAlarmSettingPresenter(this);

        enableHomeUp();
        setTitle(R.string.me_alarm);

        mUserApi = ServiceFactory.create(UserService.class);

        // 알림 설정 불러오기
        mNotice = RealmHelper.getInstance().getNoticeInfo(realm);
        // The progress dialog is built before loadData and before any click can reach
        // requestNotice, because showLoading and hideLoading use it.
        dialog = DialogManager.buildProgressDialog(this);
        loadData();
    }

    @Override
    public void requestNotice(final String key, final SetNoticeRequest request, final View view) {
        showLoading();
        // bindToLifecycle ties the subscription to the activity's lifecycle; the request runs on a
        // new thread, and the callbacks come back on the main thread, where the switch views are
        // updated.
        mUserApi.setNotice(key, request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onError(String code, String msg) {
                        // Redrawing from mNotice reverts the switch the user just flipped, because
                        // the failed call left the stored flag unchanged.
                        loadData();
                        // An empty code means no server answer was parsed, so the user is offered
                        // a retry of the same request rather than an error message.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout,
                                    R.string.message_network_fail,
                                    R.string.retry,
                                    v -> requestNotice(key, request, view));

                        } else {
                            switch (code) {
                                // This case has no break, so forceLogout is followed by
                                // finishActivity; for every non-empty code, msg is then shown as a
                                // toast.
                                case "FIND_USER_INFO_FAILURE":
                                    forceLogout();
                                case "ERROR":
                                    finishActivity();
                                    break;
                            }
                            showToast(msg);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        hideLoading();

                        realm.executeTransaction(realm -> {
                            // key selects which flag to store; an unknown key changes no flag but
                            // still links mNotice to the first Blossom and redraws.
                            switch (key) {
                                case "meMail":
                                    mNotice.setMeMailSound(request.notice);
                                    break;
                                case "meApproval":
                                    mNotice.setMeApprovalSound(request.notice);
                                    break;
                                case "meWrite":
                                    mNotice.setMeWriteSound(request.notice);
                                    break;
                                case "meSchedule":
                                    mNotice.setMeScheduleSound(request.notice);
                                    break;
                            }
                            // Links the updated notice to the first stored Blossom record so the
                            // change is saved with it.
                            realm.where(Blossom.class)
                                    .findFirst()
                                    .setNotice(mNotice);
                            // Redraws the switches from the stored flags, then passes the "all"
                            // switch state inside the transaction, after the local write.
                            loadData();
                            mPresenter.fromSettingActivityCheck(mSwitchAll.isChecked());
                        });
                    }
                });
    }

    @Override
    public void setAllAlarmSwitch(View view) {
        // The toggle follows the all switch: if it was on, every switch turns off and four
        // requests with false are validated; if it was off, all turn on with true. Each category
        // gets its own request, keyed meMail, meApproval, meWrite and meSchedule.
        boolean isChecked = mSwitchAll.isChecked();
        mSwitchAll.setChecked(!isChecked);
        mSwitchMail.setChecked(!isChecked);
        mSwitchApproval.setChecked(!isChecked);
        mSwitchWrite.setChecked(!isChecked);
        mSwitchSchedule.setChecked(!isChecked);
        mPresenter.validateRequestNotice("meMail", !isChecked, view);
        mPresenter.validateRequestNotice("meApproval", !isChecked, view);
        mPresenter.validateRequestNotice("meWrite", !isChecked, view);
        mPresenter.validateRequestNotice("meSchedule", !isChecked, view);

    }

    @Override
    public void setApprovalAlarmSwitch(View view) {
        // The category switch flips before validateAlarmCheck runs, so that check sees the new
        // state.
        boolean isChecked = mSwitchApproval.isChecked();
        mSwitchApproval.setChecked(!isChecked);
        validateAlarmCheck();
        mPresenter.validateRequestNotice("meApproval", !isChecked, view);

    }

    @Override
    public void setMailAlarmSwitch(View view) {
        boolean isChecked = mSwitchMail.isChecked();
        mSwitchMail.setChecked(!isChecked);
        validateAlarmCheck();
        mPresenter.validateRequestNotice("meMail", !isChecked, view);
    }

    @Override
    public void setPostAlarmSwitch(View view) {
        boolean isChecked = mSwitchWrite.isChecked();
        mSwitchWrite.setChecked(!isChecked);
        validateAlarmCheck();
        mPresenter.validateRequestNotice("meWrite", !isChecked, view);
    }

    @Override
    public void setResultIntent(boolean checked) {
        Intent intent = new Intent();
        // The caller receives the all-switch state under the extra meAll, with RESULT_OK.
        intent.putExtra("meAll", checked);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void setScheduleAlarmSwitch(View view) {
        boolean isChecked = mSwitchSchedule.isChecked();
        mSwitchSchedule.setChecked(!isChecked);
        validateAlarmCheck();
        mPresenter.validateRequestNotice("meSchedule", !isChecked, view);

    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void validateAlarmCheck() {
        // Turning any category on while all is off forces all on. When all is already on, it turns
        // off only once every category is off, for example after the last active switch, mail, is
        // turned off.
        if (!mSwitchAll.isChecked())
            // 전체 알람 설정 켜기
            mSwitchAll.setChecked(true);
        else {
            if ( !mSwitchMail.isChecked() && !mSwitchApproval.isChecked() && !mSwitchWrite.isChecked() && !mSwitchSchedule.isChecked() )
                // 전체 알람 설정 끄기
                mSwitchAll.setChecked(false);
        }
    }

}
