/*
 * Shows and changes notification alarm settings: a master switch, preview, sound and vibration
 * switches, and on or off labels for three alarm groups. loadData fills the switches from
 * NotiManager and from a Notice record read through RealmHelper. Row clicks go to
 * AlarmSettingPresenter by view id, and the presenter calls back into this class's View methods to
 * toggle switches, open sub-screens or send a request. Sub-screen results update a label and then
 * call validateAlarmCheck, which keeps the master switch in line with the stored flags.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.GroupAlarmSettingEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;
import com.norrerio.hantalk.notification.NotiManager;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Notice;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.AlarmSettingPresenter;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlarmSettingActivity extends BaseActivity implements AlarmSettingPresenter.View {

  private static final String TAG = "AlarmSettingActivity";

  @BindView(R.id.a_setting_alarm_coordinatorLayout)
  CoordinatorLayout mCoordinatorLayout;
  @BindView(R.id.a_setting_alarm_all_switch)
  SwitchCompat mSwitchAllAlarm;
  @BindView(R.id.a_setting_alarm_ll_other_alarms_container)
  LinearLayout mLlOtherAlarmsContainer;
  @BindView(R.id.a_setting_alarm_preview_switch)
  SwitchCompat mSwitchPreviewAlarm;
  @BindView(R.id.a_setting_alarm_sound_switch)
  SwitchCompat mSwitchSoundAlarm;
  @BindView(R.id.a_setting_alarm_vibrator_switch)
  SwitchCompat mSwitchVibratorAlarm;
  @BindView(R.id.a_setting_alarm_me_alarm_txt)
  TextView meAlarmTxt;

  @BindView(R.id.a_setting_alarm_with_alarm_fl)
  FrameLayout withAlarmLayout;
  @BindView(R.id.a_setting_alarm_talk_alarm_fl)
  FrameLayout talkAlarmLayout;
  @BindView(R.id.a_setting_alarm_with_alarm_txt)
  TextView withAlarmTxt;
  @BindView(R.id.a_setting_alarm_talk_alarm_txt)
  TextView talkAlarmTxt;

  /**
   * Built in onCreate with this activity as its View; every row click is passed to it.
   */
  private AlarmSettingPresenter mPresenter;

  private UserService mUserApi;

  /**
   * Updated in place by setEvents and passed on to AllGroupAlarmSettingActivity; it is null when
   * neither the intent nor the saved state carried it.
   */
  private ArrayList<GroupInfo> mGroupList;

  /**
   * Realm-managed record loaded in loadData; requestNotice changes it only inside a write
   * transaction, and validateAlarmCheck reads its stored flags.
   */
  private Notice mNotice;

  @Override protected String getActivityName() {
    return TAG;
  }

  /**
   * A null bundle means a fresh start, so the list comes from the launching intent; otherwise it
   * comes from the bundle written by onSaveInstanceState.
   */
  private void getExtras(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      mGroupList = (ArrayList<GroupInfo>) getIntent().getSerializableExtra("groupList");
    } else {
      mGroupList = (ArrayList<GroupInfo>) savedInstanceState.getSerializable("groupList");
    }
  }

  private void setEvents() {
    // bindToLifecycle ends the subscription with the activity, and null events are filtered out
    // before the loop.
    GroupAlarmSettingEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(bean -> bean != null)
        .subscribe(bean -> {
          // Only the first group whose id matches gets the event's feed, comment and mention
          // flags; an event for an id not in the list changes nothing.
          for (GroupInfo groupInfo : mGroupList) {
            if (bean.groupId.equals(groupInfo.groupId)) {
              groupInfo.feedNotice = bean.feedNotice;
              groupInfo.commentNotice = bean.commentNotice;
              groupInfo.mentionNotice = bean.mentionNotice;
              break;
            }
          }
        }, throwable -> {
          throwable.printStackTrace();
        });
  }

  @Override public void finishActivity() {
    finish();
  }

  @Override public void hideLoading() {
    // The dialog is the progress dialog built in onCreate, so loading calls must come after that
    // point.
    dialog.dismiss();
  }

  /**
   * Example: withSound false and talkSound true give isAll true, so the master switch is checked,
   * the talk label reads on and the container shows; with both false, all three labels read off
   * and the container is hidden.
   */
  @Override public void loadData() {
    mNotice = RealmHelper.getInstance().getNoticeInfo(realm);

    boolean isPreview = NotiManager.isPreviewEnabled();
    boolean isSound = NotiManager.isSoundEnabled();
    boolean isVibrator = NotiManager.isVibratorEnabled();

    boolean isWithAlarm = mNotice.isWithSound();
    boolean isTalkAlarm = mNotice.isTalkSound();

    boolean isAll = isWithAlarm || isTalkAlarm;

    mSwitchAllAlarm.setChecked(isAll);
    mSwitchPreviewAlarm.setChecked(isPreview);
    mSwitchSoundAlarm.setChecked(isSound);
    mSwitchVibratorAlarm.setChecked(isVibrator);

    if (isAll) {
      // In this branch only the talk label is refreshed; the me and with labels keep whatever text
      // they had.
      setTalkAlarm(isTalkAlarm);
      mLlOtherAlarmsContainer.setVisibility(View.VISIBLE);
    } else {
      setMeAlarm(false);
      setWithAlarm(false);
      setTalkAlarm(false);
      mLlOtherAlarmsContainer.setVisibility(View.GONE);
    }

    withAlarmLayout.setVisibility(View.GONE); // 항상 숨기기
    talkAlarmLayout.setVisibility(View.GONE);
  }

  /**
   * Request codes REQUEST_SETTING_ALARM_ME, _WITH and _TALK pair with startMeAlarmActivity,
   * startWithAlarmActivity and startTalkAlarmActivity. A missing extra counts as on. RESULT_OK is
   * passed up so the caller knows a setting changed.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (RESULT_OK == resultCode) {
      switch (requestCode) {
        case AppConstants.REQUEST_SETTING_ALARM_ME:
          setMeAlarm(data.getBooleanExtra("meAll", true));
          // Example: returning here while the master switch is off turns it on and passes an all
          // request with true to the presenter.
          validateAlarmCheck();
          setResult(RESULT_OK);
          break;
        case AppConstants.REQUEST_SETTING_ALARM_WITH:
          setWithAlarm(data.getBooleanExtra("with", true));
          validateAlarmCheck();
          setResult(RESULT_OK);
          break;
        case AppConstants.REQUEST_SETTING_ALARM_TALK:
          setTalkAlarm(data.getBooleanExtra("talk", true));
          validateAlarmCheck();
          setResult(RESULT_OK);
          break;
      }
    }
  }

  @OnClick({
      R.id.a_setting_alarm_all_alarm_rl, R.id.a_setting_alarm_preview_rl,
      R.id.a_setting_alarm_sound_rl, R.id.a_setting_alarm_vibrator_rl,
      R.id.a_setting_alarm_me_alarm_rl, R.id.a_setting_alarm_with_alarm_rl,
      R.id.a_setting_alarm_talk_alarm_rl
  }) public void onClickSettingButton(View view) {
    mPresenter.onClickSettingButton(view.getId());
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The group list is read before setEvents subscribes, so events delivered later find it in
    // place.
    getExtras(savedInstanceState);
    setContentView(R.layout.a_setting_alarm);

    mPresenter = new AlarmSettingPresenter(this);

    enableHomeUp();
    setTitle(R.string.alarm);

    setEvents();

    mUserApi = retrofit.create(UserService.class);

    dialog = DialogManager.buildProgressDialog(this);

    // loadData runs last, once the layout, presenter and progress dialog all exist, since it
    // writes to the bound switches and labels.
    loadData();
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Reads the list again from the same bundle onCreate already used, before the base class
    // restores view state.
    getExtras(savedInstanceState);
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    if (mGroupList != null) {
      outState.putSerializable("groupList", mGroupList);
    }
    super.onSaveInstanceState(outState);
  }

  /**
   * The Notice edits stay inside an open Realm transaction until the server answers. Success
   * commits them and error or unsubscribe cancels them, so Realm only keeps what the server
   * accepted. An unknown type changes nothing locally but is still sent.
   */
  @Override public void requestNotice(final String type, final SetNoticeRequest request) {
    showLoading();

    // The transaction is opened on the main thread, and the callbacks below also run there, so
    // they can commit or cancel it.
    realm.beginTransaction();
    switch (type) {
      case "all":
        mNotice.setWithSound(request.notice);
        mNotice.setTalkSound(request.notice);
        break;
      case "with":
        mNotice.setWithSound(request.notice);
        break;
      case "talk":
        mNotice.setTalkSound(request.notice);
        break;
    }
    // subscribeOn moves the call off the main thread, and observeOn brings both callbacks back to
    // it, where the views and the open transaction live.
    mUserApi.setNotice(type, request)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnUnsubscribe(this::cancelOpenTransaction)
        .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
          @Override public void onError(String code, String message) {
            realm.cancelTransaction();
            // The error path switches the master switch, the container and both labels back to the
            // opposite of the requested value, whatever the type was.
            mSwitchAllAlarm.setChecked(!request.notice);
            mLlOtherAlarmsContainer.setVisibility(request.notice ? View.GONE : View.VISIBLE);
            setWithAlarm(!request.notice);
            setTalkAlarm(!request.notice);
            // An empty code is treated as a network failure. Example: a failed request with notice
            // true leaves the master switch off, and the snackbar's retry runs setAllAlarmSwitch,
            // which turns it on and sends an all request with true, whatever type failed.
            if (TextUtils.isEmpty(code)) {
              SnackbarUtils.show(
                  mCoordinatorLayout,
                  R.string.message_network_fail,
                  R.string.retry,
                  v -> setAllAlarmSwitch());
            } else {
              switch (code) {
                case "FIND_USER_INFO_FAILURE":
                  forceLogout();
                  // falls through: the screen is closed after logging out
                case "ERROR":
                  finishActivity();
                  break;
              }
              showToast(message);
            }

            hideLoading();
          }

          @Override public void onSuccess(CommonBooleanResponse response) {
            realm.commitTransaction();
            Intent intent = new Intent();
            // The result carries the request type under settingAlarm, replacing any plain
            // RESULT_OK a sub-screen result set earlier.
            intent.putExtra("settingAlarm", type);
            setResult(RESULT_OK, intent);
            hideLoading();
          }
        });
  }

  @Override public void setAllAlarmSwitch() {
    // Example: with the master switch on, a tap turns it and the three detail switches off, hides
    // the container, stores false for all three NotiManager flags and passes an all request with
    // false to the presenter.
    boolean isChecked = mSwitchAllAlarm.isChecked();
    final boolean setChecked = !isChecked;
    mLlOtherAlarmsContainer.setVisibility(setChecked ? View.VISIBLE : View.GONE);
    mSwitchAllAlarm.setChecked(setChecked);
    mSwitchPreviewAlarm.setChecked(setChecked);
    mSwitchSoundAlarm.setChecked(setChecked);
    mSwitchVibratorAlarm.setChecked(setChecked);
    NotiManager.setPreviewEnabled(setChecked);
    NotiManager.setSoundEnabled(setChecked);
    NotiManager.setVibratorEnabled(setChecked);
    mPresenter.validateRequestNotice("all", setChecked);
  }

  /**
   * Display only: red on text or gray3 off text; setWithAlarm and setTalkAlarm follow the same
   * pattern for their labels.
   */
  @Override public void setMeAlarm(boolean isAlarm) {
    if (isAlarm) {
      meAlarmTxt.setTextColor(ContextCompat.getColor(this, R.color.red));
      meAlarmTxt.setText(getResources().getString(R.string.on));
    } else {
      meAlarmTxt.setTextColor(ContextCompat.getColor(this, R.color.gray3));
      meAlarmTxt.setText(getResources().getString(R.string.off));
    }
  }

  @Override public void setPreviewAlarmSwitch() {
    // The switch is toggled before validateAlarmCheck and the NotiManager flag saved after it, as
    // in the sound and vibration handlers. Example: with the master switch off, turning preview on
    // also checks the master switch.
    boolean isChecked = mSwitchPreviewAlarm.isChecked();
    final boolean setChecked = !isChecked;
    mSwitchPreviewAlarm.setChecked(setChecked);
    validateAlarmCheck();
    NotiManager.setPreviewEnabled(setChecked);
  }

  @Override public void setSoundAlarmSwitch() {
    boolean isChecked = mSwitchSoundAlarm.isChecked();
    final boolean setChecked = !isChecked;
    mSwitchSoundAlarm.setChecked(setChecked);
    validateAlarmCheck();
    NotiManager.setSoundEnabled(setChecked);
  }

  @Override public void setTalkAlarm(boolean isAlarm) {
    if (isAlarm) {
      talkAlarmTxt.setTextColor(ContextCompat.getColor(this, R.color.red));
      talkAlarmTxt.setText(getResources().getString(R.string.on));
    } else {
      talkAlarmTxt.setTextColor(ContextCompat.getColor(this, R.color.gray3));
      talkAlarmTxt.setText(getResources().getString(R.string.off));
    }
  }

  @Override public void setVibratorAlarmSwitch() {
    boolean isChecked = mSwitchVibratorAlarm.isChecked();
    final boolean setChecked = !isChecked;
    mSwitchVibratorAlarm.setChecked(setChecked);
    validateAlarmCheck();
    NotiManager.setVibratorEnabled(setChecked);
  }

  @Override public void setWithAlarm(boolean isAlarm) {
    if (isAlarm) {
      withAlarmTxt.setTextColor(ContextCompat.getColor(this, R.color.red));
      withAlarmTxt.setText(getResources().getString(R.string.on));
    } else {
      withAlarmTxt.setTextColor(ContextCompat.getColor(this, R.color.gray3));
      withAlarmTxt.setText(getResources().getString(R.string.off));
    }
  }

  @Override public void showLoading() {
    dialog.show();
  }

  @Override public void showToast(String message) {
    ToastUtils.show(message);
  }

  /**
   * onActivityResult matches this request code to update the me label; the talk screen below pairs
   * with its code the same way.
   */
  @Override public void startMeAlarmActivity() {
    startActivityForResult(new Intent(this, MeAlarmSettingActivity.class), AppConstants.REQUEST_SETTING_ALARM_ME);
  }

  @Override public void startTalkAlarmActivity() {
    startActivityForResult(new Intent(this, TalkAlarmSettingActivity.class), AppConstants.REQUEST_SETTING_ALARM_TALK);
  }

  @Override public void startWithAlarmActivity() {
    // The group list sent here is the one setEvents keeps in sync; the screen's result updates the
    // with label.
    Intent intent = new Intent(this, AllGroupAlarmSettingActivity.class);
    intent.putExtra("with", "with");
    intent.putExtra("groupList", mGroupList);
    startActivityForResult(intent, AppConstants.REQUEST_SETTING_ALARM_WITH);
  }

  /**
   * Master off: it is checked and an all request with true goes to the presenter. Master on but
   * both stored Notice flags false: it is unchecked, the container hidden and an all request with
   * false sent. Otherwise nothing changes. The stored flags are read, not the labels.
   */
  @Override public void validateAlarmCheck() {
    boolean isCheckAll = mSwitchAllAlarm.isChecked();
    if (!isCheckAll) {
      mSwitchAllAlarm.setChecked(true);
      mPresenter.validateRequestNotice("all", !isCheckAll);
    } else if (!mNotice.isWithSound() && !mNotice.isTalkSound()) {
      mSwitchAllAlarm.setChecked(false);
      mLlOtherAlarmsContainer.setVisibility(View.GONE);
      mPresenter.validateRequestNotice("all", !isCheckAll);
    }
  }
}
