/*
 * Shows a commuting check-in and check-out card for one check id, which the user can drag off
 * screen to close. onCreate reads the id and asks the presenter to validate the profile.
 * drawMyProfile, a presenter view callback, fills the header and fetches the beacon list, and each
 * onResume fetches it as well. A non-empty list leads to a validity request whose answer labels,
 * colours and enables the two buttons, and once both times are known it saves the work period to
 * the local profile. A button press records the registration id and opens the next screen, while
 * beaconCheck starts a Bluetooth beacon scan.
 */
package com.norrerio.hantalk.ui.activity;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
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
import com.norrerio.hantalk.event.ModifyProfileEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.MeService;
import com.norrerio.hantalk.network.bean.BeaconInfo;
import com.norrerio.hantalk.network.bean.GetBeaconResponse;
import com.norrerio.hantalk.network.bean.GetWtmfCommutingCheckResponse;
import com.norrerio.hantalk.network.bean.WtmfCommutingCheckData;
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

import io.realm.Realm;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BeaconCheckWtmfActivity extends BaseActivity implements BeaconCheckPresenter.View {

    private static final String TAG = "BeaconCheckWtmfActivity";

    @BindView(R.id.a_commuting_check_cardview)
    CardView mCardView;
    @BindView(R.id.a_commuting_check_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_commuting_check_appbarlayout) AppBarLayout mAppBarLayout;
    @BindDimen(R.dimen.profile_avatar_top_margin) float mAvatarBottomMargin;

    @BindView(R.id.a_commuting_check_sw_shake) SwitchCompat mSwitchShake;
    @BindView(R.id.a_commuting_check_tv_name) TextView mTvName;
    @BindView(R.id.a_commuting_check_iv_profile) ImageView mIvProfile;

    @BindView(R.id.a_commuting_btn_check) Button mBtnCheck;
    @BindView(R.id.a_out_btn_check) Button mBtnOutCheck;
    @BindView(R.id.a_check_ll_user_info_container) LinearLayoutCompat mLLUserInfo;
    @BindView(R.id.a_check_tv_sno) TextView mTvSno;
    @BindView(R.id.a_check_tv_company) TextView mTvCompany;
    @BindView(R.id.a_check_tv_belong) TextView mTvBelong;

    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    /**
     * Check id from the launching intent or the saved state. It picks the beacon list to fetch and
     * must be set before onResume, since getBeaconList and the click handlers call methods on it.
     */
    private String mCheckId;
    /**
     * Set to "1" by a check-in press and "2" by a check-out press. beaconCheck and the permission
     * result use it to pick which button shows the searching label, and pass it on to the scan.
     */
    private String mRegId;
    /**
     * Filled only by a successful beacon list response whose list is not null; passed to the scan
     * and to the next screen.
     */
    private ArrayList<BeaconInfo> mBeaconlist;
    private BeaconCheckPresenter mPresenter;
    private Dialog mDialog;
    private CompositeSubscription mSubscriptions;
    private MeService mMeApi;
    /**
     * Latest validity response, kept so goCommutingButtonActivity can forward it.
     */
    WtmfCommutingCheckData wtmfCommutingCheckData;

    /**
     * Drag state for onTouchRoot: which way the finger last moved, and whether a close animation
     * has begun. Once closing starts, move and up events are ignored.
     */
    private boolean isScrollingUp;
    private boolean isScrollingDown;
    private boolean isClosing;
    /**
     * Stays false until the first onShakeChanged call, or until drawMyProfile finds the switch
     * unchecked. Restoring the saved switch state therefore shows no toast.
     */
    private boolean isFirstSetShake;

    /**
     * Card top and finger raw y at the last down or move event, plus the card height at touch
     * down, which is restored after a downward drag.
     */
    private int baseLayoutPosition = 0;
    private int previousFingerPosition = 0;
    private int defaultViewHeight;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The check id is read before the layout and presenter exist, because validateProfile
        // below receives it.
        getExtras(savedInstanceState);

        setContentView(R.layout.a_beacon_check);

        mPresenter = new BeaconCheckPresenter(this);
        mSubscriptions = new CompositeSubscription();


        // Shrinks and lowers the avatar as the app bar collapses. With a scroll range of 200 and
        // an offset of -100, the scale is (200 - 100) / 200 = 0.5. At -160 it would be 0.2 but is
        // held at 0.5, so the avatar never drops below half size. Its y moves by offset divided by
        // range times the margin, half the margin in the first case, measured from the position
        // captured on the first call.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            float initialAvatarY;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Zero means the resting y is not yet captured, so the avatar's y is read on the
                // first offset callback.
                if (initialAvatarY == 0) {
                    initialAvatarY = mIvProfile.getY();
                }

                int scrollRange = mAppBarLayout.getTotalScrollRange();
                float percentageY = ((float) (scrollRange + verticalOffset)) / ((float) scrollRange);
                percentageY = percentageY > 0.5 ? percentageY : 0.5f;
                mIvProfile.setScaleY(percentageY);
                mIvProfile.setScaleX(percentageY);
                mIvProfile.setY(((float) -verticalOffset / scrollRange) * mAvatarBottomMargin + initialAvatarY);
            }
        });

        // The service must exist before onResume triggers getBeaconList.
        mMeApi = retrofit.create(MeService.class);

        mPresenter.validateProfile(realm, mCheckId);
        // Shown beside the check-out; the server's answer enables it when check-in is open.
        mBtnCheck.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The id is saved so a recreated activity reads it back in getExtras instead of from the
        // intent.
        outState.putString("checkId", mCheckId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * A null bundle means a fresh launch, so the id comes from the intent extra "checkId";
     * otherwise it comes from the saved state under the same key.
     */
    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mCheckId = getIntent().getStringExtra("checkId");
        } else {
            mCheckId = savedInstanceState.getString("checkId");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every return to the screen, so the button states follow the
        // server.
        getBeaconList(mCheckId);
    }

    /**
     * Hides the user info block and shows the check-out button, then fetches beacons only for the
     * check id "wtmf2"; any other id leaves the buttons as they are. The request runs on a new
     * thread, delivers on the main thread and is composed with bindToLifecycle(). A null list, an
     * empty list or an error goes to setErrorState. A non-empty list is kept and starts the
     * validity request.
     */
    private void getBeaconList(@NonNull final String checkId) {
        mLLUserInfo.setVisibility(View.GONE);
        mBtnOutCheck.setVisibility(View.VISIBLE);

        if (checkId.equals("wtmf2")) {
            showLoading();
            mMeApi.getBeaconList(checkId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<GetBeaconResponse>() {
                        @Override
                        public void onSuccess(GetBeaconResponse response) {
                            hideLoading();
                            if (response.data.beaconlist == null)
                                setErrorState(null, null, checkId);
                            else {
                                mBeaconlist = response.data.beaconlist;
                                if (mBeaconlist.size() > 0) {
                                    getWtmfCommutingCheckValid();
                                } else {
                                    setErrorState(null, null, checkId);
                                }
                            }
                        }

                        @Override
                        public void onError(String code, String message) {
                            hideLoading();
                            setErrorState(code, message, checkId);
                        }
                    });
        }
    }


    /**
     * Asks the server whether check-in and check-out are open and builds both button labels from
     * the answer. The response is read as carrying attendance and quitting blocks, each with
     * availSensing, date and time.
     */
    final void getWtmfCommutingCheckValid() {
        showLoading();
        mMeApi.getFoodCommutingValid()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetWtmfCommutingCheckResponse>() {
                    @Override
                    public void onSuccess(GetWtmfCommutingCheckResponse response) {
                        hideLoading();
                        wtmfCommutingCheckData = response.data;
                        String inLabel = getString(R.string.commuting_check_in);
                        String outLabel = getString(R.string.commuting_check_out);

                        String message = response.data.message;
                        String inAvailSensing = response.data.attendance.availSensing;
                        String inDate = response.data.attendance.date;
                        final String inTime = response.data.attendance.time;
                        String outAvailSensing = response.data.quitting.availSensing;
                        String outDate = response.data.quitting.date;
                        final String outTime = response.data.quitting.time;

                        // A non-empty server message is shown as a toast before the buttons are
                        // updated.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message);
                        }

                        // Only "Y", in any letter case, enables the button with white text; any
                        // other value disables it with black text.
                        if (inAvailSensing.equalsIgnoreCase("Y")) {
                            mBtnCheck.setEnabled(true);
                            mBtnCheck.setTextColor(Color.WHITE);
                            inLabel = getString(R.string.commuting_check_in);
                        } else {
                            mBtnCheck.setEnabled(false);
                            mBtnCheck.setTextColor(Color.BLACK    );
                        }

                        //날짜 붙이기 시작
                        if (!TextUtils.isEmpty(inDate)) {
                            // Each label is the base string, then a blank line and the date, then
                            // the time on its own line. With date D and time T the text is the
                            // label + "\n\n" + D + "\n" + T. An empty date or time simply leaves
                            // its part out.
                            inLabel += "\n\n" + inDate;
                        }

                        //시간 붙이기 시작
                        if (!TextUtils.isEmpty(inTime)) {
                            inLabel += "\n" + inTime;
                        }

                        mBtnCheck.setText(inLabel);

                        // The check-out button follows the same enable, colour and label rule as
                        // check-in.
                        if (outAvailSensing.equalsIgnoreCase("Y")) {
                            mBtnOutCheck.setEnabled(true);
                            mBtnOutCheck.setTextColor(Color.WHITE);
                            outLabel = getString(R.string.commuting_check_out);
                        } else {
                            mBtnOutCheck.setEnabled(false);
                            mBtnOutCheck.setTextColor(Color.BLACK);
                        }

                        //날짜 붙이기 시작
                        if (!TextUtils.isEmpty(outDate)) {
                            outLabel += "\n\n" + outDate;
                        }

                        //시간 붙이기 시작
                        if (!TextUtils.isEmpty(outTime)) {
                            outLabel += "\n" + outTime;
                        }

        mBtnOutCheck.setText(outLabel);

                        // The progress bar keeps animating while either time is missing. Once both
                        // exist, the bar stops and hides, and the profile's work date is written
                        // as the two times joined by "~"; for example "09:00" and "18:00" give
                        // "09:00~18:00".
                        if (TextUtils.isEmpty(inTime) || TextUtils.isEmpty(outTime)) {
                            startValidBarAnim();
                        } else {
                            clearValidBarAnim();
                            // The member is changed inside executeTransaction because Realm allows
                            // writes to a managed object only within a write transaction. The
                            // changed member is then sent through ModifyProfileEvent.
                            final Member myInfo = RealmHelper.getInstance().getMyInfo(realm);
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    myInfo.setWorkDate(inTime + "~" + outTime);
                                }
                            });

                            ModifyProfileEvent.getInstance().sendEvent(myInfo);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // On failure both buttons are enabled with their plain labels and white
                        // text, and the progress bar animates.
                        mBtnCheck.setEnabled(true);
                        mBtnCheck.setTextColor(Color.WHITE);
                        String inLabel = getString(R.string.commuting_check_in);
                        mBtnCheck.setText(inLabel);

                        mBtnOutCheck.setEnabled(true);
                        mBtnOutCheck.setTextColor(Color.WHITE);
                        String outLabel = getString(R.string.commuting_check_out);
                        mBtnOutCheck.setText(outLabel);
                        startValidBarAnim();

                        // An empty code is treated as a network failure, and the snackbar's retry
                        // repeats this request; a code from the server shows its message instead.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getWtmfCommutingCheckValid();
                                }
                            });
                        } else {
                            ToastUtils.show(message);
                        }

                        hideLoading();
                    }
                });
    }

    /**
     * Disables both buttons with plain labels and black text. Callers pass a null code for a null
     * or empty list. Those cases, and errors without a code, get the server failure snackbar,
     * whose retry fetches the beacon list again. An error with a code shows its message as a
     * toast.
     */
    private void setErrorState(String code, String message, final String checkId) {
        mBtnCheck.setEnabled(false);
        mBtnCheck.setTextColor(Color.BLACK);
        mBtnCheck.setText(getString(R.string.commuting_check_in));

        mBtnOutCheck.setEnabled(false);
        mBtnOutCheck.setTextColor(Color.BLACK);
        mBtnOutCheck.setText(getString(R.string.commuting_check_out));


        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(mCoordinatorLayout, R.string.message_server_fail, R.string.retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBeaconList(checkId);
                }
            });
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void onDestroy() {
        // The loading dialog and snackbar are cleared and Bluetooth is turned off before the base
        // teardown.
        hideLoading();
        SnackbarUtils.dismiss();
        BeaconUtils.turnOffBluetooth();

        super.onDestroy();
    }

    @OnClick(R.id.a_commuting_check_btn_close)
    public void onClickClose() {
        finishActivity();
    }

    @OnClick(R.id.a_commuting_btn_check)
    public void onClickCommutingCheckIn() {
        // Only the id "wtmf2" has a case; other ids ignore the press. The registration id "1"
        // marks a check-in and is passed to the next screen.
        switch (mCheckId) {
            case "wtmf2":
                mRegId = "1";
                goCommutingButtonActivity();
                break;
        }
    }

    @OnClick(R.id.a_out_btn_check)
    public void onClickCommutingCheckOut() {
        // Same as check-in, with "2" marking a check-out.
        switch (mCheckId) {
            case "wtmf2":
                mRegId = "2";
                goCommutingButtonActivity();
                break;
        }
    }

    /**
     * Stores this check id under "shake_activity" when switched on, and "FAVORITE" when switched
     * off. Toasts appear only once isFirstSetShake is true, which the last line sets. The first
     * call, from restoring the switch in drawMyProfile, therefore saves silently. Setting the
     * switch to the state it already holds does not fire this listener again.
     */
    @OnCheckedChanged(R.id.a_commuting_check_sw_shake)
    public void onShakeChanged(CompoundButton button, boolean isChecked) {
        mSwitchShake.setChecked(isChecked);

        if (isChecked) {
            SharedPreferencesHelper.setString(this, "shake_activity", mCheckId);

            if (isFirstSetShake)
                ToastUtils.show("흔들어서 바로가기 설정");
        } else {
            SharedPreferencesHelper.setString(this, "shake_activity", "FAVORITE");

            if (isFirstSetShake)
                ToastUtils.show("흔들어서 바로가기 해제");
        }

        isFirstSetShake = true;
    }

    @Override
    public void drawMyProfile(Member myInfo) {
        mTvName.setText(myInfo.getName());
        GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(myInfo.getProfile_pic()), R.drawable.chat_img_profile_square_default, mIvProfile);

        getBeaconList(mCheckId);

        // The switch is checked when the saved shake target is "wtmf2", and the resulting change
        // runs onShakeChanged, which sets the flag. An unchecked switch may fire no change, so the
        // flag is set directly here, letting the user's first toggle show its toast.
        String act = SharedPreferencesHelper.getString(MyApplication.getInstance(), "shake_activity", "FAVORITE");
        mSwitchShake.setChecked(act.equals("wtmf2"));

        if (!mSwitchShake.isChecked()) {
            isFirstSetShake = true;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void beaconCheck() {
        // Runs only when isAcceesAuthGps() and the location permission check both pass; otherwise
        // nothing happens. It shows loading, disables the check-in button and puts the searching
        // label on the button chosen by mRegId. It then dismisses any snackbar and starts the scan
        // with the check id, registration id and beacon list.
        if (isAcceesAuthGps() && PermissionUtils.hasLocationPermission(this)) {
            showLoading();
            mBtnCheck.setEnabled(false);
            mBtnCheck.setTextColor(Color.BLACK);

            if (mRegId.equals("1")) {
                mBtnCheck.setText(getString(R.string.message_searching_beacon));
            } else if (mRegId.equals("2")) {
                mBtnOutCheck.setText(getString(R.string.message_searching_beacon));
            }
            SnackbarUtils.dismiss();

            BeaconUtils.getInstance(this, this);
            BeaconUtils.turnOnBluetooth(mCheckId, mRegId, mBeaconlist);
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog was built yet or it is not showing.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_LOCATION:
                // Both of the first two results must be granted, so a reply with fewer than two
                // entries counts as denied. A grant repeats beaconCheck's searching label and scan
                // start, without the loading dialog.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mBtnCheck.setEnabled(false);
                    mBtnCheck.setTextColor(Color.BLACK);

                    if (mRegId.equals("1")) {
                        mBtnCheck.setText(getString(R.string.message_searching_beacon));
                    } else if (mRegId.equals("2")) {
                        mBtnOutCheck.setText(getString(R.string.message_searching_beacon));
                    }

                    BeaconUtils.getInstance(this, this);
                    BeaconUtils.turnOnBluetooth(mCheckId, mRegId, mBeaconlist);
                } else {
                    ToastUtils.show(getString(R.string.permission_denied_location));
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // The dialog is built on first use with the composite subscription and reused on later
        // calls.
        if (mDialog == null)
            mDialog = DialogManager.buildProgressDialog(BeaconCheckWtmfActivity.this, mSubscriptions, true);

        mDialog.show();
    }


    @Override
    public void finishActivity() {
        // From Lollipop on, finishAfterTransition lets the activity's exit transition play before
        // finishing; older versions finish at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) finishAfterTransition();
        else finish();
    }

    /**
     * Forwards the registration id, the beacon list and the last validity data. The list is null
     * until a beacon list arrives, and the data is null until the validity answer arrives.
     */
    public void goCommutingButtonActivity() {
        Intent intent = new Intent(BeaconCheckWtmfActivity.this, CommutingButtonActivity.class);
        intent.putExtra("commutingCheckRegId", mRegId);
        intent.putExtra("commutingCheckBeacons", mBeaconlist);
        intent.putExtra("commutingCheckInfo", wtmfCommutingCheckData);
        startActivity(intent);
    }

    /**
     * Lets the user drag the card vertically: down records the start, move follows the finger and
     * closes past a threshold, and up animates the card back. Returning true for every event keeps
     * the gesture's later events coming to this handler.
     */
    @OnTouch(R.id.a_commuting_check_coordinatorlayout)
    public boolean onTouchRoot(View v, MotionEvent event) {
        Logger.d(TAG, "onTouchRoot: ");
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Height and top at touch down are the reference for the close thresholds and for
                // the height restored on release.
                defaultViewHeight = mCardView.getHeight();

                previousFingerPosition = y;
                baseLayoutPosition = (int) mCardView.getY();
                break;
            case MotionEvent.ACTION_UP:
                // On release the card slides back to y 0 over 200 ms. After a downward drag its
                // height is also reset to the height at touch down.
                if (!isClosing) {
                    if (isScrollingUp) {
                        mCardView.animate()
                                .y(0)
                                .setDuration(200);
                        isScrollingUp = false;
                    }

                    if (isScrollingDown) {
                        mCardView.animate()
                                .y(0)
                                .setDuration(200);
                        mCardView.getLayoutParams().height = defaultViewHeight;
                        mCardView.requestLayout();
                        isScrollingDown = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isClosing) {
                    // previousFingerPosition greater than y means the finger moved up since the
                    // last event, which makes the step y - previousFingerPosition negative.
                    int currentYPosition = (int) mCardView.getY();

                    // If we scroll up
                    if (previousFingerPosition > y) {
                        if (!isScrollingUp) {
                            isScrollingUp = true;
                        }

                        // First change view height, then move.
                        if (mCardView.getHeight() < defaultViewHeight) {
                            // While the card is shorter than at touch down, subtracting the
                            // negative step grows it back first. For example, height 700 of 800
                            // and a 30 pixel upward move give 730.
                            mCardView.getLayoutParams().height = mCardView.getHeight() - (y - previousFingerPosition);
                            mCardView.requestLayout();
                        } else {
                            // Here we are sure that view height is as needed

                            if ((baseLayoutPosition - currentYPosition) > defaultViewHeight / 4) {
                                // Moving up by more than a quarter of the starting height closes
                                // upward; with a height of 800 that means more than 200 pixels.
                                closeUpAndDismissDialog();
                            }
                        }
                        mCardView.setY(mCardView.getY() + (y - previousFingerPosition));

                    } else {
                        if (!isScrollingDown) {
                            isScrollingDown = true;
                        }

                        // A downward move beyond half the starting height closes downward; for a
                        // height of 800 that is 400 pixels.
                        if (Math.abs(baseLayoutPosition - currentYPosition) > defaultViewHeight / 2) {
                            closeDownAndDismissDialog();
                        }
                        // The top moves down by the step while the height shrinks by it, so the
                        // bottom edge stays put. A 20 pixel move turns y 0 and height 800 into y
                        // 20 and height 780.
                        mCardView.setY(mCardView.getY() + (y - previousFingerPosition));

                        mCardView.getLayoutParams().height = mCardView.getHeight() - (y - previousFingerPosition);
                        mCardView.requestLayout();
                    }

                    // Saved so the next move event measures only its own step.
                    previousFingerPosition = y;
                }
                break;
        }
        return true;
    }

    /**
     * Setting isClosing first stops further drag handling. The card slides above the screen by its
     * own height, and finishActivity is called as the animation starts, not after it ends.
     */
    public void closeUpAndDismissDialog() {
        isClosing = true;

        mCardView.animate()
                .y(-mCardView.getHeight())
                .setDuration(300)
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
     * Same as the upward close, but the target y is the display height plus the card height, which
     * places the card fully below the screen.
     */
    public void closeDownAndDismissDialog() {
        isClosing = true;

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int height = size.y;

        mCardView.animate()
                .y(height + mCardView.getHeight())
                .setDuration(300)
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

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * Stops the bar animation and hides the bar, which keeps its layout space.
     */
    final void clearValidBarAnim() {
        mProgressBar.clearAnimation();
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes the bar visible, then plays the valid_bar animation on it and redraws it.
     */
    final void startValidBarAnim() {
        mProgressBar.setVisibility(View.VISIBLE);

        Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.valid_bar);
        mProgressBar.startAnimation(an);
        mProgressBar.invalidate();
    }
}
