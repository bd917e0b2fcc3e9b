/*
 * Settings tab screen. It shows the signed-in member's profile card and the current value of each
 * setting, opens the setting sub-screens, and carries out logout. It is MainSettingPresenter's
 * View: setting-row clicks go to the presenter as view ids, and the fragment implements the View's
 * set, start and show methods. The Realm instance opened in onCreateView is read in
 * onActivityCreated (the stored member) and in onResume (the notice and sound rows), so those
 * steps depend on that lifecycle order. mUserApi is created in onActivityCreated, and loadData and
 * the logout dialog need it. Three event streams subscribed in setEvents trigger refreshes or
 * profile redraws, and a SoundPool exists only between onStart and onStop.
 */
package com.norrerio.hantalk.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.event.AppsSettingEvent;
import com.norrerio.hantalk.event.LocationPermissionEvent;
import com.norrerio.hantalk.event.MainSettingRefreshEvent;
import com.norrerio.hantalk.event.ModifyProfileEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.AppAccessAgreementRequest;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Blossom;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.NotiSound;
import com.norrerio.hantalk.realm.bean.Notice;
import com.norrerio.hantalk.ui.activity.ActivityManager;
import com.norrerio.hantalk.ui.activity.AlarmSettingActivity;
import com.norrerio.hantalk.ui.activity.LockSettingActivity;
import com.norrerio.hantalk.ui.activity.LoginActivity;
import com.norrerio.hantalk.ui.activity.ManageDevicesSettingActivity;
import com.norrerio.hantalk.ui.activity.ManageStorageSettingActivity;
import com.norrerio.hantalk.ui.activity.ProfileActivity;
import com.norrerio.hantalk.ui.activity.ProgramInformationActivity;
import com.norrerio.hantalk.ui.activity.SettingNotiSoundActivity;
import com.norrerio.hantalk.ui.activity.TalkBgSettingActivity;
import com.norrerio.hantalk.ui.activity.TextSizeSettingActivity;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.MainSettingPresenter;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.VersionUtils;
import com.norrerio.hantalk.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 설정 메인 화면
 */
public class MainSettingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MainSettingPresenter.View {
    private static final String TAG = "MainSettingFragment";
    /**
     * moveScrollTop scrolls this view back to 0,0 while it is still bound.
     */
    @BindView(R.id.f_main_apps_sv_root) ScrollView mSvRoot;

    // 프로필
    @BindView(R.id.f_main_apps_iv_profile) CircleImageView mIvProfile;              //프로필 이미지
    @BindView(R.id.f_main_apps_tv_profile_name) TextView mTvProfileName;            //이름 (닉네임, 직급)
    @BindView(R.id.f_main_apps_tv_profile_team) TextView mTvProfileTeam;            //팀명
    @BindView(R.id.f_main_apps_tv_status) TextView mTvStatus;                       //상태
    @BindView(R.id.f_main_apps_tv_working_time) TextView mTvWorkingTime;            //근무시간

    @BindView(R.id.f_main_apps_swiperefreshlayout) SwipeRefreshLayout mSwipeRefreshLayout;  //스와이프 (앱스 새로고침)

    @BindView(R.id.a_setting_alarm_txt) TextView mAlarmTxt;
    @BindView(R.id.a_setting_lock_state_txt) TextView mLockStateTxt;
    @BindView(R.id.a_setting_alarm_state_txt) TextView mAlarmStateTxt;
    @BindView(R.id.a_setting_talk_text_size_txt) TextView mTalkTextSizeTxt;           //채팅 글자 크기 설정
    @BindView(R.id.a_setting_talk_enter_switch) SwitchCompat mTalkEnterSwitch;                 //채팅 엔터 키 사용
    @BindView(R.id.a_setting_program_information_version_txt) TextView mVersionTxt;               //프로그램 정보 버전
    @BindView(R.id.a_setting_alarm_sound_state_txt) TextView mNotiSoundTxt;
    @BindView(R.id.a_setting_access_gps_switch) SwitchCompat mAccessGpsSwitch;        //GPS/BT 위치정보 동의
    @BindView(R.id.a_setting_access_gps_fl) FrameLayout mRlAccessGps;               //GPS/BT 뷰 위치

    /**
     * Read from Realm in onActivityCreated and passed to the presenter for validation; loadData
     * does not update this field and writes the fresh member straight to the views.
     */
    Member myInfo;
    /**
     * Built lazily by makeProgressBarDialog; onDestroy dismisses it if it is still showing.
     */
    private Dialog mDialog;
    /**
     * Created in onCreateView with this fragment as its view; every later presenter call depends
     * on it.
     */
    private MainSettingPresenter mPresenter;
    /**
     * Created in onActivityCreated; loadData and the logout dialog call through it, so neither can
     * run before that point.
     */
    private UserService mUserApi;
    /**
     * Non-null only from onStart to onStop; each start builds a new pool and each stop releases
     * it.
     */
    private SoundPool soundPool;
    /**
     * Created in onCreateView and passed to the progress dialog builder, so makeProgressBarDialog
     * needs onCreateView to have run first.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Wipes all local session state and then opens the login screen; its only caller is the
     * success path of the server logout request in showLogoutDialog.
     */
    private void logout() {

        SharedPreferencesHelper.clear(MyApplication.getInstance());
        // The Realm data is deleted while realm is still open, because Realm refuses operations on
        // a closed instance; the close is skipped if realm is already closed.
        RealmHelper.getInstance().deleteAll(realm);
        if (!realm.isClosed()) {
            realm.close();
        }
        RetrofitHelper.getInstance().removeLoginToken();
        MyApplication.getInstance().clearWebViewCookies();
        MyApplication.getInstance().clearCookies();
        MyApplication.getInstance().clearApplicationCache();
        // deleteInstanceId is a blocking call, so it runs on its own thread; a failure is only
        // logged and does not stop the logout.
        new Thread(() -> {
            try {
                // Clear all registered tokens
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                Logger.d(TAG, "IOException logout() " + e.toString());
            }
        }).start();
        // The login screen is started last, after every local store above has been cleared.
        ActivityManager.getInstance().finishAllActivity();
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Builds the dialog only on the first call and reuses it on later calls.
     */
    private void makeProgressBarDialog() {
        if (mDialog == null) {
            mDialog = DialogManager.buildProgressDialog(activity, mSubscriptions);
        }
    }

    /**
     * txt is a string resource id, and color is an already resolved color value from
     * ContextCompat.getColor.
     */
    private void setAlarmState(int color, int txt) {
        mAlarmStateTxt.setTextColor(color);
        mAlarmStateTxt.setText(txt);
    }

    /**
     * These subscriptions go into the inherited subscriptions container, not into mSubscriptions,
     * which onCreateView creates only after this call.
     */
    private void setEvents() {
        subscriptions.add(MainSettingRefreshEvent.getInstance()
                .getObservable()
                .subscribe(isFlag -> {
                            // Only a true flag triggers a refresh; false is ignored.
                            if (isFlag) {
                                onRefresh();
                            }
                        }, throwable -> throwable.printStackTrace()
                ));

        // 프로필 수정 후 리스너
        subscriptions.add(ModifyProfileEvent.getInstance()
                .getObservable()
                .filter(member -> (member != null && isAdded()))
                .subscribe(member -> {
                            // The filter above drops null members and any event that arrives while
                            // the fragment is not added, so the profile views are only touched
                            // while the fragment is attached.
                            Logger.d(TAG, "ModifyProfileEvent: " + member.toString());
                            setProfileView(member);
                        }, throwable -> throwable.printStackTrace()
                ));

        // Empty settings arrays are filtered out. Any non-empty array just triggers a full profile
        // refresh, and debug builds also log its contents as JSON.
        subscriptions.add(AppsSettingEvent.getInstance()
                .getObservable()
                .filter(settings -> !Utils.isArrayEmpty(settings))
                .subscribe(settings -> {
                            if (MyApplication.isDebug) {
                                Logger.d(TAG, "AppsSettingEvent: " + new Gson().toJson(settings));
                            }
                            onRefresh();

                        }, throwable -> throwable.printStackTrace()
                ));
    }

    /**
     * Below API 18, the device is treated as having no beacon support. On API 18 and up, the BLE
     * system feature decides between a not-supported toast and a LocationPermissionEvent that
     * carries msg unchanged.
     */
    @TargetApi(18)
    public void checkBlePermission(String msg) {
        if (Build.VERSION.SDK_INT >= 18) {
            // 안드로이드 4.3 이상(API 18부터) BLE 지원
            PackageManager packageManager = activity.getPackageManager();
            final boolean hasBle = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            if (!hasBle) {
                ToastUtils.show(getString(R.string.message_ble_not_support));
            } else {
                LocationPermissionEvent.getInstance().sendEvent(msg);
            }
        } else {
            ToastUtils.show(getString(R.string.message_beacon_not_support));
        }
    }

    /**
     * 채팅 엔터 키 사용 설정 불러오기
     */
    @Override
    public void getChatEnterKey() {
        // An unset preference reads as false, so the switch starts off; setChatEnterKey writes the
        // same "chat_enter" key.
        mTalkEnterSwitch.setChecked(SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "chat_enter", false));
    }

    /**
     * GPS/BT 위치정보 동의 불러오기
     */
    @Override
    public void getGpsAccessAgree() {
        // Only a stored "consent", in any letter case, turns the switch on; the default "default",
        // "non-consent" or any other value leaves it off.
        mAccessGpsSwitch.setChecked("consent".equalsIgnoreCase(SharedPreferencesHelper.getString(MyApplication.getInstance(), "gps_use_agree", "default")));
    }

    @Override
    public void getVersionInfo(String versionInfo) {
        mVersionTxt.setText(versionInfo);
    }

    @Override
    public void hideLoading() {
        // Posting queues the change on the view's main-thread queue, so it runs after the current
        // callback rather than inside it.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    public void loadData() {
        // The request runs on a new thread and its result is delivered on the main thread, and
        // bindToLifecycle ties the subscription to this fragment's lifecycle. Errors are ignored,
        // so the profile shown before the request stays in place.
        mUserApi.getProfile()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetUserResponse>() {
                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onSuccess(GetUserResponse response) {
                        // Runs on the main thread because observeOn delivers there; that is the
                        // same thread that opened realm in onCreateView, and a Realm instance only
                        // works on the thread that opened it.
                        realm.executeTransaction((realm) -> {
                            // The Blossom row is looked up by the version name saved on this
                            // device, and that row is then linked to the fresh member.
                            Blossom myBlossom = RealmHelper.getInstance().getBlossom(realm, VersionUtils.getSavedVersionName(MainSettingFragment.this.getContext()));
                            // response.data is serialised to JSON and upserted, so an existing
                            // Member with the same primary key is updated in place rather than
                            // added twice.
                            Member member = realm.createOrUpdateObjectFromJson(Member.class, new Gson().toJson(response.data));

                            //내부 블로섬 <> 멤버 연결
                            myBlossom.setMember(member);
                            // The views are filled from the managed member inside the transaction,
                            // so they show the values just written.
                            setProfileView(member);
                        });
                    }
                });
    }

    @Override
    public void moveScrollTop() {
        // This field is null after the bindings are cleared, so a late call does nothing.
        if (mSvRoot != null) {
            mSvRoot.scrollTo(0, 0);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Has to run before loadData below, which calls through mUserApi.
        mUserApi = retrofit.create(UserService.class);

        // The stored member is read first so that the presenter can validate it before the server
        // copy arrives.
        myInfo = RealmHelper.getInstance().getMyInfo(realm);
        mPresenter.validateProfile(myInfo);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The profile is fetched each time the activity is created, without waiting for the user
        // to pull to refresh.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled returns are ignored; each request code here matches one of the start…Activity
        // methods further down.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case AppConstants.REQUEST_SETTING_ALARM: {
                    Notice notice = RealmHelper.getInstance().getNoticeInfo(realm);
                    mPresenter.checkAlarmState(notice);
                    break;
                }
                case AppConstants.REQUEST_SETTING_TEXT_SIZE: {
                    // The text size screen returns a display string under the same
                    // "settingTextSize" key that the request used for an int.
                    String textSize = data.getStringExtra("settingTextSize");
                    setChatTextSize(textSize);
                    break;
                }
                case AppConstants.REQUEST_SETTING_NOTI_SOUND: {
                    String picked = data.getStringExtra("settingNotiSound");
                    setNotiSoundName(picked);
                    break;
                }
                case AppConstants.REQUEST_SETTING_LOCK: {
                    // A missing extra counts as lock off.
                    boolean isLockUseNow = data.getBooleanExtra("settingLock", false);
                    if (isLockUseNow) { // 잠금 사용
                        setLockStateOn();
                    } else {
                        setLockStateOff();
                    }
                    break;
                }
            }
        }
    }

    @OnClick({R.id.a_setting_my_profile_rl, R.id.a_setting_lock_rl,
            R.id.a_setting_alarm_rl, R.id.a_setting_talk_enter_rl, R.id.a_setting_talk_bg_rl, R.id.a_setting_access_gps_rl,
            R.id.a_setting_manage_devices_rl, R.id.a_setting_manage_storage_rl, R.id.a_setting_talk_text_size_rl,
            R.id.a_setting_program_information_rl, R.id.a_setting_logout_rl, R.id.a_setting_alarm_sound_rl})
    public void onClickSettingButton(View view) {
        // Forwards only the row's id; the presenter decides what the row does.
        mPresenter.onClickSettingButton(view.getId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The bound views are used right after this call, so inflate must already have set the
        // @BindView fields.
        View contentView = inflate(R.layout.f_main_setting);

        mPresenter = new MainSettingPresenter(this);

        setEvents();
        mSubscriptions = new CompositeSubscription();
        // realm must be open before onActivityCreated reads myInfo and onResume reads the Notice
        // and NotiSound.
        realm = RealmHelper.getInstance().getDefaultInstance();

        // The access-GPS frame is hidden on every new view, whatever consent is stored.
        mRlAccessGps.setVisibility(View.GONE);

        return contentView;
    }

    @Override
    public void onDestroy() {

        // A dialog that is still showing is dismissed before the fragment goes away, so its window
        // is not leaked.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // hideLoading is queued right after the request is sent, so the spinner stops without
        // waiting for the profile response.
        loadData();
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read each time the tab shows (a change on the Settings screen), after a rebuilt view has
        // its saved state back.
        Notice notice = RealmHelper.getInstance().getNoticeInfo(realm);
        // The presenter gets the current Notice and NotiSound rows and decides how the alarm and
        // sound rows are shown.
        mPresenter.loadData(notice);
        NotiSound notiSound = RealmHelper.getInstance().getNotiSound(realm);
        mPresenter.loadRingrone(notiSound);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On Lollipop and later, the pool uses notification audio attributes; older versions use
        // the music stream. Both pools allow only one stream at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .setMaxStreams(1)
                    .build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

        // Every sample loaded into this pool plays once as soon as it has loaded: full volume on
        // both channels, no loop, normal rate. The lambda's parameter shadows the field, so
        // playback uses the pool that loaded the sample.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1);
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        // Set to null after release so the released pool is never reused; the next onStart builds
        // a fresh one.
        soundPool.release();
        soundPool = null;
    }

    @Override
    public void setAlarmState(Spanned state) {
        mAlarmStateTxt.setText(state);
    }

    @Override
    public void setAlarmStateOff() {
        // Off is shown in gray and on in red; both go through the private overload, which takes a
        // string resource id.
        setAlarmState(ContextCompat.getColor(getContext(), R.color.gray3), R.string.talk_alarm_off);
    }

    @Override
    public void setAlarmStateOn() {
        setAlarmState(ContextCompat.getColor(getContext(), R.color.red), R.string.talk_alarm_on);
    }

    /**
     * 채팅 엔터 키 사용 설정
     */
    @Override
    public void setChatEnterKey() {
        // Flips the switch from its current state and saves the new value under "chat_enter",
        // where getChatEnterKey reads it later.
        boolean isOn = mTalkEnterSwitch.isChecked();
        mTalkEnterSwitch.setChecked(!isOn);
        SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "chat_enter", (!isOn));
    }

    @Override
    public void setChatTextSize(String size) {
        mTalkTextSizeTxt.setText(size);
    }

    @Override
    public void setEmptyViewInvisible() {

    }

    @Override
    public void setEmptyViewVisible() {


    }

    /**
     * GPS/BT 위치정보 동의
     */
    @Override
    public void setGpsAccessAgree() {
        // isCheck is the switch's old state, and the request asks for the opposite of it.
        boolean isCheck = mAccessGpsSwitch.isChecked();
        AppAccessAgreementRequest body = new AppAccessAgreementRequest();
        body.category = "APP_ACCESS_AGREEMENT";
        body.item = "GPS/BLUETOOTH";

        // Example: with the switch off, isCheck is false and the request sends "consent"; with the
        // switch on, it sends "non-consent".
        body.result = (!isCheck) ? "consent" : "non-consent";

        // The toast reports the requested choice before the server has answered.
        ToastUtils.show(
                (!isCheck) ? getString(R.string.message_access_gps_agree) : getString(R.string.message_access_gps_not_agree)
        );

        retrofit.create(UserService.class)
                .sendAppAccessAgree(body)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        // The switch and the stored "gps_use_agree" value change only when the
                        // server reports ok, so a failed request leaves both as they were;
                        // getGpsAccessAgree reads this stored value.
                        if (response.data.ok && body.item.equalsIgnoreCase("GPS/BLUETOOTH")) {
                            mAccessGpsSwitch.setChecked(!isCheck);
                            SharedPreferencesHelper.setString(MyApplication.getInstance(), "gps_use_agree", body.result);
                        }
                    }
                });
    }

    @Override
    public void setLockState(int color, String state) {
        mLockStateTxt.setTextColor(color);
        mLockStateTxt.setText(state);
    }

    @Override
    public void setLockStateOff() {
        // Uses the same colors as the alarm row: gray for off, red for on.
        setLockState(ContextCompat.getColor(getContext(), R.color.gray3), getResources().getString(R.string.lock_off));
    }

    @Override
    public void setLockStateOn() {
        setLockState(ContextCompat.getColor(getContext(), R.color.red), getResources().getString(R.string.lock_on));
    }

    @Override
    public void setNotiSoundName(String sound) {
        mNotiSoundTxt.setText(sound);
    }

    @Override
    public void setProfileImage(Member member) {
        // RetrofitHelper turns the stored picture path into a URL, and GlideHelper receives the
        // default profile drawable together with it.
        GlideHelper.load(getContext(), RetrofitHelper.getInstance().buildImageUrl(member.getProfile_pic()), R.drawable.member_img_profile_default, mIvProfile);
    }

    @Override
    public void setProfileName(Member member) {
        ViewUtils.setNamePatternText(mTvProfileName, member.getName(), member.getRank(), member.getNickname(), null);
    }

    @Override
    public void setProfileStatus(Member member) {
        // The state's color string gets a leading "#" before parsing, so a stored "4CAF50" becomes
        // "#4CAF50"; Color.parseColor throws IllegalArgumentException on a value it cannot read.
        // The same color is used for both the text and the background drawable.
        GradientDrawable bg = ViewUtils.makeRectangleDrawable(
                DisplayUtils.dpToPx(2f),
                Color.TRANSPARENT, 2,
                Color.parseColor("#" + member.getState().getColor())
        );

        mTvStatus.setText(member.getState().getName());
        mTvStatus.setTextColor(Color.parseColor("#" + member.getState().getColor()));

        // setBackground only exists from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mTvStatus.setBackground(bg);
        } else {
            mTvStatus.setBackgroundDrawable(bg);
        }
    }

    @Override
    public void setProfileTeam(Member member) {
        mTvProfileTeam.setText(member.getDepartment().getName());
    }

    @Override
    public void setProfileView(Member member) {
        // Every part reads the same member, so the member needs a non-null state and department.
        setProfileImage(member);
        setProfileName(member);
        setProfileTeam(member);
        setProfileStatus(member);
        setProfileWorkingTime(member);
    }

    @Override
    public void setProfileWorkingTime(Member member) {
        mTvWorkingTime.setText(member.getWorkDate());
    }

    @Override
    public void setTalkBg() {
        // Opened without a request code, so no result comes back to onActivityResult.
        startActivity(new Intent(getContext(), TalkBgSettingActivity.class));
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });
    }

    @Override
    public void showLogoutDialog() {
        // Cancel only closes the dialog; the local logout runs only after the server has accepted
        // the logout request.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.dialog_logout_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.logout, (dialog, which) -> {
                    mUserApi.logout()
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                                @Override
                                public void onError(String code, String message) {

                                    // When the error has no code, a generic server-failure message
                                    // is shown; otherwise the server's own message is shown.
                                    // Either way the user stays logged in.
                                    if (TextUtils.isEmpty(code)) {
                                        ToastUtils.show(getString(R.string.message_server_fail));
                                    } else {
                                        ToastUtils.show(message);
                                    }
                                }

                                @Override
                                public void onSuccess(CommonBooleanResponse response) {
                                    logout();
                                }
                            });

                })
                .show();

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void startAlarmSettingActivity() {
        Intent intent = new Intent(getContext(), AlarmSettingActivity.class);
        // The alarm, sound, lock and text size screens return their results through
        // onActivityResult under their matching request codes.
        startActivityForResult(intent, AppConstants.REQUEST_SETTING_ALARM);
    }

    @Override
    public void startAlarmSoundSettingActivity() {
        Intent intent = new Intent(getContext(), SettingNotiSoundActivity.class);
        startActivityForResult(intent, AppConstants.REQUEST_SETTING_NOTI_SOUND);
    }

    @Override
    public void startLockSettingActivity() {
        Intent intent = new Intent(getContext(), LockSettingActivity.class);
        startActivityForResult(intent, AppConstants.REQUEST_SETTING_LOCK);
    }

    @Override
    public void startManageDevicesSettingActivity() {
        startActivity(new Intent(getContext(), ManageDevicesSettingActivity.class));
    }

    @Override
    public void startManageStorageSettingActivity() {
        startActivity(new Intent(getContext(), ManageStorageSettingActivity.class));
    }

    @Override
    public void startProfileActivity() {
        // On Lollipop and later, the profile image is shared into ProfileActivity as a scene
        // transition element, matched by its transition name.
        Intent intent = new Intent(activity, ProfileActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(
                    intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, mIvProfile, mIvProfile.getTransitionName()).toBundle()
            );
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void startProgramInfoSettingActivity() {
        startActivity(new Intent(getContext(), ProgramInformationActivity.class));
    }

    @Override
    public void startTextSizeSettingActivity() {
        Intent intent = new Intent(getContext(), TextSizeSettingActivity.class);
        // The int 104 is sent under the same key that the screen later uses to return the chosen
        // size as a string.
        intent.putExtra("settingTextSize", 104);
        startActivityForResult(intent, AppConstants.REQUEST_SETTING_TEXT_SIZE);
    }
}
