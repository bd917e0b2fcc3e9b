/*
 * Shows one group's notification settings as a master switch, three per-type switches (new feed,
 * own comment, mention) and an active-comment switch that only changes on screen. It implements
 * the presenter's view interface, so loadData, setActivityTitle and requestGroupAlarm are its
 * entry points. Row clicks update the switches, copy their states into mGroupInfo and pass it to
 * the presenter with a sound-type name. requestGroupAlarm sends the change to the server in the
 * background and, on success, broadcasts the updated GroupInfo through GroupAlarmSettingEvent,
 * with a progress dialog shown around each request.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.GroupAlarmSettingEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.GroupAlarmSettingPresenter;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupAlarmSettingActivity
    extends BaseActivity
    implements GroupAlarmSettingPresenter.View {
  private static final String TAG = "GroupAlarmSettingPresenter";

  @BindView(R.id.a_group_alarm_setting_coordinatorlayout)
  CoordinatorLayout mCoordinatorLayout;

  @BindView(R.id.a_group_alarm_setting_switch_all)
  SwitchCompat mSwitchAll;

  @BindView(R.id.a_group_alarm_setting_ll_other_alarms_container)
  LinearLayout mLlOtherAlarmsContainer;

  @BindView(R.id.a_group_alarm_setting_switch_new_feed)
  SwitchCompat mSwitchFeed;

  @BindView(R.id.a_group_alarm_setting_switch_my_comment)
  SwitchCompat mSwitchMyComment;

  @BindView(R.id.a_group_alarm_setting_switch_my_active_comment)
  SwitchCompat mSwitchMyActiveComment;

  @BindView(R.id.a_group_alarm_setting_switch_mentioned)
  SwitchCompat mSwitchMentionedComment;

  /**
   * The group being edited. Each click overwrites its notice flags from the switches and every
   * success event sends it, so it must be non-null before any row is clicked.
   */
  GroupInfo mGroupInfo;

  private GroupAlarmSettingPresenter mPresenter;

  private UserService mUserApi;

  /**
   * After the activity is recreated, saved state wins over the launching intent, so flags edited
   * before recreation are kept; either way the result is null if the key is absent.
   */
  private void getExtras(Bundle savedInstanceState) {
    if(savedInstanceState == null) {
      mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
    } else {
      mGroupInfo = (GroupInfo) savedInstanceState.getSerializable("groupInfo");
    }
  }

  /**
   * Keeps the master switch consistent after one child switch toggles. If the master is off it is
   * turned on; otherwise it is turned off when feed, own-comment and mention are all off. E.g.
   * master on, only feed on, feed clicked off: all three are now off, so the master goes off. The
   * active-comment switch is not checked.
   */
  private void validateAlarmCheck() {
    if(!mSwitchAll.isChecked()) {
      mSwitchAll.setChecked(true);
    } else if(!mSwitchFeed.isChecked() && !mSwitchMyComment.isChecked() && !mSwitchMentionedComment.isChecked()) {
      mSwitchAll.setChecked(false);
    }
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

  @Override
  public void loadData(GroupInfo info) {
    // The group's flags are shown only when the stored notice info has sound enabled; otherwise
    // every switch is forced off. The master is the OR of the three, e.g. feed false, comment
    // true, mention false gives master on and a visible container.
    if(RealmHelper.getInstance().getNoticeInfo(realm).isWithSound()) {
      mSwitchFeed.setChecked(info.feedNotice);
      mSwitchMyComment.setChecked(info.commentNotice);
      mSwitchMentionedComment.setChecked(info.mentionNotice);
      mSwitchAll.setChecked(mSwitchFeed.isChecked() || mSwitchMyComment.isChecked() || mSwitchMentionedComment.isChecked());
    } else {
      mSwitchFeed.setChecked(false);
      mSwitchMyComment.setChecked(false);
      mSwitchMentionedComment.setChecked(false);
      mSwitchAll.setChecked(false);
    }
    mLlOtherAlarmsContainer.setVisibility(mSwitchAll.isChecked()?View.VISIBLE : View.GONE);
  }

  @OnClick({
      R.id.a_group_alarm_setting_rl_all,
      R.id.a_group_alarm_setting_rl_new_feed,
      R.id.a_group_alarm_setting_rl_my_comment,
      R.id.a_group_alarm_setting_rl_active_comment,
      R.id.a_group_alarm_setting_rl_mentioned,
  })
  public void onClickButtons(View view) {
    switch (view.getId()) {
      // Master row: the master and the three type switches all take the inverse of the master's
      // previous state, then one presenter call is made per sound type. Visibility follows the
      // previous state: master was on (isCheck true), so it is now off and the container goes
      // GONE.
      case R.id.a_group_alarm_setting_rl_all:
        boolean isCheck = mSwitchAll.isChecked();
        mSwitchAll.setChecked(!isCheck);
        mSwitchFeed.setChecked(!isCheck);
        mSwitchMyComment.setChecked(!isCheck);
        mSwitchMentionedComment.setChecked(!isCheck);
        mGroupInfo.feedNotice = mSwitchFeed.isChecked();
        mGroupInfo.commentNotice = mSwitchMyComment.isChecked();
        mGroupInfo.mentionNotice = mSwitchMentionedComment.isChecked();
        mPresenter.validateGroupAlarm(mGroupInfo, "feedSound", view);
        mPresenter.validateGroupAlarm(mGroupInfo, "commentSound", view);
        mPresenter.validateGroupAlarm(mGroupInfo, "mentionSound", view);
        mLlOtherAlarmsContainer.setVisibility(isCheck?View.GONE : View.VISIBLE);
        break;
      // Single-type rows toggle one switch and let validateAlarmCheck adjust the master. They then
      // copy all three switches into mGroupInfo, so the one presenter call carries the full
      // current state, not only the changed flag.
      case R.id.a_group_alarm_setting_rl_new_feed:
        isCheck = mSwitchFeed.isChecked();
        mSwitchFeed.setChecked(!isCheck);
        validateAlarmCheck();
        mGroupInfo.feedNotice = !isCheck;
        mGroupInfo.commentNotice = mSwitchMyComment.isChecked();
        mGroupInfo.mentionNotice = mSwitchMentionedComment.isChecked();
        mPresenter.validateGroupAlarm(mGroupInfo, "feedSound", view);
        break;
      case R.id.a_group_alarm_setting_rl_my_comment:
        isCheck = mSwitchMyComment.isChecked();
        mSwitchMyComment.setChecked(!isCheck);
        validateAlarmCheck();
        mGroupInfo.commentNotice = !isCheck;
        mGroupInfo.feedNotice = mSwitchFeed.isChecked();
        mGroupInfo.mentionNotice = mSwitchMentionedComment.isChecked();
        mPresenter.validateGroupAlarm(mGroupInfo, "commentSound", view);
        break;
      // Active-comment only flips its switch; nothing is stored in mGroupInfo or sent.
      case R.id.a_group_alarm_setting_rl_active_comment:
        mSwitchMyActiveComment.setChecked(!mSwitchMyActiveComment.isChecked());
        break;
      case R.id.a_group_alarm_setting_rl_mentioned:
        isCheck = mSwitchMentionedComment.isChecked();
        mSwitchMentionedComment.setChecked(!isCheck);
        validateAlarmCheck();
        mGroupInfo.mentionNotice = !isCheck;
        mGroupInfo.feedNotice = mSwitchFeed.isChecked();
        mGroupInfo.commentNotice = mSwitchMyComment.isChecked();
        mPresenter.validateGroupAlarm(mGroupInfo, "mentionSound", view);
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Order matters: mGroupInfo is read before validate receives it, and dialog and mUserApi, used
    // by showLoading, hideLoading and requestGroupAlarm, exist before validate runs.
    getExtras(savedInstanceState);
    setContentView(R.layout.a_group_alarm_setting);
    enableHomeUp();
    mPresenter = new GroupAlarmSettingPresenter(this);
    dialog = DialogManager.buildProgressDialog(this, subscriptions);
    this.mUserApi = retrofit.create(UserService.class);
    mPresenter.validate(mGroupInfo);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    getExtras(savedInstanceState);
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Only a non-null group is saved, so a recreated activity without a saved copy gets null from
    // getExtras.
    if(mGroupInfo != null) {
      outState.putSerializable("groupInfo", mGroupInfo);
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public void requestGroupAlarm(final SetNoticeRequest request, final String soundType, final View view) {
    // The call is bound to the activity lifecycle and runs on a new thread, with results delivered
    // on the main thread. The dialog opened here is closed in both onError and onSuccess.
    showLoading();
    Subscription subscription = mUserApi.setGroupNotice(mGroupInfo.groupId, soundType, request)
        .compose(this.<CommonBooleanResponse>bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
          @Override
          public void onError(String eCode, String message) {
            // For the "all" sound type the container is set opposite to the requested notice flag:
            // a failed request to turn notices on hides it, and one to turn them off shows it.
            if(soundType.equals("all")) {
              mLlOtherAlarmsContainer.setVisibility(request.notice ? View.GONE : View.VISIBLE);
            }
            // An empty error code means a network failure. Retry sends the same request again
            // for the same sound type.
            if(TextUtils.isEmpty(eCode)) {
              SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  requestGroupAlarm(request, soundType, view);
                }
              });
            } else {
              switch (eCode) {
                // FIND_USER_INFO_FAILURE has no break, so it logs out and then also finishes like
                // ERROR. Any non-empty code, listed here or not, still shows the server message as
                // a toast.
                case "FIND_USER_INFO_FAILURE":
                  forceLogout();
                case "ERROR":
                  finishActivity();
                  break;
              }
              showToast(message);
            }
            // Runs on both branches, so the dialog closes even while a retry snackbar is offered;
            // a retry reopens it through showLoading.
            hideLoading();
          }

          @Override
          public void onSuccess(CommonBooleanResponse response) {
            // Sends mGroupInfo, which already holds the flags copied from the switches before the
            // request.
            GroupAlarmSettingEvent.getInstance().sendEvent(mGroupInfo);
            hideLoading();
          }
        });
    subscriptions.add(subscription);
  }

  @Override
  public void setActivityTitle(String groupName) {
    setTitle(groupName);
  }

  @Override
  public void showLoading() {
    dialog.show();
  }

  @Override
  public void showToast(String message) {
    ToastUtils.show(message);
  }
}
