/*
 * Runs a check-in screen in one of two modes, chosen by the "checkId" extra: meal ("meal") or
 * commute ("atm"). It shows the user's profile on a card and drives a sequence of server
 * validation, Bluetooth beacon search and final submission. After the presenter validates the
 * profile, drawMyProfile fills in the card and fetches the beacon list, which leads to a
 * mode-specific validity request. Beacon results arrive through event observables subscribed in
 * setEvents. The check button's text, enabled state and color carry the status throughout, and
 * dragging the card away closes the screen.
 */
package com.norrerio.hantalk.ui.activity;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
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
import com.norrerio.hantalk.event.CommutingCheckInRequestEvent;
import com.norrerio.hantalk.event.EmartMealRequestEvent;
import com.norrerio.hantalk.event.ModifyProfileEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.MeService;
import com.norrerio.hantalk.network.bean.BeaconInfo;
import com.norrerio.hantalk.network.bean.CommutingCheckRequest;
import com.norrerio.hantalk.network.bean.EmartMealCheckRequest;
import com.norrerio.hantalk.network.bean.GetBeaconResponse;
import com.norrerio.hantalk.network.bean.GetCommutingCheckResponse;
import com.norrerio.hantalk.network.bean.GetEmartMealCheckResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.BeaconCheckPresenter;
import com.norrerio.hantalk.util.BeaconUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import io.realm.Realm;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BeaconCheckActivity extends BaseActivity implements BeaconCheckPresenter.View {

    private static final String TAG = "BeaconCheckActivity";
    /**
     * Pixel distance that the avatar shifts down when the app bar is fully collapsed;
     * onOffsetChanged scales it by the collapse fraction.
     */
    @BindDimen(R.dimen.profile_avatar_top_margin)
    float mAvatarBottomMargin;
    @BindView(R.id.a_commuting_check_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_commuting_check_appbarlayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.a_commuting_check_sw_shake)
    SwitchCompat mSwitchShake;
    @BindView(R.id.a_commuting_check_tv_name)
    TextView mTvName;
    @BindView(R.id.a_commuting_check_iv_profile)
    ImageView mIvProfile;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.a_commuting_btn_check)
    Button mBtnCheck;
    @BindView(R.id.a_check_tv_meal_count)
    TextView mTvMealCount;
    @BindView(R.id.a_check_ll_user_info_container)
    LinearLayoutCompat mLLUserInfo;
    @BindView(R.id.a_check_tv_sno)
    TextView mTvSno;
    @BindView(R.id.a_check_tv_company)
    TextView mTvCompany;
    @BindView(R.id.a_check_tv_belong)
    TextView mTvBelong;
    @BindView(R.id.a_commuting_check_cardview)
    CardView mCardView;
    /**
     * Created in onStart and released and nulled in onStop, so it exists only between those two
     * calls.
     */
    SoundPool soundPool;
    /**
     * Passed to turnOnBluetooth. It is set to "02" before a meal beacon search and to "00" before
     * a commute search.
     */
    String mRegId;
    /**
     * Meal label taken from the server's mealTypeText. When that is empty, it falls back to the
     * meal_check_in string.
     */
    String mMealType;
    /**
     * Stays false until the first onShakeChanged call, or until drawMyProfile leaves the switch
     * off. This stops the programmatic setChecked during profile loading from writing the
     * preference or showing a toast.
     */
    private boolean isFirstSetShake;
    private CompositeSubscription mSubscriptions;
    private BeaconCheckPresenter mPresenter;
    private Dialog mDialog;
    private MeService mMeApi;
    /**
     * Either "meal" or "atm"; every mode switch in this class branches on it. It comes from the
     * intent or from saved state.
     */
    private String mCheckId;
    /**
     * Filled by getBeaconList and handed to turnOnBluetooth for each beacon search.
     */
    private ArrayList<BeaconInfo> mBeaconlist;
    /**
     * Set only by the EmartMealRequestEvent subscription. While it is null, a meal click re-runs
     * validation instead of submitting.
     */
    private EmartMealCheckRequest mEmartMealCheckRequest;
    /**
     * Raw screen y of the previous touch event. Each move uses the difference from it as its
     * delta.
     */
    private int previousFingerPosition = 0;
    /**
     * Card's y at touch-down; drag distance for the close thresholds is measured from it.
     */
    private int baseLayoutPosition = 0;
    /**
     * Card height captured at touch-down; it sets the close thresholds and the height that
     * ACTION_UP restores.
     */
    private int defaultViewHeight;
    /**
     * Set once a close animation starts, so later move and up events no longer reposition the
     * card.
     */
    private boolean isClosing = false;
    /**
     * Drag-direction flags set during ACTION_MOVE and cleared on ACTION_UP after the card snaps
     * back.
     */
    private boolean isScrollingUp = false;
    private boolean isScrollingDown = false;
    /**
     * Zero means the completion sound is not loaded in the current pool. It is set by the first
     * successful meal check and reset in onStop.
     */
    int soundId;

    /**
     * Counterpart of startValidBarAnim. INVISIBLE keeps the bar's layout space, so the card does
     * not reflow when the bar hides.
     */
    final void clearValidBarAnim() {
        mProgressBar.clearAnimation();
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Fetches the beacons for a system code. A non-empty list is stored and leads to the mode's
     * validity check. A null or empty list, or an error, goes to setErrorState, whose retry
     * repeats this call with the same code.
     */
    private void getBeaconList(final String systemCode) {
        showLoading();
        Logger.d(TAG, "getBeaconList systemCode: " + systemCode);
        // The request is subscribed on a new thread and observed on the main thread, so both
        // callbacks may touch views directly.
        mMeApi.getBeaconList(systemCode)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetBeaconResponse>() {
                    @Override
                    public void onError(String message, String forceMessage) {
                        hideLoading();
                        setErrorState(message, forceMessage, systemCode);
                    }

                    @Override
                    public void onSuccess(GetBeaconResponse response) {
                        hideLoading();
                        if (response.data.beaconlist == null) {
                            setErrorState(null, null, systemCode);
                        } else {
                            mBeaconlist = response.data.beaconlist;
                            if (mBeaconlist.size() > 0) {
                                // Any mode other than "meal" or "atm" stops here: loading is
                                // already hidden and the button is left unchanged.
                                switch (mCheckId) {
                                    case "meal":
                                        getEmartMealCheckValid();
                                        break;
                                    case "atm":
                                        getCommutingCheckValid();
                                        break;
                                }
                            } else {
                                setErrorState(null, null, systemCode);
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server whether a commute check is allowed now. A "Y" result enables the button and
     * animates the bar. Any other result disables the button and shows the server message, with
     * the check date appended. That date is also saved as the member's work date.
     */
    final void getCommutingCheckValid() {
        showLoading();

        mMeApi.getCommutingValid()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetCommutingCheckResponse>() {
                    @Override
                    public void onError(String message, String forceMessage) {
                        mBtnCheck.setEnabled(true);
                        mBtnCheck.setTextColor(Color.WHITE);
                        mBtnCheck.setText(getString(R.string.commuting_check_in));
                        startValidBarAnim();
                        // An empty message is treated as a network failure and offers a snackbar
                        // retry of this same request. Otherwise forceMessage is toasted.
                        if (TextUtils.isEmpty(message)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getCommutingCheckValid();
                                }
                            });
                        } else {
                            ToastUtils.show(forceMessage);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(final GetCommutingCheckResponse response) {
                        hideLoading();
                        String message = response.data.message;
                        final String checkDate = response.data.checkDate;

                        // When the server sends no message, the completed-check text is used.
                        if (TextUtils.isEmpty(message)) {
                            message = getString(R.string.commuting_check_in_completed);
                        }

                        // The comparison ignores case, so "y" also enables the button.
                        if (response.data.result.equalsIgnoreCase("Y")) {
                            mBtnCheck.setEnabled(true);
                            mBtnCheck.setTextColor(Color.WHITE);
                            mBtnCheck.setText(getString(R.string.commuting_check_in));
                            startValidBarAnim();
                        } else {
                            mBtnCheck.setEnabled(false);
                            mBtnCheck.setTextColor(Color.BLACK);

                            // Example: message "Done" and checkDate "09:01" give the button text
                            // "Done\r\n( 09:01 )".
                            if (!TextUtils.isEmpty(checkDate)) {
                                // The member is changed inside a Realm transaction, because
                                // managed Realm objects can only be modified within one.
                                // ModifyProfileEvent then publishes the updated member.
                                final Member myInfo = RealmHelper.getInstance().getMyInfo(realm);
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        myInfo.setWorkDate(response.data.checkDate);
                                    }
                                });

                                ModifyProfileEvent.getInstance().sendEvent(myInfo);

                                String subMessage = "( " + checkDate + " )";
                                message = message + "\r\n" + subMessage;
                            }
                            mBtnCheck.setText(message);
                            clearValidBarAnim();
                        }
                    }
                });
    }

    /**
     * Asks the server whether a meal check is allowed now. It stores the meal label, picks the
     * meal-count or user-info panel and builds the button label from the response. On "Y" it
     * starts the beacon search straight away; otherwise it disables the button on a blue3
     * background.
     */
    final void getEmartMealCheckValid() {
        showLoading();

        mMeApi.getEmartMealValid()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetEmartMealCheckResponse>() {
                    @Override
                    public void onError(String message, String forceMessage) {
                        mBtnCheck.setEnabled(true);
                        mBtnCheck.setTextColor(Color.WHITE);
                        if (TextUtils.isEmpty(mMealType)) {
                            mMealType = getString(R.string.meal_check_in);
                        }
                        mBtnCheck.setText(mMealType);
                        startValidBarAnim();
                        // An empty message means a network failure with a retry of this
                        // validation. Otherwise forceMessage is toasted.
                        if (TextUtils.isEmpty(message)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getEmartMealCheckValid();
                                }
                            });
                        } else {
                            ToastUtils.show(forceMessage);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetEmartMealCheckResponse response) {
                        hideLoading();
                        mMealType = response.data.mealTypeText;
                        String mealDate = response.data.mealDate;
                        String mealTime = response.data.mealtime;
                        String mealCount = response.data.mealCount;
                        String message = response.data.message;

                        // When a meal count is present it replaces the user-info block; this
                        // branch never shows both at once.
                        if (!TextUtils.isEmpty(mealCount)) {
                            mLLUserInfo.setVisibility(View.GONE);
                            mTvMealCount.setVisibility(View.VISIBLE);
                            mTvMealCount.setText(mealCount);
                        } else {
                            mLLUserInfo.setVisibility(View.VISIBLE);
                            mTvMealCount.setVisibility(View.GONE);
                        }

                        if (TextUtils.isEmpty(mMealType)) {
                            mMealType = getString(R.string.meal_check_in);
                        }

                        // Example: an empty message, mMealType "Lunch", mealDate "D" and mealTime
                        // "T" give "Lunch\r\nD\r\nT".
                        if (TextUtils.isEmpty(message)) {
                            message = mMealType;
                        }

                        if (!TextUtils.isEmpty(mealDate)) {
                            message = message + "\r\n" + mealDate;
                        }
                        if (!TextUtils.isEmpty(mealTime)) {
                            message = message + "\r\n" + mealTime;
                        }

                        mBtnCheck.setText(message);

                        if (response.data.result.equalsIgnoreCase("Y")) {
                            mBtnCheck.setEnabled(true);
                            mBtnCheck.setTextColor(Color.WHITE);
                            startValidBarAnim();

                            // A meal search uses "02"; onClickCommutingCheckIn sets "00" for a
                            // commute search.
                            mRegId = "02";
                            beaconCheck();
                        } else {
                            mBtnCheck.setEnabled(false);
                            mBtnCheck.setTextColor(Color.WHITE);
                            // A disabled meal button keeps white text on a blue3 background. This
                            // class never resets that background.
                            mBtnCheck.setBackgroundColor(getResources().getColor(R.color.blue3));
                            clearValidBarAnim();
                        }
                    }
                });
    }

    /**
     * On a fresh start, checkId comes from the launching intent; after recreation it comes from
     * the saved state. Both onCreate and onRestoreInstanceState call this.
     */
    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mCheckId = getIntent().getStringExtra("checkId");
        } else {
            mCheckId = savedInstanceState.getString("checkId");
        }
    }

    /**
     * Disables the button and resets its label to the mode's default. With no message it offers a
     * retry of getBeaconList for the given code; otherwise it toasts forceMessage.
     */
    private void setErrorState(String message, String forceMessage, final String systemCode) {
        mBtnCheck.setEnabled(false);
        mBtnCheck.setTextColor(Color.BLACK);
        switch (mCheckId) {
            case "meal":
                mBtnCheck.setText(getString(R.string.meal_check_in));
                break;
            case "atm":
                mBtnCheck.setText(getString(R.string.commuting_check_in));
                break;
            default:
                break;
        }
        // Only message decides between the snackbar and the toast, and the toast shows
        // forceMessage.
        if (TextUtils.isEmpty(message)) {
            SnackbarUtils.show(mCoordinatorLayout, R.string.message_server_fail, R.string.retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBeaconList(systemCode);
                }
            });
        } else {
            ToastUtils.show(forceMessage);
        }
    }

    /**
     * Subscribes to three event observables. Every handler switches to the UI thread with
     * runOnUiThread before touching views.
     */
    private void setEvents() {
        subscriptions.add(
                BeaconNotFoundEvent.getInstance().getObservable().subscribe(
                        new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // The payload is cast to String. "notFoundBeaconInfo", "meal" and
                                // "atm" each reset the button differently; any other value only
                                // shows the snackbar.
                                final String notFoundType = (String) o;
                                if (MyApplication.isDebug) {
                                    Logger.d(TAG, "BeaconFoundEvent: " + notFoundType);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        // Retry calls beaconCheck again, which reuses the current
                                        // mRegId and beacon list.
                                        SnackbarUtils.show(mCoordinatorLayout, R.string.message_beacon_not_found, R.string.retry, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                beaconCheck();
                                            }
                                        });

                                        switch (notFoundType) {
                                            case "notFoundBeaconInfo":
                                                // mCheckId is passed as the system code, the same
                                                // value drawMyProfile uses, so retry refetches the
                                                // list for the current mode.
                                                setErrorState(null, null, mCheckId);
                                                break;

                                            case "meal":
                                                // A missed meal beacon leaves the button disabled. A
                                                // missed commute beacon re-enables it so the user
                                                // can tap to search again.
                                                mBtnCheck.setEnabled(false);
                                                mBtnCheck.setTextColor(Color.BLACK);
                                                mBtnCheck.setText(mMealType);
                                                break;

                                            case "atm":
                                                mBtnCheck.setEnabled(true);
                                                mBtnCheck.setTextColor(Color.WHITE);
                                                mBtnCheck.setText(getString(R.string.commuting_check_in));
                                                break;
                                        }
                                    }
                                });
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors are only printed. In RxJava 1, an error ends the
                                // subscription, so this event is no longer received after one.
                                throwable.printStackTrace();
                            }
                        }
                )
        );

        subscriptions.add(
                EmartMealRequestEvent.getInstance().getObservable()
                        .filter(new Func1<Object, Boolean>() {
                            @Override
                            public Boolean call(Object o) {
                                return !TextUtils.isEmpty(((EmartMealCheckRequest) o).storecd);
                            }
                        })
                        .filter(new Func1<Object, Boolean>() {
                            @Override
                            public Boolean call(Object o) {
                                return !TextUtils.isEmpty(((EmartMealCheckRequest) o).msrmcd);
                            }
                        })
                        .subscribe(
                                new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        final EmartMealCheckRequest request = (EmartMealCheckRequest) o;
                                        if (MyApplication.isDebug) {
                                            Logger.d(TAG, "EmartMealRequestEvent: ");
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                                // The meal request is not sent here. It is stored
                                                // and the button is enabled, so the next tap submits
                                                // it through sendEmartMealCheck.
                                                mEmartMealCheckRequest = request;
                                                mBtnCheck.setEnabled(true);
                                                mBtnCheck.setTextColor(Color.WHITE);
                                                mBtnCheck.setText(mMealType);
                                            }
                                        });
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                        )
        );

        subscriptions.add(
                CommutingCheckInRequestEvent.getInstance().getObservable()
                        .filter(new Func1<Object, Boolean>() {
                            @Override
                            public Boolean call(Object o) {
                                return !TextUtils.isEmpty(((CommutingCheckRequest) o).majorcd);
                            }
                        })
                        .filter(new Func1<Object, Boolean>() {
                            @Override
                            public Boolean call(Object o) {
                                return !TextUtils.isEmpty(((CommutingCheckRequest) o).minercd);
                            }
                        })
                        .filter(new Func1<Object, Boolean>() {
                            @Override
                            public Boolean call(Object o) {
                                return !TextUtils.isEmpty(((CommutingCheckRequest) o).regtype);
                            }
                        })
                        .subscribe(
                                new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        final CommutingCheckRequest request = (CommutingCheckRequest) o;
                                        if (MyApplication.isDebug) {
                                            Logger.d(TAG, "CommutingCheckInRequestEvent: ");
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                                // A commute request is submitted immediately, with
                                                // no tap. The label set next is replaced when the
                                                // response arrives, because both callbacks set the
                                                // button text.
                                                sendCommutingCheck(request);
                                                mBtnCheck.setText(getString(R.string.commuting_check_in));
                                            }
                                        });
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                        )
        );
    }

    /**
     * Makes the bar visible and loads and starts the valid_bar animation anew on every call.
     */
    final void startValidBarAnim() {
        mProgressBar.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.valid_bar);
        mProgressBar.startAnimation(anim);
        mProgressBar.invalidate();
    }

    /**
     * Submits a commute check. On success it disables the button, stops the bar, turns Bluetooth
     * off, records the check date and shows the same kind of label as validation. It vibrates only
     * when the result is "Y". On error it re-enables the button and offers a retry with the same
     * request.
     */
    final void sendCommutingCheck(final CommutingCheckRequest request) {
        showLoading();

        mMeApi.sendCommutingCheck(request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetCommutingCheckResponse>() {
                    @Override
                    public void onError(String message, String forceMessage) {
                        mBtnCheck.setEnabled(true);
                        mBtnCheck.setTextColor(Color.WHITE);
                        mBtnCheck.setText(getString(R.string.commuting_check_in));
                        startValidBarAnim();
                        if (TextUtils.isEmpty(message)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendCommutingCheck(request);
                                }
                            });
                        } else {
                            ToastUtils.show(forceMessage);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(final GetCommutingCheckResponse response) {
                        hideLoading();
                        mBtnCheck.setEnabled(false);
                        mBtnCheck.setTextColor(Color.BLACK);

                        clearValidBarAnim();
                        // Bluetooth is switched off once a check succeeds, as sendEmartMealCheck
                        // and onDestroy also do.
                        BeaconUtils.turnOffBluetooth();

                        String message = response.data.message;
                        String checkDate = response.data.checkDate;

                        if (TextUtils.isEmpty(message)) {
                            message = getString(R.string.commuting_check_in_completed);
                        }

                        if (!TextUtils.isEmpty(checkDate)) {
                            final Member myInfo = RealmHelper.getInstance().getMyInfo(realm);
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    myInfo.setWorkDate(response.data.checkDate);
                                }
                            });

                            ModifyProfileEvent.getInstance().sendEvent(myInfo);

                            String subMessage = "( " + checkDate + " )";
                            message = message + "\r\n" + subMessage;
                        }
                        mBtnCheck.setText(message);

                        if (response.data.result.equalsIgnoreCase("Y")) {
                            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            // The argument is in milliseconds, so the device vibrates for one
                            // second.
                            v.vibrate(1000);
                        }
                    }
                });
    }

    /**
     * Submits the stored meal request. On success it disables the button, stops the bar, turns
     * Bluetooth off and builds the label from the response. A "Y" result adds vibration and the
     * completion sound. On error it restores the meal label and offers a retry with the same
     * request.
     */
    final void sendEmartMealCheck(final EmartMealCheckRequest request) {
        showLoading();

        mMeApi.sendEmartMealCheck(request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetEmartMealCheckResponse>() {
                    @Override
                    public void onError(String message, String forceMessage) {
                        mBtnCheck.setEnabled(true);
                        mBtnCheck.setTextColor(Color.WHITE);
                        if (TextUtils.isEmpty(mMealType)) {
                            mMealType = getString(R.string.meal_check_in);
                        }
                        mBtnCheck.setText(mMealType);
                        startValidBarAnim();
                        if (TextUtils.isEmpty(message)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendEmartMealCheck(request);
                                }
                            });
                        } else {
                            ToastUtils.show(forceMessage);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetEmartMealCheckResponse response) {
                        hideLoading();
                        mBtnCheck.setEnabled(false);
                        mBtnCheck.setTextColor(Color.WHITE);
                        mBtnCheck.setBackgroundColor(getResources().getColor(R.color.blue3));

                        clearValidBarAnim();
                        BeaconUtils.turnOffBluetooth();

                        String mealType = response.data.mealTypeText;
                        String mealDate = response.data.mealDate;
                        String mealTime = response.data.mealtime;
                        String mealCount = response.data.mealCount;
                        String message = response.data.message;

                        if (!TextUtils.isEmpty(mealCount)) {
                            mLLUserInfo.setVisibility(View.GONE);
                            mTvMealCount.setVisibility(View.VISIBLE);
                            mTvMealCount.setText(mealCount);
                        } else {
                            mLLUserInfo.setVisibility(View.VISIBLE);
                            mTvMealCount.setVisibility(View.GONE);
                        }

                        // Example: with no message and no mealTypeText, the label becomes
                        // meal_check_in, a space and check_completed; mealDate and mealTime follow
                        // on their own lines.
                        if (TextUtils.isEmpty(message)) {
                            if (TextUtils.isEmpty(mealType)) {
                                mealType = getString(R.string.meal_check_in);
                            }
                            message = mealType + " " + getString(R.string.check_completed);
                        }

                        if (!TextUtils.isEmpty(mealDate)) {
                            message = message + "\r\n" + mealDate;
                        }
                        if (!TextUtils.isEmpty(mealTime)) {
                            message = message + "\r\n" + mealTime;
                        }
                        mBtnCheck.setText(message);

                        if (response.data.result.equalsIgnoreCase("Y")) {
                            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(1000);

                            // The first success only loads the sound; the onLoadComplete listener
                            // set in onStart plays it once loading finishes. Later successes play
                            // the cached id directly.
                            if (soundId == 0) {
                                soundId = soundPool.load(getApplicationContext(), R.raw.sound_completed, 1);
                            } else {
                                soundPool.play(soundId, 1, 1, 0, 0, 1);
                            }
                        }
                    }
                });
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    /**
     * Runs only when both the GPS check and the location permission check pass; otherwise nothing
     * happens here. It shows the searching label, disables the button and starts the scan.
     * BeaconUtils.getInstance receives this activity before the static turnOnBluetooth call.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void beaconCheck() {
        if (isAcceesAuthGps() && PermissionUtils.hasLocationPermission(this)) {
            showLoading();
            mBtnCheck.setEnabled(false);
            mBtnCheck.setTextColor(Color.BLACK);
            SnackbarUtils.dismiss();
            mBtnCheck.setText(getString(R.string.message_searching_beacon));
            BeaconUtils.getInstance(this, this);
            BeaconUtils.turnOnBluetooth(mCheckId, mRegId, mBeaconlist);
        }
    }

    /**
     * Slides the card below the screen in 300 ms. Example: a 1920 px screen and an 800 px card
     * give a target y of 2720. finishActivity runs at animation start, so finishing and sliding
     * happen together.
     */
    public void closeDownAndDismissDialog() {
        isClosing = true;

        Display display = getWindowManager().getDefaultDisplay();
        Point displayPoint = new Point();
        display.getSize(displayPoint);

        int screenHeight = displayPoint.y;

        mCardView.animate()
                .y(screenHeight + mCardView.getHeight()).setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        finishActivity();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
    }

    /**
     * Same as closeDownAndDismissDialog, but the card slides to a y of minus its height, just
     * above the top edge.
     */
    public void closeUpAndDismissDialog() {
        isClosing = true;

        mCardView.animate()
                .y(-mCardView.getHeight()).setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        finishActivity();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
    }

    /**
     * Shows the name and avatar. Meal mode also shows staff number, company and department;
     * commute mode hides both info panels. Each mode then fetches its beacon list. The shake
     * switch is checked when the stored shortcut is either mode, not only the current one; the
     * default is "FAVORITE".
     */
    @Override
    public void drawMyProfile(final Member member) {
        mTvName.setText(member.getName());
        GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(member.getProfile_pic()), R.drawable.chat_img_profile_square_default, mIvProfile);

        switch (mCheckId) {
            case "meal":
                mTvSno.setText(member.getSno());
                mTvCompany.setText(member.getCompany());
                mTvBelong.setText(member.getDepartment().getName());

                mLLUserInfo.setVisibility(View.VISIBLE);
                mTvMealCount.setVisibility(View.GONE);

                getBeaconList("meal");
                break;

            case "atm":
                mLLUserInfo.setVisibility(View.GONE);
                mTvMealCount.setVisibility(View.GONE);

                getBeaconList("atm");
                break;
        }

        String shakeActivity = SharedPreferencesHelper.getString(MyApplication.getInstance(), "shake_activity", "FAVORITE");
        // This setChecked fires onShakeChanged when the value changes. isFirstSetShake is still
        // false then, so that call writes nothing and shows no toast.
        mSwitchShake.setChecked(shakeActivity.equals("meal") ||
                shakeActivity.equals("atm"));

        // If the switch stays off, setChecked fires no change event. The flag is therefore set
        // here, so later user toggles show toasts.
        if (!mSwitchShake.isChecked()) {
            isFirstSetShake = true;
        }
    }

    /**
     * On Lollipop and later, finishAfterTransition lets exit transitions run before the activity
     * closes.
     */
    @Override
    public void finishActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * Does nothing when the dialog was never built or is not showing.
     */
    @Override
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @OnClick(R.id.a_commuting_check_btn_close)
    public void onClickClose() {
        finishActivity();
    }

    /**
     * The button is disabled first so repeated taps cannot start a second request. Meal mode sends
     * the stored request, or re-validates when none exists yet. Commute mode only starts a search;
     * the commute submission itself happens in the CommutingCheckInRequestEvent subscription.
     */
    @OnClick(R.id.a_commuting_btn_check)
    public void onClickCommutingCheckIn() {
        mBtnCheck.setEnabled(false);
        mBtnCheck.setTextColor(Color.BLACK);

        switch (mCheckId) {
            case "meal":
                if (mEmartMealCheckRequest == null) {
                    getEmartMealCheckValid();
                    break;
                }
                sendEmartMealCheck(mEmartMealCheckRequest);
                break;

            case "atm":
                mRegId = "00";
                beaconCheck();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        // mCheckId must be set before validateProfile and any mode switch runs.
        getExtras(savedInstanceState);

        setContentView(R.layout.a_beacon_check);

        mPresenter = new BeaconCheckPresenter(this);
        setEvents();
        // mSubscriptions is later passed to DialogManager when showLoading builds the progress
        // dialog.
        mSubscriptions = new CompositeSubscription();

        // Shrinks the avatar (down to half size) and moves it as the app bar collapses
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            float initialAvatarY;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (initialAvatarY == 0) {
                    initialAvatarY = mIvProfile.getY();
                }
                int totalScroll = mAppBarLayout.getTotalScrollRange();

                // Example: totalScroll 300 and offset -150 give scale 0.5 and a shift of half of
                // mAvatarBottomMargin. Offset -240 gives 0.2, which is raised to 0.5.
                // initialAvatarY is captured on the first callback.
                float scale = (float) (totalScroll + verticalOffset) / totalScroll;
                scale = scale <= 0.5 ? 0.5f : scale;
                mIvProfile.setScaleX(scale);
                mIvProfile.setScaleY(scale);

                mIvProfile.setY(initialAvatarY + (((float) -verticalOffset / totalScroll) * mAvatarBottomMargin));
            }
        });

        // The API is created before validateProfile, because the profile callback leads to
        // requests that use mMeApi.
        mMeApi = retrofit.create(MeService.class);

        mPresenter.validateProfile(realm, mCheckId);
    }

    /**
     * Dismisses the dialog and snackbar and switches Bluetooth off before the activity is torn
     * down.
     */
    @Override
    public void onDestroy() {
        hideLoading();
        SnackbarUtils.dismiss();
        BeaconUtils.turnOffBluetooth();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_LOCATION:
                // Proceeds only when there are at least two results and the first two are granted.
                // It repeats beaconCheck's steps without the GPS check or the snackbar dismissal.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showLoading();
                    mBtnCheck.setEnabled(false);
                    mBtnCheck.setTextColor(Color.BLACK);
                    mBtnCheck.setText(getString(R.string.message_searching_beacon));
                    BeaconUtils.getInstance(this, this);
                    BeaconUtils.turnOnBluetooth(mCheckId, mRegId, mBeaconlist);
                } else {
                    ToastUtils.show(getString(R.string.permission_denied_location));
                }
                break;
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // mCheckId is restored before super, which restores the view hierarchy.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that getExtras can read it back after the activity is recreated.
        outState.putString("checkId", mCheckId);
        super.onSaveInstanceState(outState);
    }

    @OnCheckedChanged(R.id.a_commuting_check_sw_shake)
    public void onShakeChanged(CompoundButton button, boolean checked) {
        // Setting the same value again fires no further change event, so this call does not
        // recurse.
        mSwitchShake.setChecked(checked);
        if (checked) {
            if (isFirstSetShake) {
                // Turning the switch on stores the current mode as the shake shortcut; turning it
                // off stores "FAVORITE". While isFirstSetShake is false, an on-event writes
                // nothing and no toast appears.
                SharedPreferencesHelper.setString(this, "shake_activity", mCheckId);
                ToastUtils.show("흔들어서 바로가기 설정");
            }
        } else {
            SharedPreferencesHelper.setString(this, "shake_activity", "FAVORITE");
            if (isFirstSetShake) {
                ToastUtils.show("흔들어서 바로가기 해제");
            }
        }

        isFirstSetShake = true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The pool allows one stream. Lollipop and later use notification and sonification
            // attributes; older versions use the STREAM_MUSIC constructor.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(1)
                    .build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

        // Plays the completion sound as soon as it has been loaded
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                // Plays each sample as soon as it loads, using the id passed in; the load status
                // is not checked.
                soundPool.play(i, 1, 1, 0, 0, 1);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        // soundId is reset because its id belongs to the released pool. The next successful meal
        // check reloads the sound into the new pool.
        soundId = 0;
        soundPool.release();
        soundPool = null;
    }

    // Dragging the card up or down far enough closes the screen; otherwise it snaps back
    @OnTouch(R.id.a_commuting_check_coordinatorlayout)
    public boolean onTouchRoot(View view, MotionEvent event) {
        Logger.d(TAG, "onTouchRoot: ");
        // Raw screen coordinates are used, so the deltas do not change as the card itself moves.
        int y = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Height, finger y and card y are captured fresh at each touch-down and serve as
                // the reference for the whole gesture.
                defaultViewHeight = mCardView.getHeight();

                previousFingerPosition = y;
                baseLayoutPosition = (int) mCardView.getY();
                break;

            case MotionEvent.ACTION_UP:
                if (!isClosing) {
                    if (isScrollingUp) {
                        // The animator starts on its own without start(). It returns the card to y
                        // 0 in 200 ms.
                        mCardView.animate()
                                .y(0)
                                .setDuration(200);
                        isScrollingUp = false;
                    }

                    if (isScrollingDown) {
                        mCardView.animate()
                                .y(0)
                                .setDuration(200);
                        // A downward drag shrinks the card, so its height captured at touch-down
                        // is restored here.
                        mCardView.getLayoutParams().height = defaultViewHeight;
                        mCardView.requestLayout();
                        isScrollingDown = false;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isClosing) {
                    break;
                }

                int currentYPosition = (int) mCardView.getY();

                // A decreasing y means the finger moved up. An unchanged y falls into the downward
                // branch.
                if (previousFingerPosition > y) {
                    if (!isScrollingUp) {
                        isScrollingUp = true;
                    }

                    if (mCardView.getHeight() < defaultViewHeight) {
                        // A card shrunk by an earlier downward drag grows back here, because the
                        // delta is negative. Example: height 700 and delta -20 give 720.
                        mCardView.getLayoutParams().height = mCardView.getHeight() - (y - previousFingerPosition);
                        mCardView.requestLayout();
                    } else {
                        // An upward drag closes the card once it is more than a quarter of its
                        // height above its start. Example: an 800 px card closes after 200 px.
                        if ((baseLayoutPosition - currentYPosition) > (defaultViewHeight / 4)) {
                            closeUpAndDismissDialog();
                        }
                    }

                    mCardView.setY(mCardView.getY() + (y - previousFingerPosition));
                } else {
                    if (!isScrollingDown) {
                        isScrollingDown = true;
                    }

                    // A downward drag closes the card once it moves more than half its height, 400
                    // px for an 800 px card.
                    if (Math.abs(baseLayoutPosition - currentYPosition) > defaultViewHeight / 2) {
                        closeDownAndDismissDialog();
                    }

                    mCardView.setY(mCardView.getY() + (y - previousFingerPosition));
                    // The card moves down and loses the same amount of height, so its bottom edge
                    // stays in place while it is dragged.
                    mCardView.getLayoutParams().height = mCardView.getHeight() - (y - previousFingerPosition);
                    mCardView.requestLayout();
                }

                // Updated after every move, so each delta covers a single event.
                previousFingerPosition = y;
                break;
        }
        // Every event is consumed, so move and up events keep reaching this handler.
        return true;
    }

    @Override
    public void showLoading() {
        // The dialog is built once, with mSubscriptions, and reused for every later call.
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
