/*
 * Runs the commuting check screen, where the user picks a normal or unusual check, the app scans
 * for beacons, and a request is sent to the server. The unusual path chains dialogs: a reason
 * picker stores the chosen code in mCode, then an overtime dialog whose spinners feed calOvertime,
 * which fills the overtime fields and validity flags. Both paths end in beaconCheck. The request
 * event handled in setEvents copies those shared fields into the request and calls
 * sendWtmfCommutingCheck. mRegId selects check-in or check-out labels and popups.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.BeaconNotFoundEvent;
import com.norrerio.hantalk.event.WtmfCommutingCheckInRequestEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.MeService;
import com.norrerio.hantalk.network.bean.BeaconInfo;
import com.norrerio.hantalk.network.bean.GetBeaconResponse;
import com.norrerio.hantalk.network.bean.GetWtmfCommutingCheckResponse;
import com.norrerio.hantalk.network.bean.ReasonPopup;
import com.norrerio.hantalk.network.bean.ReasonPopupOption;
import com.norrerio.hantalk.network.bean.ResultPopup;
import com.norrerio.hantalk.network.bean.WtmCommutingCheckRequest;
import com.norrerio.hantalk.network.bean.WtmfCommutingCheckData;
import com.norrerio.hantalk.ui.adapter.CommutingPopupListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.CommutingButtonPresenter;
import com.norrerio.hantalk.util.BeaconUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the presenter's view and as the listener for option clicks in the reason picker list.
 */
public class CommutingButtonActivity extends BaseActivity
        implements CommutingPopupListAdapter.OnOptionItemClickListener, CommutingButtonPresenter.View {

    @BindView(R.id.a_commuting_btn_cardview) CardView mCardView;
    @BindView(R.id.a_commuting_btn_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;
    /**
     * Both buttons are re-enabled and relabelled only through setCommutingBtnText; beaconCheck
     * disables them and blanks the normal button.
     */
    @BindView(R.id.a_commuting_btn_check_normal) Button mBtnCheckNormal;
    @BindView(R.id.a_commuting_btn_check_unusual) Button mBtnCheckUnusual;

    private final static String TAG = "CommutingButtonActivity";

    /**
     * Passed to the progress dialog builder in showLoading; created in onCreate after setEvents,
     * which uses the separate subscriptions collection.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Beacons to scan for, taken from extras or saved state and replaced by getBeaconList when the
     * server returns a non-empty list.
     */
    private ArrayList<BeaconInfo> mBeaconList;
    private Dialog mDialog;
    /**
     * "1" selects check-in labels and the attendance popup, "2" check-out labels; other values
     * leave labels unchanged, and onClickCommutingCheckUnusual uses the quitting popup for
     * anything but "1".
     */
    private String mRegId;
    private WtmfCommutingCheckData mCommutingCheckInfo;

    private CommutingPopupListAdapter mAdapter;
    private MeService mMeApi;
    /**
     * Reason code and overtime values copied into each outgoing request; nulled on the normal
     * path, set by the picker and calOvertime on the unusual path.
     */
    private String mCode, mOtStaTime, mOtEndTime, mApplOtMin, mNight1Min;

    /**
     * Current spinner values, defaulting to "00" so calOvertime can parse all four before every
     * spinner has reported a selection.
     */
    private String mEndHour = "00";
    private String mEndMin = "00";
    private String mStartMin = "00";
    private String mStartHour = "00";
    /**
     * Labels in the overtime dialog, assigned when that dialog is built, so calOvertime can only
     * write to them after showCalOvertimeDialog has run.
     */
    private TextView tvOvertime;
    private TextView tvNightOvertime;
    /**
     * Set by calOvertime and checked by the overtime dialog's confirm button before the scan may
     * start.
     */
    private boolean isValidOvertime;
    private boolean isValidNightOvertime;
    private CommutingButtonPresenter mPresenter;

    /**
     * Builds today's calendars at the chosen times and moves the start back a day when it is later
     * than the end. It then sums night minutes in 00:00–06:00 and 22:00–23:59 for a same-day span,
     * or in yesterday 22:00 to today 06:00 plus yesterday's 00:00–06:00 for an overnight span.
     * Example: 18:00 to 23:00 is same-day and only the end falls in 22:00–23:59. That gives 60
     * night minutes out of 300, shown as 5 hours 0 minutes and 1 hour 0 minutes.
     */
    private void calOvertime(String startHour, String startMin, String endHour, String endMin) {


        Calendar calStart = Calendar.getInstance();
        // Setting DATE to its own value keeps today's date, so only the time fields differ between
        // the calendars.
        calStart.set(Calendar.DATE, calStart.get(Calendar.DATE));
        calStart.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startHour));
        calStart.set(Calendar.MINUTE, Integer.parseInt(startMin));
        calStart.set(Calendar.SECOND, 0);
        calStart.set(Calendar.MILLISECOND, 0);

        Calendar calEnd = Calendar.getInstance();
        calEnd.set(Calendar.DATE, calEnd.get(Calendar.DATE));
        calEnd.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endHour));
        calEnd.set(Calendar.MINUTE, Integer.parseInt(endMin));
        calEnd.set(Calendar.SECOND, 0);
        calEnd.set(Calendar.MILLISECOND, 0);

        // Equal times are not moved, so they stay on the same day and yield zero minutes.
        if (calStart.after(calEnd)) { // 시작시간이 종료시간보다 큰 경우
            calStart.set(Calendar.DATE, calStart.get(Calendar.DATE) - 1);
        }

        long nightOtMills = 0L;
        // Compares only the day-of-month field; the two calendars differ here exactly when the
        // start was moved back a day.
        if (calStart.get(Calendar.DATE) == calEnd.get(Calendar.DATE)) { // 그 날이고
            // 그리고 00:00 이랑 대소비교 2개
            Calendar c1 = Calendar.getInstance();
            c1.set(Calendar.DATE, c1.get(Calendar.DATE));
            c1.set(Calendar.HOUR_OF_DAY, 0);
            c1.set(Calendar.MINUTE, 0);
            c1.set(Calendar.SECOND, 0);
            c1.set(Calendar.MILLISECOND, 0);
            Calendar c2 = Calendar.getInstance();
            c2.set(Calendar.DATE, c2.get(Calendar.DATE));
            c2.set(Calendar.HOUR_OF_DAY, 6);
            c2.set(Calendar.MINUTE, 0);
            c2.set(Calendar.SECOND, 0);
            c2.set(Calendar.MILLISECOND, 0);

            boolean isStart = false;
            boolean isEnd = false;
            // Inclusive bounds: if both ends are inside the window the whole span is night, and if
            // only one is, the part up to or from the window edge counts.
            if (c1.getTimeInMillis() <= calStart.getTimeInMillis() && calStart.getTimeInMillis() <= c2.getTimeInMillis()) { // 범위 안쪽에 있는 경우
                isStart = true;
            }
            if (calEnd.getTimeInMillis() <= c2.getTimeInMillis() && c1.getTimeInMillis() <= calEnd.getTimeInMillis()) { // 범위 안쪽에 있는 경우
                isEnd = true;
            }

            if (isStart && isEnd) {
                nightOtMills = calEnd.getTimeInMillis() - calStart.getTimeInMillis();
            } else if (isStart) {
                nightOtMills = c2.getTimeInMillis() - calStart.getTimeInMillis();
            } else if (isEnd) {
                nightOtMills = calEnd.getTimeInMillis() - c1.getTimeInMillis();
            }

            Calendar c3 = Calendar.getInstance();
            c3.set(Calendar.DATE, c3.get(Calendar.DATE));
            c3.set(Calendar.HOUR_OF_DAY, 22);
            c3.set(Calendar.MINUTE, 0);
            c3.set(Calendar.SECOND, 0);
            c3.set(Calendar.MILLISECOND, 0);

            Calendar c4 = Calendar.getInstance();
            c4.set(Calendar.DATE, c4.get(Calendar.DATE));
            c4.set(Calendar.HOUR_OF_DAY, 23);
            c4.set(Calendar.MINUTE, 59);
            c4.set(Calendar.SECOND, 0);
            // The evening window ends at 23:59, so a span of 22:00 to 23:59 counts 119 night
            // minutes.
            c4.set(Calendar.MILLISECOND, 0);

            // Flags are reset so the evening window is judged on its own, and its minutes are
            // added to the early-morning total.
            isStart = false;
            isEnd = false;
            if (c3.getTimeInMillis() <= calStart.getTimeInMillis() && calStart.getTimeInMillis() <= c4.getTimeInMillis()) { // 범위 안쪽에 있는 경우
                isStart = true;
            }
            if (calEnd.getTimeInMillis() <= c4.getTimeInMillis() && c3.getTimeInMillis() <= calEnd.getTimeInMillis()) { // 범위 안쪽에 있는 경우
                isEnd = true;
            }

            if (isStart && isEnd) {
                nightOtMills += calEnd.getTimeInMillis() - calStart.getTimeInMillis();
            } else if (isStart) {
                nightOtMills += c4.getTimeInMillis() - calStart.getTimeInMillis();
            } else if (isEnd) {
                nightOtMills += calEnd.getTimeInMillis() - c3.getTimeInMillis();
            }
        } else { // 날이 다를 때
            // Here the start is yesterday and the end is today, so the window runs from yesterday
            // 22:00 to today 06:00. Example: 22:00 to 02:00 becomes yesterday 22:00 to today
            // 02:00. Both ends are inside, which gives 240 night minutes out of 240 total.
            Calendar c1 = Calendar.getInstance();
            c1.set(Calendar.DATE, c1.get(Calendar.DATE));
            c1.set(Calendar.HOUR_OF_DAY, 22);
            c1.set(Calendar.MINUTE, 0);
            c1.set(Calendar.SECOND, 0);
            c1.set(Calendar.MILLISECOND, 0);

            Calendar c2 = Calendar.getInstance();
            c2.set(Calendar.DATE, c2.get(Calendar.DATE));
            c2.set(Calendar.HOUR_OF_DAY, 6);
            c2.set(Calendar.MINUTE, 0);
            c2.set(Calendar.SECOND, 0);
            c2.set(Calendar.MILLISECOND, 0);

            // 어제꺼
            c1.set(Calendar.DATE, c1.get(Calendar.DATE) - 1);

            boolean isStart = false;
            boolean startBeforeTime = false;
            boolean isEnd = false;
            boolean endAfterTime = false;

            if (c1.getTimeInMillis() <= calStart.getTimeInMillis() && calStart.getTimeInMillis() <= c2.getTimeInMillis()) { // 범위 안쪽에 있는 경우
                isStart = true;
            } else if (calStart.getTimeInMillis() < c1.getTimeInMillis()) {
                startBeforeTime = true;
            }
            if (calEnd.getTimeInMillis() <= c2.getTimeInMillis() && c1.getTimeInMillis() <= calEnd.getTimeInMillis()) { // 범위 안쪽에 있는 경우
                isEnd = true;
            } else if (c1.getTimeInMillis() <= calEnd.getTimeInMillis()) {
                endAfterTime = true;
            }

            if (isStart && isEnd) {
                nightOtMills += calEnd.getTimeInMillis() - calStart.getTimeInMillis();
            } else if (isStart) {
                nightOtMills += c2.getTimeInMillis() - calStart.getTimeInMillis(); // 시작이 어제꺼, 종료는 오늘꺼
            } else if (isEnd) {
                nightOtMills += calEnd.getTimeInMillis() - c1.getTimeInMillis();
            } else if (startBeforeTime && endAfterTime) {
                nightOtMills += c2.getTimeInMillis() - c1.getTimeInMillis();
            }

            // A second pass checks yesterday's 00:00–06:00, which a start such as yesterday 03:00
            // can fall into.
            Calendar c3 = Calendar.getInstance();
            c3.set(Calendar.DATE, c3.get(Calendar.DATE));
            c3.set(Calendar.HOUR_OF_DAY, 0);
            c3.set(Calendar.MINUTE, 0);
            c3.set(Calendar.SECOND, 0);
            c3.set(Calendar.MILLISECOND, 0);

            Calendar c4 = Calendar.getInstance();
            c4.set(Calendar.DATE, c4.get(Calendar.DATE));
            c4.set(Calendar.HOUR_OF_DAY, 6);
            c4.set(Calendar.MINUTE, 0);
            c4.set(Calendar.SECOND, 0);
            c4.set(Calendar.MILLISECOND, 0);

            // 어제꺼
            c3.set(Calendar.DATE, c3.get(Calendar.DATE) - 1);
            c4.set(Calendar.DATE, c4.get(Calendar.DATE) - 1);

            isStart = false;
            isEnd = false;
            if (c3.getTimeInMillis() <= calStart.getTimeInMillis() && calStart.getTimeInMillis() <= c4.getTimeInMillis()) { // 범위 안쪽에 있는 경우
                isStart = true;
            }
            if (calEnd.getTimeInMillis() <= c4.getTimeInMillis() && c4.getTimeInMillis() <= calEnd.getTimeInMillis()) {
                isEnd = true;
            }

            if (isStart && isEnd) {
                nightOtMills += calEnd.getTimeInMillis() - calStart.getTimeInMillis();
            } else if (isStart) {
                nightOtMills += c4.getTimeInMillis() - calStart.getTimeInMillis();
            } else if (isEnd) {
                nightOtMills += calEnd.getTimeInMillis() - c3.getTimeInMillis();
            }
        }

        long diffMills = 0L;

        diffMills = calEnd.getTimeInMillis() - calStart.getTimeInMillis();

        // Seconds and milliseconds were zeroed, so the division is exact and the result is whole
        // minutes.
        long sec = diffMills / 1000;
        long min = sec / 60;
        // Converts the night total from milliseconds to minutes in place, matching the unit of
        // min.
        nightOtMills /= 1000;
        nightOtMills /= 60;
        // Equal start and end give zero minutes, which leaves the overtime invalid but the night
        // valid; the confirm button then reports an overtime error.
        if (min > 0) {
            String hourLabel = min / 60 + "시 ";
            String minLabel = min % 60 + "분";
            tvOvertime.setText(hourLabel + minLabel);
            hourLabel = nightOtMills / 60 + "시 ";
            minLabel = nightOtMills % 60 + "분";
            tvNightOvertime.setText(hourLabel + minLabel);
            isValidOvertime = true;
            isValidNightOvertime = true;
        } else {
            tvOvertime.setText("0분");
            tvNightOvertime.setText("0분");
            isValidOvertime = false;
            isValidNightOvertime = min == 0;
        }

        // These strings are what setEvents later copies into the request, so they reflect the most
        // recent spinner change.
        mOtStaTime = TimeUtils.getFoodOvertimeLabel(calStart.getTimeInMillis());
        mOtEndTime = TimeUtils.getFoodOvertimeLabel(calEnd.getTimeInMillis());
        mApplOtMin = min + "";
        mNight1Min = nightOtMills + "";
    }

    /**
     * Anchors each time to its most recent past occurrence relative to now. Any time later than
     * the current moment moves back a day, and the night window runs from 22:00 (today or
     * yesterday) to today's 06:00. Example at 07:00 for 22:00 to 05:00: the start and night start
     * move to yesterday 22:00 and the end stays at today 05:00, so the total and night minutes are
     * both 420.
     */
    private void calOvertime2(String startHour, String startMin, String endHour, String endMin) {
        Calendar nowCal = Calendar.getInstance();

        
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DATE, start.get(Calendar.DATE));
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startHour));
        start.set(Calendar.MINUTE, Integer.parseInt(startMin));
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        Calendar end = Calendar.getInstance();
        end.set(Calendar.DATE, end.get(Calendar.DATE));
        end.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endHour));
        end.set(Calendar.MINUTE, Integer.parseInt(endMin));
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        
        Calendar night_start = Calendar.getInstance();
        night_start.set(Calendar.DATE, night_start.get(Calendar.DATE));
        night_start.set(Calendar.HOUR_OF_DAY, 22);
        night_start.set(Calendar.MINUTE, 0);
        night_start.set(Calendar.SECOND, 0);
        night_start.set(Calendar.MILLISECOND, 0);

        Calendar night_end = Calendar.getInstance();
        night_end.set(Calendar.DATE, night_end.get(Calendar.DATE));
        night_end.set(Calendar.HOUR_OF_DAY, 6);
        night_end.set(Calendar.MINUTE, 0);
        night_end.set(Calendar.SECOND, 0);
        night_end.set(Calendar.MILLISECOND, 0);


        // The night start moves back together with the start, so both stay on the same day.
        if (start.after(nowCal)) { // 시작시간이 현재시간보다 큰 경우
            start.set(Calendar.DATE, start.get(Calendar.DATE) - 1);
            night_start.set(Calendar.DATE, night_start.get(Calendar.DATE) - 1);
        }

        if(night_start.after(nowCal)){ // 오늘 22:00 이 아닌 경우
            night_start.set(Calendar.DATE, night_start.get(Calendar.DATE) - 1);
        }

        if (end.after(nowCal)) { // 종료시간이 현재시간보다 큰 경우
            end.set(Calendar.DATE, end.get(Calendar.DATE) - 1);
        }

        long diffMills = 0L;

        diffMills = end.getTimeInMillis() - start.getTimeInMillis(); //시작:어제 18:00  종료날짜: 오늘 20:00 로 계산.

        long sec = diffMills / 1000;
        long min = sec / 60;

        long nightMin = 0;

        // The four cases are tried in order and the first match wins; a span that matches none
        // keeps zero night minutes.
        if (start.getTimeInMillis() >= night_start.getTimeInMillis() && end.getTimeInMillis() <= night_end.getTimeInMillis()) {
            //case1. 22:00 ~ 06:00 사이
            nightMin = min;
        } else if(start.getTimeInMillis() < night_start.getTimeInMillis() && night_start.getTimeInMillis() < end.getTimeInMillis() && end.getTimeInMillis() <=night_end.getTimeInMillis()){
            //case2. 22:00 이전 ~ 6:00 사이
            nightMin = (end.getTimeInMillis() - night_start.getTimeInMillis()) / 1000 / 60;

        }else if(end.getTimeInMillis() > night_end.getTimeInMillis() && (start.getTimeInMillis() >= night_start.getTimeInMillis() && start.getTimeInMillis() < night_end.getTimeInMillis())){
            //case3. 06:00 이후 ~ 22:00 사이
            nightMin = (night_end.getTimeInMillis() - start.getTimeInMillis() )/ 1000 / 60;

        }else if(start.before(night_start) && end.after(night_end)){
            //case4. 22:00 이전 ~ 06:00 이후
            nightMin = (night_end.getTimeInMillis() - night_start.getTimeInMillis()) / 1000 / 60;
        }

        if (min > 0) {
            String hourLabel = min / 60 + "시 ";
            String minLabel = min % 60 + "분";
            tvOvertime.setText(hourLabel + minLabel);

            hourLabel = nightMin / 60 + "시 ";
            minLabel = nightMin % 60 + "분";
            tvNightOvertime.setText(hourLabel + minLabel);
            isValidOvertime = true;
            isValidNightOvertime = true;
        } else {
            tvOvertime.setText("0분");
            tvNightOvertime.setText("0분");
            isValidOvertime = false;
            isValidNightOvertime = min == 0;
        }

        mOtStaTime = TimeUtils.getFoodOvertimeLabel(start.getTimeInMillis());
        mOtEndTime = TimeUtils.getFoodOvertimeLabel(end.getTimeInMillis());
        mApplOtMin = min + "";
        mNight1Min = (nightMin) + "";
    }

    /**
     * Fetches beacons of the given type off the main thread and handles the reply on it. The retry
     * in setErrorState calls back here with the same type.
     */
    private void getBeaconList(final String type) {
        showLoading();
        mMeApi.getBeaconList(type)
                .compose(this.<GetBeaconResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetBeaconResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        setErrorState(code, message, type);
                    }

                    @Override
                    public void onSuccess(GetBeaconResponse data) {
                        hideLoading();
                        // A missing list and an empty list both lead to the error state with no
                        // code, which offers the retry snackbar.
                        if (data.data.beaconlist == null) {
                            setErrorState(null, null, type);
                        } else {
                            // The fetched list replaces the current one before the scan starts, so
                            // beaconCheck passes the new list on.
                            mBeaconList = data.data.beaconlist;
                            if (mBeaconList.size() > 0) {
                                beaconCheck();
                            } else {
                                setErrorState(null, null, type);
                            }
                        }
                    }
                });
    }

    /**
     * With no saved state the three values come from the launching intent; otherwise they come
     * from the bundle written by onSaveInstanceState under the same keys.
     */
    private void getExtras(final Bundle savedInstanceData) {
        if (savedInstanceData == null) {
            final Intent intent = getIntent();
            mBeaconList = (ArrayList<BeaconInfo>) intent.getSerializableExtra("commutingCheckBeacons");
            mRegId = intent.getStringExtra("commutingCheckRegId");
            mCommutingCheckInfo = (WtmfCommutingCheckData) intent.getSerializableExtra("commutingCheckInfo");
        } else {
            mBeaconList = (ArrayList<BeaconInfo>) savedInstanceData.getSerializable("commutingCheckBeacons");
            mRegId = savedInstanceData.getString("commutingCheckRegId");
            mCommutingCheckInfo = (WtmfCommutingCheckData) savedInstanceData.getSerializable("commutingCheckInfo");
        }
    }

    /**
     * Posts the prepared request and reacts on the main thread. An error with no code is treated
     * as a network failure and offers a retry that resends the same request object. An error with
     * a code shows the server's message.
     */
    final void sendWtmfCommutingCheck(final WtmCommutingCheckRequest preloadedRequest) {

        // Logs the request as JSON under a debug tag before sending.
        Log.d("ES TEST","sendWtmfCommutingCheck : " + new Gson().toJson(preloadedRequest));

        showLoading();
        mMeApi
                .sendFoodCommutingCheck(preloadedRequest)
                .compose(this.<GetWtmfCommutingCheckResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetWtmfCommutingCheckResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail
                                    , R.string.retry, (view) -> sendWtmfCommutingCheck(preloadedRequest));
                        } else {
                            ToastUtils.show(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(final GetWtmfCommutingCheckResponse data) {
                        hideLoading();

                        // Bluetooth is turned off as soon as a success reply arrives.
                        BeaconUtils.turnOffBluetooth();

                        // A server message is shown as a toast; when there is none, the device
                        // vibrates for one second instead.
                        if (!TextUtils.isEmpty(data.data.message)) {
                            ToastUtils.show(data.data.message.toString());
                        } else {
                            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(1000);
                        }

                        // The result popup is given no options, so its confirm button simply
                        // finishes the activity.
                        final ResultPopup result = data.data.resultPopup;
                        if (result != null) {
                            showCommutingPickerDialog(result.title, result.desc, null);
                        }
                    }
                });
    }

    /**
     * Disables both buttons with labels chosen by mRegId, then reports the error. With no code it
     * shows a server-failure snackbar whose retry refetches beacons of the given type; with a code
     * it shows the server message.
     */
    private void setErrorState(String code, String message, String type) {
        // mRegId must be non-null here because equals is called on it directly.
        if (mRegId.equals("1")) {
            setCommutingBtnText(false, false, getString(R.string.commuting_check_in_normal), getString(R.string.commuting_check_in_unusual));
        } else if (mRegId.equals("2")) {
            setCommutingBtnText(false, false, getString(R.string.commuting_check_out_normal), getString(R.string.commuting_check_out_unusual));
        }
        if (TextUtils.isEmpty(code)) {
            //default error
            ToastUtils.show("code : " + code);
            SnackbarUtils.show(mCoordinatorLayout, R.string.message_server_fail
                , R.string.retry, (view) -> getBeaconList(type));
        } else {
            ToastUtils.show(message);
        }
    }

    /**
     * Subscribes to two event streams in the base class's subscriptions collection. Both handlers
     * touch views, so their work is posted with runOnUiThread.
     */
    private void setEvents() {
        subscriptions.add(BeaconNotFoundEvent.getInstance().getObservable().subscribe(register -> {
            String regState = register;
            if (MyApplication.isDebug) {
                Logger.d(TAG, "Wtmf BeaconFoundEvent: " + regState);
            }

            this.runOnUiThread(() -> {
                hideLoading();
                // Every not-found event offers a retry that restarts the beacon scan.
                SnackbarUtils.show(mCoordinatorLayout, R.string.message_beacon_not_found, R.string.retry, (view) -> {
                    beaconCheck();
                });
                switch (regState) {
                    // "notFoundBeaconInfo" leaves the buttons disabled, and the retry inside
                    // setErrorState refetches the list for type "wtmf2". Any other value
                    // re-enables both buttons so the user can try again.
                    case "notFoundBeaconInfo":
                        setErrorState(null, null, "wtmf2");
                        break;
                    case "wtmf2":
                    default:
                        if (mRegId.equals("1")) {
                            setCommutingBtnText(true, true, getString(R.string.commuting_check_in_normal), getString(R.string.commuting_check_in_unusual));
                        } else if (mRegId.equals("2")) {
                            setCommutingBtnText(true, true, getString(R.string.commuting_check_out_normal), getString(R.string.commuting_check_out_unusual));
                        }
                        break;
                }
            });
        }, Throwable::printStackTrace));

        // Requests lacking majorcd, minorcd or regtype are dropped and never reach the server.
        subscriptions.add(WtmfCommutingCheckInRequestEvent.getInstance().getObservable()
                .filter(o -> !TextUtils.isEmpty(o.majorcd))
                .filter(o -> !TextUtils.isEmpty(o.minorcd))
                .filter(o -> !TextUtils.isEmpty(o.regtype))
                .subscribe(req -> {
                    final WtmCommutingCheckRequest beaconData = req;
                    if (MyApplication.isDebug) {
                        Logger.d(TAG, "WtmfCommutingCheckInRequestEvent: ");
                    }

                    this.runOnUiThread(() -> {
                        hideLoading();
                        // These hold whatever the last reason and overtime dialogs left. On the
                        // normal-button path, they are null.
                        beaconData.regReasonCode = mCode;
                        beaconData.otStaTime = mOtStaTime;
                        beaconData.otEndTime = mOtEndTime;
                        beaconData.applOtMin = mApplOtMin;
                        beaconData.night1Min = mNight1Min;

                        // A network retry resends this same object, so it keeps the values filled
                        // in here.
                        sendWtmfCommutingCheck(beaconData);
                    });
                }, Throwable::printStackTrace));
    }

    /**
     * Shows a non-cancelable dialog with four time spinners, where each change reruns calOvertime.
     * Confirm starts the beacon scan only after the reason and overtime checks pass.
     */
    private void showCalOvertimeDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View root = getLayoutInflater().inflate(R.layout.c_commuting_overtime, null);
        builder.setView(root);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setPositiveButton(R.string.confirm, null);

        final  AlertDialog dialog = builder.create();
        dialog.show();
        // The confirm listener is replaced after show so that a failed check keeps the dialog
        // open; the default button handling would dismiss it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((view)->{
            // mCode comes from the reason picker and is reset to null whenever that picker opens.
            if (TextUtils.isEmpty(mCode)) {
                ToastUtils.show("사유를 선택해주세요");
            } else {
                if (!isValidOvertime || !isValidNightOvertime) {
                    // When only the overtime flag is false (zero minutes) the overtime message is
                    // shown; when both are false the night message is shown.
                    final String msg = isValidNightOvertime
                            ? getString(R.string.dialog_err_check_overtime)
                            : getString(R.string.dialog_err_check_night_overtime);
                    ToastUtils.showLong(msg);
                } else {
                    // The values from the last calOvertime call stay in the fields and are what
                    // the request later carries.
                    beaconCheck();
                    dialog.dismiss();
                }
            }
        });

        // These labels must be found before the spinner listeners are attached, because
        // calOvertime writes to them.
        tvOvertime = root.findViewById(R.id.c_commuting_overtime_tv_today_overtime);
        tvNightOvertime = root.findViewById(R.id.c_commuting_overtime_tv_night_overtime);
        final Spinner sp_start_hour = root.findViewById(R.id.c_commuting_overtime_sp_start_hour);
        final Spinner sp_start_min = root.findViewById(R.id.c_commuting_overtime_sp_start_min);
        final Spinner sp_end_hour = root.findViewById(R.id.c_commuting_overtime_sp_end_hour);
        final Spinner sp_end_min = root.findViewById(R.id.c_commuting_overtime_sp_end_min);

        // Both hour spinners share one array resource and both minute spinners another.
        // calOvertime parses the selected text as an integer, so the items must be digits only.
        ArrayAdapter start_adapter = ArrayAdapter.createFromResource(this, R.array.food_overtime_hour_value, android.R.layout.simple_spinner_dropdown_item);
        sp_start_hour.setAdapter(start_adapter);

        sp_start_hour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Each listener stores its own field, then recalculates with all four current
                // values.
                mStartHour = start_adapter.getItem(arg2).toString();
                calOvertime(mStartHour, mStartMin, mEndHour, mEndMin);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        ArrayAdapter start_min_adapter = ArrayAdapter.createFromResource(this, R.array.food_overtime_min_value, android.R.layout.simple_spinner_dropdown_item);
        sp_start_min.setAdapter(start_min_adapter);

        sp_start_min.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                mStartMin = start_min_adapter.getItem(arg2).toString();
                calOvertime(mStartHour, mStartMin, mEndHour, mEndMin);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        ArrayAdapter end_hour_adapter = ArrayAdapter.createFromResource(this, R.array.food_overtime_hour_value, android.R.layout.simple_spinner_dropdown_item);
        sp_end_hour.setAdapter(end_hour_adapter);

        sp_end_hour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                mEndHour = end_hour_adapter.getItem(arg2).toString();
                calOvertime(mStartHour, mStartMin, mEndHour, mEndMin);

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        ArrayAdapter end_min_adapter = ArrayAdapter.createFromResource(this, R.array.food_overtime_min_value, android.R.layout.simple_spinner_dropdown_item);
        sp_end_min.setAdapter(end_min_adapter);
        sp_end_min.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                mEndMin = end_min_adapter.getItem(arg2).toString();
                calOvertime(mStartHour, mStartMin, mEndHour, mEndMin);

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Shows a non-cancelable dialog. With options, it lists them as reasons, and confirm requires
     * a picked reason before opening the overtime dialog. Without options, it is an informational
     * popup whose confirm finishes the activity.
     */
    final void showCommutingPickerDialog(final String title, final String desc, final ArrayList<ReasonPopupOption> options) {
        // Clearing the code forces a fresh choice each time the picker opens.
        mCode = null;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(desc);
        builder.setCancelable(false);

        if (options != null) {
            final View root = getLayoutInflater().inflate(R.layout.c_commuting_popup, null);

            mAdapter = new CommutingPopupListAdapter();
            // Item clicks reach onOptionItemClick, which stores the chosen code in mCode.
            mAdapter.setOnOptionItemClickListener(this);
            mAdapter.addAll(options);

            final RecyclerView recyclerView = root.findViewById(R.id.c_commuting_popup_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(mAdapter);
            builder.setView(root);
            builder.setNegativeButton(R.string.dialog_cancel, null);
        }
        builder.setPositiveButton(R.string.confirm, null);

        final AlertDialog dialog = builder.create();

        // The buttons exist only once the dialog is shown, so the listener is attached in the show
        // listener. Replacing it keeps the dialog open when no reason is picked.
        dialog.setOnShowListener((dialogInterface) -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((v)->{
                if (options != null) {
                    if (TextUtils.isEmpty(mCode)) {
                        ToastUtils.show("사유를 선택해주세요");
                    } else {
                        showCalOvertimeDialog();
                        dialog.dismiss();
                    }
                } else {
                    finishActivity();
                }
            });
        });
        dialog.show();
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    /**
     * Starts a beacon scan only when location permission is held; without it nothing changes. The
     * buttons stay disabled, with the searching message on the unusual button, until
     * setCommutingBtnText restores them.
     */
    @TargetApi(18)
    public void beaconCheck() {
        if (PermissionUtils.hasLocationPermission(this)) {
            showLoading();
            mBtnCheckNormal.setEnabled(false);
            mBtnCheckNormal.setTextColor(Color.BLACK);
            mBtnCheckUnusual.setEnabled(false);
            mBtnCheckUnusual.setTextColor(Color.BLACK);
            mBtnCheckNormal.setText("");
            mBtnCheckUnusual.setText(getString(R.string.message_searching_beacon));
            SnackbarUtils.dismiss();
            // BeaconUtils is set up with this activity before Bluetooth is turned on for type
            // "wtmf2" with the current mRegId and beacon list.
            BeaconUtils.getInstance(this, this);
            BeaconUtils.turnOnBluetooth("wtmf2", mRegId, mBeaconList);
        }
    }

    @Override
    public void finishActivity() {
        // finishAfterTransition exists from API 21 on; older versions simply finish.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void hideLoading() {
        // Safe to call before any loading was shown, since the dialog is built lazily.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @OnClick(R.id.a_commuting_btn_close)
    public void onClickClose() {
        finishActivity();
    }

    @OnClick(R.id.a_commuting_btn_check_normal)
    public void onClickCommutingCheckNormal() {
        // Clearing these makes the normal-path request carry no reason or overtime values, even
        // after an earlier unusual attempt.
        mCode = mOtStaTime = mOtEndTime = mApplOtMin = mNight1Min = null;
        beaconCheck();
    }

    @OnClick(R.id.a_commuting_btn_check_unusual)
    public void onClickCommutingCheckUnusual() {
        // Without check info, or when the chosen popup is null, the click does nothing.
        if (mCommutingCheckInfo != null) {
            if (mRegId.equals("1")) {
                final ReasonPopup reasonPopup = mCommutingCheckInfo.attendance.reasonPopup;
                if (reasonPopup != null) {
                    showCommutingPickerDialog(reasonPopup.title, reasonPopup.desc, reasonPopup.options);
                }
            } else {
                final ReasonPopup reasonPopup = mCommutingCheckInfo.quitting.reasonPopup;
                if (reasonPopup != null) {
                    showCommutingPickerDialog(reasonPopup.title, reasonPopup.desc, reasonPopup.options);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Extras are read first so the presenter validates mRegId and the check info as they were
        // received.
        getExtras(savedInstanceState);

        setContentView(R.layout.a_commuting_btn);

        mPresenter = new CommutingButtonPresenter(this);

        // The event subscriptions use the base class's collection, not mSubscriptions, which is
        // only created below.
        setEvents();

        mSubscriptions = new CompositeSubscription();
        // mMeApi must exist before anything reaches getBeaconList or sendWtmfCommutingCheck, since
        // both call it.
        mMeApi = ServiceFactory.create(MeService.class);

        mPresenter.validateExtras(this, mRegId, mCommutingCheckInfo);
    }

    @Override
    public void onOptionItemClick(ReasonPopupOption option) {
        // Picking another option overwrites the earlier choice, so only the last click counts.
        mCode = option.code;
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceData) {
        // The fields are re-read from the bundle before the base class restores the view state.
        getExtras(savedInstanceData);
        super.onRestoreInstanceState(savedInstanceData);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // These keys match the ones getExtras reads.
        outState.putSerializable("commutingCheckBeacons", mBeaconList);
        outState.putString("commutingCheckRegId", mRegId);
        outState.putSerializable("commutingCheckInfo", mCommutingCheckInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setCommutingBtnText(Boolean isEnable1, Boolean isEnable2, String normal, String unusual) {
        mBtnCheckNormal.setEnabled(isEnable1);
        mBtnCheckUnusual.setEnabled(isEnable2);
        mBtnCheckNormal.setText(normal);
        mBtnCheckUnusual.setText(unusual);
        // Enabled buttons get white text and disabled ones black.
        mBtnCheckNormal.setTextColor(isEnable1 ? Color.WHITE : Color.BLACK);
        mBtnCheckUnusual.setTextColor(isEnable2 ? Color.WHITE : Color.BLACK);
    }

    @Override
    public void showLoading() {
        // The progress dialog is built once and reused; hideLoading only dismisses it.
        if (mDialog == null) {
            mDialog = DialogManager.buildProgressDialog(this, mSubscriptions, true);
        }
        mDialog.show();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }
}
