/*
 * Runs a GPS attendance screen. Once the presenter reports the user's profile, the activity
 * fetches check points from the server, then asks which of check-in and check-out is open and
 * labels the two buttons. A press records the check kind in mRegId and the overtime answer in mOt,
 * then starts a new GpsUtils. The next non-null location from GpsReceiveEvent is tested against
 * each point's radius in distanceCalculation, and a hit is posted to the server. The reply redraws
 * the buttons and, once both times exist, saves them to the stored Member.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.event.GpsReceiveEvent;
import com.norrerio.hantalk.event.ModifyProfileEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.MeService;
import com.norrerio.hantalk.network.bean.GetGpsResponse;
import com.norrerio.hantalk.network.bean.GetWtmCommutingCheckResponse;
import com.norrerio.hantalk.network.bean.GpsInfo;
import com.norrerio.hantalk.network.bean.WtmCommutingCheckRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.BeaconCheckPresenter;
import com.norrerio.hantalk.util.GpsUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GpsCommutingCheckActivity extends BaseActivity implements BeaconCheckPresenter.View {

    /**
     * Serves both as the log tag and as the name returned by getActivityName.
     */
    private static final String TAG = "GpsCommutingCheckActivity";
    /**
     * Overtime answer sent as ottime: "1" means the user works overtime and "0" means not. For the
     * server's otTime, only "1" selects the overtime-work message; any other non-empty value
     * selects the other one.
     */
    private static final String OT_TIME_WORK = "1";
    private static final String OT_TIME_NOT_WORK = "0";

    @BindView(R.id.a_commuting_check_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_commuting_check_tv_name)
    TextView mTvName;
    @BindView(R.id.a_commuting_check_iv_profile)
    ImageView mIvProfile;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.a_commuting_btn_check)
    Button mBtnCheck;
    @BindView(R.id.a_out_btn_check)
    Button mBtnOutCheck;
    @BindView(R.id.a_check_tv_ot)
    TextView mTvOt;

    // state
    private String mCheckId;

    /**
     * One progress dialog, built lazily by showLoading and reused, so every showLoading and
     * hideLoading call in this activity acts on the same window.
     */
    private Dialog mDialog;

    private BeaconCheckPresenter mPresenter;

    private CompositeSubscription mSubscriptions;

    private MeService mMeApi;

    /**
     * Check points from the server; null until getGpsList succeeds with a non-empty list, then
     * read by distanceCalculation.
     */
    private ArrayList<GpsInfo> mGpsList;
    /**
     * True for two seconds after a VIP driver's first back press; a second press while it is true
     * closes the screen.
     */
    private boolean mIsAbleBack;
    /**
     * Replaced by a new instance on each getLocation call after the old one is stopped; stopped
     * again once a usable location arrives and in onDestroy.
     */
    private GpsUtils mGpsUtils;
    /**
     * Overtime answer for the pending check, "1" or "0"; kept so a permission grant can repeat
     * getLocation with the same value.
     */
    private String mOt;
    /**
     * "1" for check-in and "2" for check-out, set only in "dwtm" mode. It is sent as regtype and
     * decides which button an error or out-of-range result re-enables.
     */
    String mRegId;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    /**
     * Reads the mode from a saved bundle and falls back to "dwtm" when the bundle is null or has
     * no "checkId". onCreate passes savedInstanceState, so a first launch always gets "dwtm".
     */
    private void getExtras(Bundle bundle) {
        if (bundle == null){
            mCheckId = "dwtm";
        }else {
            mCheckId = bundle.getString("checkId", "dwtm");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_commuting_check));
        // Runs before the presenter call, so mCheckId is set by the time drawMyProfile and
        // onResume compare it with "dwtm".
        getExtras(savedInstanceState);
        setContentView(R.layout.a_gps_check);

        mPresenter = new BeaconCheckPresenter(this);

        setEvents();

        mSubscriptions = new CompositeSubscription();
        mMeApi = ServiceFactory.create(MeService.class);

        // Starts the profile check; results come back through the BeaconCheckPresenter.View
        // callbacks this class implements.
        mPresenter.validateProfile(realm, mCheckId);
    }

    /**
     * Null locations are dropped. Each remaining one goes to the UI thread, because
     * distanceCalculation touches views, after any loading dialog is closed. An error only prints
     * its stack trace, which ends the Rx subscription.
     */
    private void setEvents() {
        subscriptions.add(
                GpsReceiveEvent.getInstance().getObservable()
                        .filter(location -> location != null)
                        .subscribe(location -> {
                            if (MyApplication.isDebug) Logger.d(TAG, "GpsReceiveEvent: ");
                            runOnUiThread(() -> {
                                hideLoading();
                                distanceCalculation(location);
                            });
                        }, Throwable::printStackTrace)
        );
    }

    /**
     * Tests the location against each point in mGpsList order and stops at the first point whose
     * radius contains it, sending that check. The distance is Location.distanceTo in meters and
     * must be strictly below checkLimit. For example, a limit of 100 with a distance of 99.6 sends
     * the check, while a distance of 100.0 does not.
     */
    public void distanceCalculation(Location location) {
        boolean isChecked = false;
        showLoading();

        for (GpsInfo item : mGpsList) {
            double checkLimit = item.checkLimit;
            double destinationLatitude = item.latitude;
            double destinationLongitude = item.longitude;

            // The check-in button is disabled on each pass and re-enabled only when a check-in
            // misses, so a missed check-out leaves it disabled.
            mBtnCheck.setEnabled(false);
            mBtnCheck.setTextColor(Color.BLACK);
            SnackbarUtils.dismiss();

            double currentLatitude = location.getLatitude();
            double currentLongitude = location.getLongitude();
            // A location of exactly 0,0 counts as none. Nothing is sent and GPS keeps running.
            // With a single point no message appears; with several points the toast after the loop
            // still shows.
            if ((location.getLatitude() == 0) && (location.getLongitude() == 0)) {
                Logger.d(TAG, "distanceCalculation() location is 0 ");

            } else {

                mGpsUtils.stopUsingGPS();
                Location locationA = new Location("PointA");
                locationA.setLatitude(destinationLatitude);
                locationA.setLongitude(destinationLongitude);

                Location locationB = new Location("PointB");
                locationB.setLatitude(currentLatitude);
                locationB.setLongitude(currentLongitude);

                double distance = locationA.distanceTo(locationB);

                if (distance < checkLimit) {

                    isChecked = true;
                    WtmCommutingCheckRequest wtmCommutingCheckRequest = new WtmCommutingCheckRequest();
                    wtmCommutingCheckRequest.latitude = Double.toString(currentLatitude);
                    wtmCommutingCheckRequest.longitude = Double.toString(currentLongitude);
                    wtmCommutingCheckRequest.regtype = mRegId;
                    wtmCommutingCheckRequest.ottime = mOt;

                    // The first matching point wins; later points are never examined.
                    sendGpsCommutingCheck(wtmCommutingCheckRequest);
                    break;
                } else {
                    // With one point, the toast gives both the limit and the measured distance,
                    // each cut to whole meters. For example, a limit of 150.0 and a distance of
                    // 312.8 show 150 and 312.
                    if (mGpsList.size() == 1) {
                        ToastUtils.show(((int) checkLimit) + getString(R.string.message_location_disabled) + getString(R.string.message_location_current) + ((int) distance) + getString(R.string.message_location_can_not_be_check));
                    }
                    if (mRegId.equals("1")) {
                        mBtnCheck.setEnabled(true);
                        mBtnCheck.setTextColor(Color.WHITE);
                    }
                }
            }
        }
        // With several points, a single toast after the loop names only the first point's limit,
        // whatever the other limits are.
        if (mGpsList.size() > 1) {
            if (!isChecked) {
                ToastUtils.show(((int) mGpsList.get(0).checkLimit) + getString(R.string.message_location_disabled));
            }
        }
        hideLoading();
    }

    @Override
    public void finishActivity() {
        // On Lollipop and later, the exit plays any return transition; earlier versions simply
        // finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void showLoading() {
        // Built once with mSubscriptions and reused by every later call.
        if (mDialog == null) {
            mDialog = DialogManager.buildProgressDialog(this, mSubscriptions, true);
        }
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when the dialog was never built or is already closed, so callers can call
        // it unconditionally.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads mCheckId back from the "checkId" key written in onSaveInstanceState.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the mode across recreation; getExtras reads it back.
        outState.putString("checkId", mCheckId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Part of the presenter view contract; this GPS screen has no beacon work to do.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void beaconCheck() {
        // no-op
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_gps, menu);
        // VIP drivers get the "more" item instead of close; everyone else gets close.
        if (MyApplication.isVipDriver) {
            menu.findItem(R.id.menu_more).setVisible(true);
            menu.findItem(R.id.menu_close).setVisible(false);
        } else {
            menu.findItem(R.id.menu_more).setVisible(false);
            menu.findItem(R.id.menu_close).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_logout:
                showLogoutDialog();
                break;
            case R.id.menu_contact:
                startContactEmail();
                break;
            case R.id.menu_close:
                finishActivity();
                break;
            // Unhandled ids are consumed here and never reach super, while the three handled ids
            // continue to super after their action.
            default:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Releases location updates and the dialog window before the activity goes away; mGpsUtils
        // is still null if no check was started.
        if (mGpsUtils != null) {
            mGpsUtils.stopUsingGPS();
        }
        hideLoading();
        SnackbarUtils.dismiss();
        super.onDestroy();
    }

    @Override
    public void drawMyProfile(Member member) {
        mTvName.setText(member.getName());

        GlideHelper.load(this,
                RetrofitHelper.getInstance().buildImageUrl(member.getProfile_pic()),
                R.drawable.chat_img_profile_square_default,
                mIvProfile);

        // onResume also calls getGpsList, so the points and button states are fetched again each
        // time the screen comes to the foreground.
        if (mCheckId.equals("dwtm")) {
            getGpsList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mCheckId.equals("dwtm")) {
            getGpsList();
        }
    }

    /**
     * Fetches check points on a new thread and delivers them on the UI thread, bound to the
     * activity's lifecycle. A null or empty list goes to setErrorState with no status code, which
     * disables both buttons and offers a server-failure snackbar that retries this method.
     */
    private void getGpsList() {
        showLoading();
        mMeApi.getGpsList()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetGpsResponse>() {

                    @Override
                    public void onError(String statusCode, String errorMessage) {
                        hideLoading();
                        setErrorState(statusCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(GetGpsResponse response) {
                        hideLoading();
                        if (response.data.gpslist == null) {
                            setErrorState(null, null);
                        }else {
                            mGpsList = response.data.gpslist;
                            if (mGpsList.size() > 0) {
                                // Availability is asked only after points are stored, so mGpsList
                                // is set before any button enabled by that reply can be pressed.
                                getGpsCommutingCheckValid();
                            } else {
                                setErrorState(null, null);
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server which checks are open now, then redraws both buttons, the overtime line and
     * the progress bar from the reply.
     */
    final void getGpsCommutingCheckValid() {
        showLoading();
        mMeApi.getGpsCommutingValid()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetWtmCommutingCheckResponse>() {

                    @Override
                    public void onError(String statusCode, String errorMessage) {
                        // On failure, both buttons are enabled with plain labels. An empty status
                        // code is read as a network failure and offers a retry of this request;
                        // otherwise the server's message is toasted.
                        mBtnCheck.setEnabled(true);
                        mBtnCheck.setTextColor(Color.WHITE);
                        mBtnCheck.setText(getString(R.string.commuting_check_in));

                        mBtnOutCheck.setEnabled(true);
                        mBtnOutCheck.setTextColor(Color.WHITE);
                        mBtnOutCheck.setText(getString(R.string.commuting_check_out));
                        startValidBarAnim();
                        if (TextUtils.isEmpty(statusCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> getGpsCommutingCheckValid());
                        } else {
                            ToastUtils.show(errorMessage);
                        }

                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetWtmCommutingCheckResponse response) {
                        hideLoading();
                        String checkInButtonText = getString(R.string.commuting_check_in);
                        String checkOutButtonText = getString(R.string.commuting_check_out);

                        String message = response.data.message;
                        String availAttendance = response.data.availAttendance;
                        String attendanceTime = response.data.attendanceTime;
                        String availQuitting = response.data.availQuitting;
                        String quittingTime = response.data.quittingTime;
                        String otTime = response.data.otTime;

                        // show message
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message);
                        }

                        // An empty otTime hides the line; "1" shows the overtime-work text, and
                        // any other value shows the no-overtime text.
                        if (TextUtils.isEmpty(otTime)) {
                            mTvOt.setVisibility(View.GONE);
                        } else {
                            mTvOt.setVisibility(View.VISIBLE);
                            if (otTime.equals(OT_TIME_WORK)) {
                                mTvOt.setText(getString(R.string.message_ot_work));
                            }else {
                                mTvOt.setText(getString(R.string.message_ot_not_work));
                            }
                        }

                        // in
                        if (availAttendance.equalsIgnoreCase("Y")) {
                            // Only "Y", in any letter case, enables check-in; every other value
                            // disables it.
                            mBtnCheck.setEnabled(true);
                            mBtnCheck.setTextColor(Color.WHITE);
                            checkInButtonText = getString(R.string.commuting_check_in);
                        } else {
                            mBtnCheck.setEnabled(false);
                            mBtnCheck.setTextColor(Color.BLACK);
                        }

                        if (!TextUtils.isEmpty(attendanceTime)) {
                            // A recorded time goes under the label on a new line, as in the label
                            // followed by "\r\n09:02".
                            checkInButtonText = checkInButtonText + "\r\n" + attendanceTime;
                        }
                        mBtnCheck.setText(checkInButtonText);

                        // out
                        if (availQuitting.equalsIgnoreCase("Y")) {
                            mBtnOutCheck.setEnabled(true);
                            mBtnOutCheck.setTextColor(Color.WHITE);
                            checkOutButtonText = getString(R.string.commuting_check_out);
                        } else {
                            mBtnOutCheck.setEnabled(false);
                            mBtnOutCheck.setTextColor(Color.BLACK);
                        }

                        if (!TextUtils.isEmpty(quittingTime)) {
                            checkOutButtonText = checkOutButtonText + "\r\n" + quittingTime;
                        }
                        mBtnOutCheck.setText(checkOutButtonText);

                        // animation
                        if (TextUtils.isEmpty(attendanceTime) || TextUtils.isEmpty(quittingTime)) {
                            // The bar animates while either time is missing; once both exist it
                            // stops and the pair is saved.
                            startValidBarAnim();
                        } else {
                            clearValidBarAnim();
                            Member member = RealmHelper.getInstance().getMyInfo(realm);
                            // Writes the work date inside a Realm transaction as
                            // "attendance~quitting", for example "09:02~18:15", then broadcasts
                            // the updated Member through ModifyProfileEvent.
                            realm.executeTransaction(realm1 -> member.setWorkDate(attendanceTime + "~" + quittingTime));
                            ModifyProfileEvent.getInstance().sendEvent(member);
                        }
                    }
                });
    }

    /**
     * Posts the check built by distanceCalculation and redraws the screen from the reply, as
     * getGpsCommutingCheckValid does, with two differences. A reply without a message vibrates for
     * one second instead. A button is disabled only for "N" or "n", so any other value, even an
     * empty string, enables it.
     */
    final void sendGpsCommutingCheck(WtmCommutingCheckRequest wtmCommutingCheckRequest) {
        showLoading();
        mMeApi.sendGpsCommutingCheck(wtmCommutingCheckRequest)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetWtmCommutingCheckResponse>() {

                    @Override
                    public void onError(String statusCode, String errorMessage) {
                        // On failure, only the button matching mRegId is re-enabled. The snackbar
                        // retry resends the same request object, so it keeps the original
                        // coordinates.
                        if (mRegId.equals("1")) {
                            mBtnCheck.setEnabled(true);
                            mBtnCheck.setTextColor(Color.WHITE);
                            mBtnCheck.setText(getString(R.string.commuting_check_in));
                        }else {
                            mBtnOutCheck.setEnabled(true);
                            mBtnOutCheck.setTextColor(Color.WHITE);
                            mBtnOutCheck.setText(getString(R.string.commuting_check_out));
                        }
                        startValidBarAnim();
                        if (TextUtils.isEmpty(statusCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> sendGpsCommutingCheck(wtmCommutingCheckRequest));
                        } else {
                            ToastUtils.show(errorMessage);
                        }

                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetWtmCommutingCheckResponse response) {
                        hideLoading();
                        String checkInButtonText = getString(R.string.commuting_check_in);
                        String checkOutButtonText = getString(R.string.commuting_check_out);

                        String message = response.data.message;
                        String availAttendance = response.data.availAttendance;
                        String attendanceTime = response.data.attendanceTime;
                        String availQuitting = response.data.availQuitting;
                        String quittingTime = response.data.quittingTime;
                        String otTime = response.data.otTime;

                        // show message
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message);
                        }else {
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(1000);
                        }

                        if (TextUtils.isEmpty(otTime)) {
                            mTvOt.setVisibility(View.GONE);
                        } else {
                            mTvOt.setVisibility(View.VISIBLE);
                            if (otTime.equals(OT_TIME_WORK)) {
                                mTvOt.setText(getString(R.string.message_ot_work));
                            }else {
                                mTvOt.setText(getString(R.string.message_ot_not_work));
                            }
                        }

                        // in
                        if (availAttendance.equalsIgnoreCase("N")) {
                            mBtnCheck.setEnabled(false);
                            mBtnCheck.setTextColor(Color.BLACK);
                        } else {
                            mBtnCheck.setEnabled(true);
                            mBtnCheck.setTextColor(Color.WHITE);
                            checkInButtonText = getString(R.string.commuting_check_in);
                        }

                        if (!TextUtils.isEmpty(attendanceTime)) {
                            checkInButtonText = checkInButtonText + "\r\n" + attendanceTime;
                        }
                        mBtnCheck.setText(checkInButtonText);

                        // out
                        if (availQuitting.equalsIgnoreCase("N")) {
                            mBtnOutCheck.setEnabled(false);
                            mBtnOutCheck.setTextColor(Color.BLACK);
                        } else {
                            mBtnOutCheck.setEnabled(true);
                            mBtnOutCheck.setTextColor(Color.WHITE);
                            checkOutButtonText = getString(R.string.commuting_check_out);
                        }

                        if (!TextUtils.isEmpty(quittingTime)) {
                            checkOutButtonText = checkOutButtonText + "\r\n" + quittingTime;
                        }
                        mBtnOutCheck.setText(checkOutButtonText);

                        // animation
                        if (TextUtils.isEmpty(attendanceTime) || TextUtils.isEmpty(quittingTime)) {
                            startValidBarAnim();
                        } else {
                            clearValidBarAnim();
                            Member member = RealmHelper.getInstance().getMyInfo(realm);
                            realm.executeTransaction(realm1 -> member.setWorkDate(attendanceTime + "~" + quittingTime));
                            ModifyProfileEvent.getInstance().sendEvent(member);
                        }
                    }
                });
    }

    /**
     * Disables both buttons with plain labels when no check points are available or loading them
     * failed; the snackbar retry starts over at getGpsList.
     */
    private void setErrorState(String statusCode, String errorMessage) {
        mBtnCheck.setEnabled(false);
        mBtnCheck.setTextColor(Color.BLACK);
        mBtnCheck.setText(getString(R.string.commuting_check_in));

        mBtnOutCheck.setEnabled(false);
        mBtnOutCheck.setTextColor(Color.BLACK);
        mBtnOutCheck.setText(getString(R.string.commuting_check_out));
        if (TextUtils.isEmpty(statusCode)) {
            SnackbarUtils.show(mCoordinatorLayout, R.string.message_server_fail, R.string.retry, view -> getGpsList());
        } else {
            ToastUtils.show(errorMessage);
        }
    }

    /**
     * Shows the progress bar and runs the valid_bar animation; used while a check time is still
     * missing or after a failed request.
     */
    final void startValidBarAnim() {
        mProgressBar.setVisibility(View.VISIBLE);
        Animation aniSlide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.valid_bar);
        mProgressBar.startAnimation(aniSlide);
        mProgressBar.invalidate();
    }

    /**
     * INVISIBLE hides the bar but keeps its space in the layout.
     */
    final void clearValidBarAnim() {
        mProgressBar.clearAnimation();
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Users who are not VIP drivers leave on the first press, while VIP drivers must press
        // twice within two seconds. Either way, "key_lock_need" is stored as true in shared
        // preferences before finishing.
        if (mIsAbleBack || !MyApplication.isVipDriver) {
            SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "key_lock_need", true);
            finishActivity();
            return;
        }
        mIsAbleBack = true;
        showToast(MyApplication.getInstance().getString(R.string.message_back_pressed_to_finish));
        // The timer exists only for onFinish, which clears mIsAbleBack after 2000 ms; the 1 ms
        // tick interval does nothing because onTick is empty.
        new CountDownTimer(2000, 1) {
            @Override
            public void onTick(long leftTimeInMilliSeconds) {

            }

            @Override
            public void onFinish() {
                mIsAbleBack = false;
            }
        }.start();
    }

    @OnClick(R.id.a_commuting_btn_check)
    public void onClickCommutingCheckIn() {
        // Disabled before the location request so repeated taps do not start several requests.
        // Check-in never asks about overtime and always sends ot "0".
        mBtnCheck.setEnabled(false);
        mBtnCheck.setTextColor(Color.BLACK);
        if (mCheckId.equals("dwtm")) {
            mRegId = "1";
            // A location is requested only in "dwtm" mode; otherwise the button just stays
            // disabled.
            getLocation("0");
        }
    }

    @OnClick(R.id.a_out_btn_check)
    public void onClickCommutingCheckOut() {
        mBtnCheck.setEnabled(false);
        mBtnCheck.setTextColor(Color.BLACK);
        // show() returns at once, so mRegId is already "2" when the user answers and getLocation
        // runs. The answer requests a location whatever the mode is.
        showOtCheckDialog();

        if (mCheckId.equals("dwtm")) {
            mRegId = "2";
        }
    }

    private void showOtCheckDialog() {
        // Yes sends OT_TIME_WORK and No sends OT_TIME_NOT_WORK; cancelling the dialog without
        // choosing requests no location.
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_ot_message)
                .setPositiveButton(R.string.dialog_yes, (dialog, which) -> {
                    getLocation(OT_TIME_WORK);
                })
                .setNegativeButton(R.string.dialog_no, (dialog, which) -> {
                    getLocation(OT_TIME_NOT_WORK);
                })
                .show();
    }

    /**
     * Stores ot first so onRequestPermissionsResult can repeat the call. Without location
     * permission, nothing else happens. With it, the old GpsUtils is stopped and a new one
     * requests a location, which is handled by distanceCalculation when GpsReceiveEvent emits. If
     * isGetLocation is false, the dialog closes, the settings alert shows and, for a check-in, the
     * check-in button is re-enabled.
     */
    public void getLocation(String ot) {
        mOt = ot;
        if (PermissionUtils.hasLocationPermission(this)) {
            showLoading();
            if (mGpsUtils != null) {
                mGpsUtils.stopUsingGPS();
            }
            mGpsUtils = new GpsUtils(this);
            mGpsUtils.getLocation();
            if (!mGpsUtils.isGetLocation()) {
                hideLoading();
                mGpsUtils.showSettingsAlert();
                if (mRegId.equals("1")) {
                    mBtnCheck.setEnabled(true);
                    mBtnCheck.setTextColor(Color.WHITE);
                    mBtnCheck.setText(getString(R.string.commuting_check_in));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_LOCATION:
                // At least two results are needed and the first two must both be granted; a single
                // result or any denial shows the denied toast instead.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getLocation(mOt);
                } else {
                    ToastUtils.show(getString(R.string.permission_denied_location));
                }
                break;
        }
    }
}
