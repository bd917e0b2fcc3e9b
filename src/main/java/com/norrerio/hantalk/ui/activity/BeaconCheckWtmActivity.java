/*
 * Runs the commuting check-in and check-out screen for the signed-in member, with each check
 * driven by a Bluetooth beacon scan. onCreate reads the check id, subscribes to the beacon event
 * buses and asks the presenter to validate the profile. drawMyProfile then fills the header and,
 * for the id "wtm", loads the beacon list and, if it is non-empty, the member's current check
 * state, which sets both buttons. A button tap records mRegId ("1" check-in, "2" check-out) and
 * starts a scan through BeaconUtils with that list. The outcome comes back as a
 * BeaconNotFoundEvent, which restores the button, or a WtmCommutingCheckInRequestEvent, which
 * sendWtmCommutingCheck posts to the server; dragging the card far enough up or down animates it
 * away and finishes the screen.
 */
package com.norrerio.hantalk.ui.activity;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.event.BeaconNotFoundEvent;
import com.norrerio.hantalk.event.ModifyProfileEvent;
import com.norrerio.hantalk.event.WtmCommutingCheckInRequestEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.MeService;
import com.norrerio.hantalk.network.bean.BeaconInfo;
import com.norrerio.hantalk.network.bean.GetBeaconResponse;
import com.norrerio.hantalk.network.bean.GetWtmCommutingCheckResponse;
import com.norrerio.hantalk.network.bean.WtmCommutingCheckRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.BeaconCheckPresenter;
import com.norrerio.hantalk.util.BeaconUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BeaconCheckWtmActivity extends BaseActivity implements BeaconCheckPresenter.View
{
    private static final String TAG = "BeaconCheckWtmActivity";

    @BindView(R.id.a_commuting_check_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_commuting_check_cardview) CardView mCardView;

    // for app bar
    @BindView(R.id.a_commuting_check_appbarlayout) AppBarLayout mAppBarLayout;
    @BindView(R.id.a_commuting_check_sw_shake) SwitchCompat mSwitchShake;
    @BindView(R.id.a_commuting_check_tv_name) TextView mTvName;
    @BindView(R.id.a_commuting_check_iv_profile) ImageView mIvProfile;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.a_commuting_btn_check) Button mBtnCheck;
    @BindView(R.id.a_out_btn_check) Button mBtnOutCheck;

    @BindView(R.id.a_check_ll_user_info_container) LinearLayoutCompat mLLUserInfo;
    @BindView(R.id.a_check_tv_sno) TextView mTvSno;
    @BindView(R.id.a_check_tv_company) TextView mTvCompany;
    @BindView(R.id.a_check_tv_belong) TextView mTvBelong;

    /**
     * Pixel distance the avatar is shifted down once the app bar is fully collapsed; the offset
     * listener scales it by how far the bar has collapsed.
     */
    @BindDimen(R.dimen.profile_avatar_top_margin) float mAvatarBottomMargin;

    private BeaconCheckPresenter mPresenter;
    private Dialog mDialog;

    /**
     * Set when a close animation starts and never cleared; afterwards onTouchRoot neither drags
     * nor resets the card.
     */
    private boolean isClosing;
    /**
     * Drag direction flags raised during ACTION_MOVE and lowered on ACTION_UP once the card is
     * sent back to y 0.
     */
    private boolean isScrollingUp;
    private boolean isScrollingDown;
    /**
     * Card Y at ACTION_DOWN; how far the card has moved from it decides whether a drag closes the
     * screen.
     */
    private int baseLayoutPosition;
    /**
     * Raw screen Y of the finger at the last handled event, so each move applies only the change
     * since then.
     */
    private int previousFingerPosition;
    /**
     * Card height at ACTION_DOWN. It is restored on release after a downward drag and is the base
     * for both close thresholds.
     */
    private int defaultViewHeight;

    private String mCheckId;
    /**
     * Silences the shake-shortcut toasts until drawMyProfile has set the switch from preferences;
     * after that, every change shows one.
     */
    private boolean isFirstSetShake;
    /**
     * Beacons from getBeaconList, handed to BeaconUtils on each scan; null until that request
     * returns a list.
     */
    private ArrayList<BeaconInfo> mBeaconlist;
    /**
     * Action the current scan serves, "1" check-in or "2" check-out, set by the button handlers.
     * It is null until one of them runs, and the event and error handlers read it.
     */
    String mRegId;

    private CompositeSubscription mSubscriptions;

    private MeService mMeApi;

    @Override protected String getActivityName() { return TAG; }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Must run before validateProfile, because drawMyProfile switches on mCheckId.
        getExtras(savedInstanceState);

        setContentView(R.layout.a_beacon_check);

        mPresenter = new BeaconCheckPresenter(this);
        setEvents();

        // Only passed to the progress dialog built in showLoading; the event subscriptions go into
        // the base class's list.
        mSubscriptions = new CompositeSubscription();

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Captured lazily on the first callback, once layout has placed the avatar. A stored 0
            // counts as not captured and is read again.
            float initialAvatarY;

            @Override public void onOffsetChanged(AppBarLayout appBarLayout, int offset)
            {
                if (initialAvatarY == 0) {
                    initialAvatarY = mIvProfile.getY();
                }

                int totalScrollRange = mAppBarLayout.getTotalScrollRange();
                // Collapse fraction used as a scale: with a range of 200, offset 0 gives 1.0,
                // offset -100 gives 0.5, and offset -200 gives 0, which the clamp below raises to
                // 0.5. The avatar therefore never shrinks below half size.
                float ratio = (float) (totalScrollRange + offset) / (float) totalScrollRange;

                if (ratio <= 0.5f) {
                    ratio = 0.5f;
                }

                mIvProfile.setScaleX(ratio);
                mIvProfile.setScaleY(ratio);

                // Moves the avatar down in step with the collapse: with range 200, offset -100 and
                // a 48 px margin, it sits 24 px below its starting Y.
                mIvProfile.setY(((float) -offset / totalScrollRange) * mAvatarBottomMargin + initialAvatarY);
            }
        });

        // Every server request below goes through mMeApi; retrofit comes from the base class.
        mMeApi = retrofit.create(MeService.class);

        mPresenter.validateProfile(realm, mCheckId);
    }

    @Override public void drawMyProfile(Member myInfo)
    {
        mTvName.setText(myInfo.getName());

        GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(myInfo.getProfile_pic()),
                R.drawable.chat_img_profile_square_default, mIvProfile);

        // A null mCheckId makes this switch throw NullPointerException. Only "wtm" hides the user
        // info block, shows the check-out button and starts the beacon list request; other ids
        // make no request.
        switch (mCheckId) {
            case "wtm":
                mLLUserInfo.setVisibility(View.GONE);
                mBtnOutCheck.setVisibility(View.VISIBLE);
                getBeaconList("wtm");
                break;

            default:
                break;
        }

        // The stored value defaults to "FAVORITE", and the switch is on only when the shortcut
        // currently points at "wtm".
        String shakeId = SharedPreferencesHelper.getString(MyApplication.getInstance(), "shake_activity", "FAVORITE");
        mSwitchShake.setChecked(shakeId.equals("wtm"));
        // When setChecked above changes the switch, onShakeChanged runs with the flag still false,
        // saving the id with no toast and raising the flag. When the switch ends up off, the flag
        // is raised here instead, so later user toggles show a toast.
        if (!mSwitchShake.isChecked()) {
            isFirstSetShake = true;
        }
    }

    // clear and start the valid bar animation on the progress bar
    final void clearValidBarAnim()
    {
        mProgressBar.clearAnimation();
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Shown while the check state is incomplete or a request has failed; clearValidBarAnim hides
     * it once both times are known.
     */
    final void startValidBarAnim()
    {
        mProgressBar.setVisibility(View.VISIBLE);
        Animation valid_bar_anim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.valid_bar);
        mProgressBar.startAnimation(valid_bar_anim);
        mProgressBar.invalidate();
    }

    private void setEvents()
    {
        // These go into the base class's subscriptions, not mSubscriptions. The subscriber
        // has no observeOn, so any view work is posted to the UI thread below.
        subscriptions.add(
                BeaconNotFoundEvent.getInstance()
                        .getObservable()
                        .subscribe(o -> {
                            final String checkId = o;

                            if (MyApplication.isDebug) {
                                Logger.d(TAG, "BeaconFoundEvent: " + checkId);
                            }

                            runOnUiThread(() -> {
                                hideLoading();

                                // Retry re-runs beaconCheck, which reuses the current mRegId and
                                // mBeaconlist.
                                SnackbarUtils.show(mCoordinatorLayout, R.string.message_beacon_not_found, R.string.retry, v -> {
                                    beaconCheck();
                                });

                                // "notFoundBeaconInfo" disables both buttons through setErrorState
                                // with a null code, so its retry reloads the beacon list. Every
                                // other id re-enables just the button that mRegId names, and
                                // mRegId must be set by then or equals throws.
                                switch (checkId) {
                                    case "notFoundBeaconInfo":
                                        setErrorState(null, null, mCheckId);
                                        break;
                                    case "wtm":
                                    default:
                                        if (mRegId.equals("1")) {
                                            mBtnCheck.setEnabled(true);
                                            mBtnCheck.setTextColor(Color.WHITE);
                                            mBtnCheck.setText(getString(R.string.commuting_check_in));
                                        } else if (mRegId.equals("2")) {
                                            mBtnOutCheck.setEnabled(true);
                                            mBtnOutCheck.setTextColor(Color.WHITE);
                                            mBtnOutCheck.setText(getString(R.string.commuting_check_out));
                                        }
                                        break;
                                }
                            });
                        }, o -> {
                            ((Throwable) o).printStackTrace();
                        })
        );

        // Only requests with a non-empty major, minor and registration type reach the server; any
        // other request is dropped without a message.
        subscriptions.add(
                WtmCommutingCheckInRequestEvent.getInstance()
                        .getObservable()
                        .filter(o -> !TextUtils.isEmpty(o.majorcd))
                        .filter(o -> !TextUtils.isEmpty(o.minorcd))
                        .filter(o -> !TextUtils.isEmpty(o.regtype))
                        .subscribe(o -> {

                            final WtmCommutingCheckRequest checkInRequest = o;

                            if (MyApplication.isDebug) {
                                Logger.d(TAG, "WtmCommutingCheckInRequestEvent: ");
                            }

                            runOnUiThread(() -> {
                                hideLoading();
                                // The request goes out here. The check-in label then replaces the
                                // searching text that beaconCheck set, and the server reply sets
                                // the final labels.
                                sendWtmCommutingCheck(checkInRequest);
                                mBtnCheck.setText(getString(R.string.commuting_check_in));
                            });
                        }, o -> {
                            ((Throwable) o).printStackTrace();
                        })
        );
    }

    private void getExtras(Bundle savedInstanceState)
    {
        // First launch reads the id from the intent extra; a recreated activity reads what
        // onSaveInstanceState stored under the same "checkId" key.
        if (savedInstanceState == null) {
            mCheckId = getIntent().getStringExtra("checkId");
        } else {
            mCheckId = savedInstanceState.getString("checkId");
        }
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Re-reads the id from the saved bundle, the same bundle onCreate already read it from.
        getExtras(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override protected void onSaveInstanceState(Bundle outState)
    {
        outState.putString("checkId", mCheckId);

        super.onSaveInstanceState(outState);
    }

    @Override public void onDestroy()
    {
        // Clears the dialog and snackbar and turns Bluetooth off before the activity is torn down.
        hideLoading();
        SnackbarUtils.dismiss();
        BeaconUtils.turnOffBluetooth();

        super.onDestroy();
    }

    @Override public void finishActivity()
    {
        // finishAfterTransition exists from Lollipop on; earlier versions finish plainly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override public void showLoading()
    {
        // The dialog is built on first use and reused for every later call.
        if (mDialog == null) {
            mDialog = DialogManager.buildProgressDialog(this, mSubscriptions, true);
        }
        mDialog.show();
    }

    @Override public void hideLoading()
    {
        // Does nothing when no dialog exists or it is already hidden, so every handler can call it
        // unconditionally.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override public void showToast(String msg)
    {
        ToastUtils.show(msg);
    }

    @OnCheckedChanged(R.id.a_commuting_check_sw_shake)
    public void onShakeChanged(CompoundButton view, boolean isChecked)
    {
        // Writing the same state back fires no further change, since CompoundButton calls its
        // listener only when the state actually changes.
        mSwitchShake.setChecked(isChecked);

        // Checked stores this screen's id as the shake target; unchecked resets it to "FAVORITE".
        if (isChecked) {
            SharedPreferencesHelper.setString(this, "shake_activity", mCheckId);
            if (isFirstSetShake) {
                ToastUtils.show("흔들어서 바로가기 설정");
            }
        } else {
            SharedPreferencesHelper.setString(this, "shake_activity", "FAVORITE");
            if (isFirstSetShake) {
                ToastUtils.show("흔들어서 바로가기 해제");
            }
        }

        // From here on, any change shows a toast.
        isFirstSetShake = true;
    }

    @OnClick(R.id.a_commuting_check_btn_close)
    public void onClickClose()
    {
        finishActivity();
    }

    @Override @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void beaconCheck()
    {
        // Returns before showing the loading dialog when GPS access or location permission is
        // missing; the button stays as the click handler left it.
        if (!isAcceesAuthGps()) {
            return;
        }

        if (!PermissionUtils.hasLocationPermission(this)) {
            return;
        }

        showLoading();

        if (mRegId == "1") {
            mBtnCheck.setEnabled(false);
            mBtnCheck.setTextColor(Color.BLACK);
            mBtnCheck.setText(getString(R.string.message_searching_beacon));
        } else if (mRegId == "2") {
            mBtnOutCheck.setEnabled(false);
            mBtnOutCheck.setTextColor(Color.BLACK);
            mBtnOutCheck.setText(getString(R.string.message_searching_beacon));
        }
        SnackbarUtils.dismiss();

        // The return value is dropped. The call precedes turnOnBluetooth here and in
        // onRequestPermissionsResult.
        BeaconUtils.getInstance(this, this);

        // Passes mBeaconlist as is, which is null if the beacon list request has not yet returned
        // one.
        BeaconUtils.turnOnBluetooth(mCheckId, mRegId, mBeaconlist);
    }

    private void getBeaconList(final String checkType)
    {
        showLoading();

        // Runs the request on a new thread and delivers callbacks on the main thread so they can
        // touch views. bindToLifecycle from the base class ties the subscription to this
        // activity's lifecycle.
        mMeApi.getBeaconList(checkType)
                .compose(this.<GetBeaconResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetBeaconResponse>() {
                    @Override public void onError(String code, String message)
                    {
                        hideLoading();
                        setErrorState(code, message, checkType);
                    }

                    @Override public void onSuccess(GetBeaconResponse result)
                    {
                        hideLoading();
                        // A missing list and an empty list both end in setErrorState with a null
                        // code, which offers a retry snackbar. Only a non-empty list goes on to
                        // query the check state.
                        if (result.data.beaconlist == null) {
                            setErrorState(null, null, checkType);
                        } else {
                            mBeaconlist = result.data.beaconlist;

                            if (mBeaconlist.size() > 0) {
                                getWtmCommutingCheckValid();
                            } else {
                                setErrorState(null, null, checkType);
                            }
                        }
                    }
                });
    }

    final void sendWtmCommutingCheck(final WtmCommutingCheckRequest checkRequest)
    {
        showLoading();

        mMeApi.sendWtmCommutingCheck(checkRequest)
                .compose(this.<GetWtmCommutingCheckResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetWtmCommutingCheckResponse>() {
                    @Override public void onError(String code, String message)
                    {
                        // Any mRegId other than "1" restores the check-out button; mRegId must be
                        // non-null here.
                        if (mRegId.equals("1")) {
                            mBtnCheck.setEnabled(true);
                            mBtnCheck.setTextColor(Color.WHITE);
                            mBtnCheck.setText(getString(R.string.commuting_check_in));
                        } else {
                            mBtnOutCheck.setEnabled(true);
                            mBtnOutCheck.setTextColor(Color.WHITE);
                            mBtnOutCheck.setText(getString(R.string.commuting_check_out));
                        }
                        startValidBarAnim();

                        // An empty code is shown as a network failure, with a retry that resends
                        // the same request object; otherwise the server's message is toasted.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> {
                                sendWtmCommutingCheck(checkRequest);
                            });
                        } else {
                            ToastUtils.show(message);
                        }

                        hideLoading();
                    }

                    @Override public void onSuccess(GetWtmCommutingCheckResponse result)
                    {
                        hideLoading();

                        // Bluetooth is turned off on any server reply; the error path leaves it
                        // on.
                        BeaconUtils.turnOffBluetooth();

                        String mBtnCheckText = getString(R.string.commuting_check_in);
                        String mBtnOutCheckText = getString(R.string.commuting_check_out);
                        String message = result.data.message;
                        String availAttendance = result.data.availAttendance;
                        String attendanceTime = result.data.attendanceTime;
                        String availQuitting = result.data.availQuitting;
                        String quittingTime = result.data.quittingTime;

                        // With no message, the phone vibrates for 1000 ms instead of showing a
                        // toast.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message);
                        } else {
                            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(1000);
                        }

                        // Only "N", in any case, disables check-in; any other value enables it,
                        // and a null value throws.
                        if (availAttendance.equalsIgnoreCase("N")) {
                            mBtnCheck.setEnabled(false);
                            mBtnCheck.setTextColor(Color.BLACK);
                        } else {
                            mBtnCheck.setEnabled(true);
                            mBtnCheck.setTextColor(Color.WHITE);
                            mBtnCheckText = getString(R.string.commuting_check_in);
                        }
                        // Appends the recorded time on a second line, for example the label
                        // followed by "\r\n09:02".
                        if (!TextUtils.isEmpty(attendanceTime)) {
                            mBtnCheckText += "\r\n" + attendanceTime;
                        }
                        mBtnCheck.setText(mBtnCheckText);

                        if (availQuitting.equalsIgnoreCase("N")) {
                            mBtnOutCheck.setEnabled(false);
                            mBtnOutCheck.setTextColor(Color.BLACK);
                        } else {
                            mBtnOutCheck.setEnabled(true);
                            mBtnOutCheck.setTextColor(Color.WHITE);
                            mBtnOutCheckText = getString(R.string.commuting_check_out);
                        }
                        if (!TextUtils.isEmpty(quittingTime)) {
                            mBtnOutCheckText += "\r\n" + quittingTime;
                        }
                        mBtnOutCheck.setText(mBtnOutCheckText);

                        // When both times are set, the bar stops and the member's work date
                        // becomes, for example, "09:02~18:10" inside a Realm transaction.
                        // ModifyProfileEvent is then sent with the member; otherwise the bar keeps
                        // running.
                        if (!TextUtils.isEmpty(attendanceTime) && !TextUtils.isEmpty(quittingTime)) {
                            clearValidBarAnim();
                            final Member myInfo = RealmHelper.getInstance().getMyInfo(realm);
                            realm.executeTransaction(realm -> {
                                myInfo.setWorkDate(attendanceTime + "~" + quittingTime);
                            });

                            ModifyProfileEvent.getInstance().sendEvent(myInfo);
                        } else {
                            startValidBarAnim();
                        }
                    }
                });
    }

    /**
     * Reads the member's current check state without a scan. It runs once the beacon list is
     * known, and again from its own retry.
     */
    final void getWtmCommutingCheckValid()

    {
        showLoading();

        mMeApi.getWtmCommutingValid()
                .compose(this.<GetWtmCommutingCheckResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetWtmCommutingCheckResponse>() {
                    @Override public void onError(String code, String message)
                    {
                        // On error both buttons are re-enabled, unlike setErrorState, which
                        // disables them.
                        mBtnCheck.setEnabled(true);
                        mBtnCheck.setTextColor(Color.WHITE);
                        mBtnCheck.setText(getString(R.string.commuting_check_in));
                        mBtnOutCheck.setEnabled(true);
                        mBtnOutCheck.setTextColor(Color.WHITE);
                        mBtnOutCheck.setText(getString(R.string.commuting_check_out));
                        startValidBarAnim();

                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> {
                                getWtmCommutingCheckValid();
                            });
                        } else {
                            ToastUtils.show(message);
                        }

                        hideLoading();
                    }

                    @Override public void onSuccess(GetWtmCommutingCheckResponse result)
                    {
                        hideLoading();

                        String mBtnCheckText = getString(R.string.commuting_check_in);
                        String mBtnOutCheckText = getString(R.string.commuting_check_out);

                        String message = result.data.message;
                        String availAttendance = result.data.availAttendance;
                        String attendanceTime = result.data.attendanceTime;
                        String availQuitting = result.data.availQuitting;
                        String quittingTime = result.data.quittingTime;

                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message);
                        }

                        // The test here is inverted from sendWtmCommutingCheck: only "Y" enables.
                        // A value such as "" therefore disables the button here but would enable
                        // it there.
                        if (availAttendance.equalsIgnoreCase("Y")) {
                            mBtnCheck.setEnabled(true);
                            mBtnCheck.setTextColor(Color.WHITE);
                            mBtnCheckText = getString(R.string.commuting_check_in);
                        } else {
                            mBtnCheck.setEnabled(false);
                            mBtnCheck.setTextColor(Color.BLACK);
                        }
                        if (!TextUtils.isEmpty(attendanceTime)) {
                            mBtnCheckText += "\r\n" + attendanceTime;
                        }
                        mBtnCheck.setText(mBtnCheckText);

                        if (availQuitting.equalsIgnoreCase("Y")) {
                            mBtnOutCheck.setEnabled(true);
                            mBtnOutCheck.setTextColor(Color.WHITE);
                            mBtnOutCheckText = getString(R.string.commuting_check_out);
                        } else {
                            mBtnOutCheck.setEnabled(false);
                            mBtnOutCheck.setTextColor(Color.BLACK);
                        }
                        if (!TextUtils.isEmpty(quittingTime)) {
                            mBtnOutCheckText += "\r\n" + quittingTime;
                        }
                        mBtnOutCheck.setText(mBtnOutCheckText);

                        if (!TextUtils.isEmpty(attendanceTime) && !TextUtils.isEmpty(quittingTime)) {
                            clearValidBarAnim();
                            final Member myInfo = RealmHelper.getInstance().getMyInfo(realm);
                            realm.executeTransaction(realm -> {
                                myInfo.setWorkDate(attendanceTime + "~" + quittingTime);
                            });

                            ModifyProfileEvent.getInstance().sendEvent(myInfo);
                        } else {
                            startValidBarAnim();
                        }
                    }
                });
    }

    /**
     * Called with a null code for a missing or empty beacon list and for the notFoundBeaconInfo
     * event, so the retry snackbar reloads the list for checkType. With a server code, the message
     * is toasted and no retry is offered.
     */
    private void setErrorState(String code, String message, final String checkType)
    {
        mBtnCheck.setEnabled(false);
        mBtnCheck.setTextColor(Color.BLACK);
        mBtnCheck.setText(getString(R.string.commuting_check_in));
        mBtnOutCheck.setEnabled(false);
        mBtnOutCheck.setTextColor(Color.BLACK);
        mBtnOutCheck.setText(getString(R.string.commuting_check_out));

        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(mCoordinatorLayout, R.string.message_server_fail, R.string.retry, view -> {
                getBeaconList(checkType);
            });
        } else {
            ToastUtils.show(message);
        }
    }

    /**
     * Disables its button at once to block repeat taps. Only the "wtm" id records "1" and scans;
     * other ids leave the button disabled.
     */
    @OnClick(R.id.a_commuting_btn_check)
    public void onClickCommutingCheckIn()
    {
        mBtnCheck.setEnabled(false);
        mBtnCheck.setTextColor(Color.BLACK);

        switch (mCheckId) {
            case "wtm":
                mRegId = "1";
                beaconCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Same as check-in, but records "2" so results apply to the check-out button.
     */
    @OnClick(R.id.a_out_btn_check)
    public void onClickCommutingCheckOut()
    {
        mBtnOutCheck.setEnabled(false);
        mBtnOutCheck.setTextColor(Color.BLACK);

        switch (mCheckId) {
            case "wtm":
                mRegId = "2";
                beaconCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Drags the card with the finger and closes the screen past a threshold. It returns true for
     * every event so Android keeps sending the move and up events of each gesture.
     */
    @OnTouch(R.id.a_commuting_check_coordinatorlayout)
    public boolean onTouchRoot(View v, MotionEvent event)
    {
        Logger.d(TAG, "onTouchRoot: ");

        // Get finger position on screen
        final int Y = (int) event.getRawY();

        // Switch on motion event type
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // save default base layout height
                defaultViewHeight = mCardView.getHeight();

                // Init finger and view position
                previousFingerPosition = Y;
                baseLayoutPosition = (int) mCardView.getY();
                break;
            case MotionEvent.ACTION_UP:
                // If user was doing a scroll up
                if (!isClosing && isScrollingUp) {
                    // Reset base view animation
                    mCardView.animate()
                            .y(0)
                            .setDuration(200);
                    isScrollingUp = false;
                }

                // If user was doing a scroll down
                if (!isClosing && isScrollingDown) {
                    // Reset base view animation
                    mCardView.animate()
                            .y(0)
                            .setDuration(200);

                    // Restores the height shrunk while dragging down; an upward drag already
                    // regrows the card as it goes.
                    mCardView.getLayoutParams().height = defaultViewHeight;
                    mCardView.requestLayout();

                    isScrollingDown = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isClosing) {
                    int currentYPosition = (int) mCardView.getY();

                    // If we scroll up
                    if (previousFingerPosition > Y) {
                        // First time android rise an event for "up" move
                        if (!isScrollingUp) {
                            isScrollingUp = true;
                        }

                        if (mCardView.getHeight() < defaultViewHeight) {
                            // Y is above previousFingerPosition here, so the difference is
                            // negative and the height grows. A 300 px card with the finger moving
                            // from 500 to 480 becomes 320 px, regaining what a downward drag took.
                            mCardView.getLayoutParams().height = mCardView.getHeight() - (Y - previousFingerPosition);
                            mCardView.requestLayout();
                        } else {
                            // Closes upward once the card has risen more than a quarter of its
                            // height: with defaultViewHeight 800, that is more than 200 px above
                            // its start.
                            if ((baseLayoutPosition - currentYPosition) > defaultViewHeight / 4) {
                                closeUpAndDismissDialog();
                            }
                        }
                        mCardView.setY(mCardView.getY() + (Y - previousFingerPosition));
                    } else {
                        // If we scroll down
                        if (!isScrollingDown) {
                            isScrollingDown = true;
                        }

                        // Downward, the limit is half the height, 400 px for an 800 px card, and
                        // Math.abs measures the distance in either direction.
                        if (Math.abs(baseLayoutPosition - currentYPosition) > defaultViewHeight / 2) {
                            closeDownAndDismissDialog();
                        }

                        mCardView.setY(mCardView.getY() + (Y - previousFingerPosition));
                        // Moving down by d pixels also shrinks the card by d, keeping its bottom
                        // edge in place.
                        mCardView.getLayoutParams().height = mCardView.getHeight() - (Y - previousFingerPosition);
                        mCardView.requestLayout();
                    }

                    previousFingerPosition = Y;
                }
                break;
        }
        return true;
    }

    public void closeUpAndDismissDialog()
    {
        // Set before animating so further touches leave the card alone.
        isClosing = true;

        mCardView.animate()
                .y(-mCardView.getHeight())
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animator)
                    {
                        // The activity is finished as the 300 ms slide begins rather than after
                        // it.
                        finishActivity();
                    }

                    @Override public void onAnimationEnd(Animator animator) {}

                    @Override public void onAnimationCancel(Animator animator) {}

                    @Override public void onAnimationRepeat(Animator animator) {}
                }).start();
    }

    public void closeDownAndDismissDialog()
    {
        isClosing = true;

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Targets the screen height plus the card height so the card ends fully below the screen,
        // for example 1920 + 1200 = 3120 px.
        int screenHeight = size.y;

        mCardView.animate()
                .y(screenHeight + mCardView.getHeight())
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animator)
                    {
                        finishActivity();
                    }

                    @Override public void onAnimationEnd(Animator animator) {}

                    @Override public void onAnimationCancel(Animator animator) {}

                    @Override public void onAnimationRepeat(Animator animator) {}
                }).start();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_LOCATION:
                // Needs at least two results, with the first two both granted. It then repeats
                // beaconCheck's button and scan steps, without its GPS check or loading dialog.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (mRegId == "1") {
                        mBtnCheck.setEnabled(false);
                        mBtnCheck.setTextColor(Color.BLACK);
                        mBtnCheck.setText(getString(R.string.message_searching_beacon));
                    } else if (mRegId == "2") {
                        mBtnOutCheck.setEnabled(false);
                        mBtnOutCheck.setTextColor(Color.BLACK);
                        mBtnOutCheck.setText(getString(R.string.message_searching_beacon));
                    }

                    BeaconUtils.getInstance(this, this);

                    BeaconUtils.turnOnBluetooth(mCheckId, mRegId, mBeaconlist);
                } else {
                    ToastUtils.show(getString(R.string.permission_denied_location));
                }
                break;

            default:
                break;
        }
    }
}
