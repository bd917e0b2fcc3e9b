/*
 * Lets the user turn a working-time setting on or off and choose its start and end times, then
 * saves it to the server and to the Realm copy of the signed-in member. The activity forwards the
 * stored work date, picker taps and the confirm action to WorkingTimePresenter. It exposes View
 * methods that fill the switch and times, show pickers, toggle the progress dialog and send the
 * request. A successful save writes the new work date into mMyInfo inside a Realm transaction,
 * broadcasts ModifyProfileEvent and closes the screen.
 */
package com.norrerio.hantalk.ui.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ModifyProfileEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.network.bean.PutMyInfoRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.WorkingTimePresenter;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkingTimeActivity extends BaseActivity implements WorkingTimePresenter.View {
    private static final String TAG = "WorkingTimeActivity";

    /**
     * Type codes are passed to the presenter and carried back through onTimeSet, so the chosen
     * time lands in the right field.
     */
    public static final int TYPE_START_TIME = 0;
    public static final int TYPE_END_TIME = 1;

    @BindView(R.id.a_working_time_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_working_time_switch)
    SwitchCompat mSwitchWorkingTimeSetting;

    @BindView(R.id.a_working_time_ll_container)
    LinearLayout mLlContainer;

    @BindView(R.id.a_working_time_tv_start)
    TextView mTvStart;

    @BindView(R.id.a_working_time_tv_end)
    TextView mTvEnd;

    Member mMyInfo;

    private WorkingTimePresenter mPresenter;

    /** retrofit. */
    private UserService mUserApi;

    /**
     * Reads the times as shown text, together with the switch state, and lets the presenter check
     * them. This is also the retry action of the network-failure snackbar.
     */
    void requestModify() {
        String startTime = mTvStart.getText().toString();
        String endTime = mTvEnd.getText().toString();

        mPresenter.validateTime(mSwitchWorkingTimeSetting.isChecked(), startTime, endTime);
    }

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

    @OnClick(R.id.a_working_time_switch_container)
    public void onClickSettingButton(View view) {
        // Tapping the row flips the switch; setWorkingSwitch then shows or hides the time
        // container to match.
        mSwitchWorkingTimeSetting.setChecked(!mSwitchWorkingTimeSetting.isChecked());
        setWorkingSwitch(mSwitchWorkingTimeSetting.isChecked());
    }

    @OnClick({R.id.a_working_time_rl_start, R.id.a_working_time_rl_end_button})
    public void onClickStart(View view) {
        // Any view that is not the start row is treated as the end row. The shown text goes to the
        // presenter along with the type code.
        if (R.id.a_working_time_rl_start == view.getId()) {
            String time = mTvStart.getText().toString();
            mPresenter.onClickTimePicker(time, TYPE_START_TIME);
        } else {
            String time = mTvEnd.getText().toString();
            mPresenter.onClickTimePicker(time, TYPE_END_TIME);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_working_time);

        mPresenter = new WorkingTimePresenter(this);

        enableHomeUp();
        setTitle(R.string.setting_working_time);

        // The service and the progress dialog are built before the presenter is consulted, since
        // requestModifyTime, showLoading and hideLoading use them.
        mUserApi = retrofit.create(UserService.class);

        // Create ProgressDialog.
        dialog = DialogManager.buildProgressDialog(this, subscriptions);

        mMyInfo = RealmHelper.getInstance().getMyInfo(realm);
        mPresenter.validate(mMyInfo.getWorkDate());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // The confirm item starts the save through requestModify. Other items, such as home-up,
        // keep the default handling.
        if (R.id.menu_confirm == item.getItemId()) {
            requestModify();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * The call runs on a new thread and results return on the main thread, so the handlers may
     * touch views. bindToLifecycle ties the stream to the activity's lifecycle.
     */
    @Override
    public void requestModifyTime(PutMyInfoRequest request) {
        // Request modify profile.
        Subscription subscription = mUserApi.modifyProfile(request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetUserResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // An empty code is taken as a network failure. The snackbar offers a retry
                        // that re-reads the screen and validates again, and no toast is shown.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout,
                                    R.string.message_network_fail,
                                    R.string.retry,
                                    view -> requestModify());
                        } else {
                            switch (code) {
                                // This code signs the user out before the message is shown; any
                                // other server code only shows its message.
                                case "FIND_USER_INFO_FAILURE":
                                    forceLogout();
                                    break;
                                default:
                                    break;
                            }
                            showToast(message);
                        }

                        // The progress dialog is dismissed on both error paths.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetUserResponse responseBody) {
                        // Update workDate.
                        realm.executeTransaction(realm ->
                                mMyInfo.setWorkDate(responseBody.data.getWorkDate()));

                        // executeTransaction has committed synchronously, so listeners receive the
                        // updated Member before the screen closes.
                        ModifyProfileEvent.getInstance().sendEvent(mMyInfo);

                        hideLoading();

                        finish();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void setEndTime(String time) {
        mTvEnd.setText(time);
    }

    @Override
    public void setStartTime(String time) {
        mTvStart.setText(time);
    }

    @Override
    public void setWorkingSwitch(boolean isChecked) {
        mSwitchWorkingTimeSetting.setChecked(isChecked);
        // Times are shown only while the setting is on; GONE also frees their layout space.
        mLlContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showTimePickerDialog(final int hour, final int minute, final int type) {
        // The local dialog shadows the progress-dialog field. The picker uses 24-hour mode and
        // returns the chosen time with its type code.
        TimePickerDialog dialog = new TimePickerDialog(this,
                (view, hourOfDay, minute1) -> mPresenter.onTimeSet(hourOfDay, minute1, type), hour, minute, true);
        // Cancel reports hour and minute as -1, values the 24-hour picker never yields, so a
        // cancel stays distinct from a real choice.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.dialog_cancel), (dialogInterface, i) -> mPresenter.onTimeSet(-1, -1, type));
        dialog.setTitle("");
        dialog.show();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }
}
