/*
 * Binds MainSettingFragment's views with Butter Knife. bind looks up each required id in source,
 * casts the view and assigns it to one of sixteen fragment fields. It then puts a debounced click
 * listener on twelve setting rows, and each listener passes the clicked view to
 * target.onClickSettingButton. Every row that gets a listener is also recorded on an
 * InnerUnbinder, which createUnbinder makes before any lookup, so unbind can later null the
 * sixteen fields and remove the twelve listeners. bind is expected to run once and unbind to
 * follow once; a second unbind throws.
 */
package com.norrerio.hantalk.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be MainSettingFragment or a subclass; bind writes the fragment's fields directly, so those
 * fields cannot be private.
 */
public class MainSettingFragment$$ViewBinder<T extends MainSettingFragment> implements ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw, and the quoted description names the field or
   * method in that error; fields assigned before the failing lookup stay assigned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Made first so that each click row can be stored on it as soon as the row is found.
    InnerUnbinder unbinder = createUnbinder(target);
    // Reused for every lookup; it only holds the most recently found view.
    View view;
    view = finder.findRequiredView(source, R.id.f_main_apps_sv_root, "field 'mSvRoot'");
    // castView checks the view against the field's declared type, so a view of the wrong type
    // fails the bind with this description; for example, f_main_apps_iv_profile must be a
    // CircleImageView.
    target.mSvRoot = finder.castView(view, R.id.f_main_apps_sv_root, "field 'mSvRoot'");
    view = finder.findRequiredView(source, R.id.f_main_apps_iv_profile, "field 'mIvProfile'");
    target.mIvProfile = finder.castView(view, R.id.f_main_apps_iv_profile, "field 'mIvProfile'");
    view = finder.findRequiredView(source, R.id.f_main_apps_tv_profile_name, "field 'mTvProfileName'");
    target.mTvProfileName = finder.castView(view, R.id.f_main_apps_tv_profile_name, "field 'mTvProfileName'");
    view = finder.findRequiredView(source, R.id.f_main_apps_tv_profile_team, "field 'mTvProfileTeam'");
    target.mTvProfileTeam = finder.castView(view, R.id.f_main_apps_tv_profile_team, "field 'mTvProfileTeam'");
    view = finder.findRequiredView(source, R.id.f_main_apps_tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.f_main_apps_tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.f_main_apps_tv_working_time, "field 'mTvWorkingTime'");
    target.mTvWorkingTime = finder.castView(view, R.id.f_main_apps_tv_working_time, "field 'mTvWorkingTime'");
    view = finder.findRequiredView(source, R.id.f_main_apps_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    // No listener is attached here; the fragment sets its own refresh listener on this layout in
    // onActivityCreated.
    target.mSwipeRefreshLayout = finder.castView(view, R.id.f_main_apps_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.a_setting_alarm_txt, "field 'mAlarmTxt'");
    target.mAlarmTxt = finder.castView(view, R.id.a_setting_alarm_txt, "field 'mAlarmTxt'");
    view = finder.findRequiredView(source, R.id.a_setting_lock_state_txt, "field 'mLockStateTxt'");
    target.mLockStateTxt = finder.castView(view, R.id.a_setting_lock_state_txt, "field 'mLockStateTxt'");
    view = finder.findRequiredView(source, R.id.a_setting_alarm_state_txt, "field 'mAlarmStateTxt'");
    target.mAlarmStateTxt = finder.castView(view, R.id.a_setting_alarm_state_txt, "field 'mAlarmStateTxt'");
    view = finder.findRequiredView(source, R.id.a_setting_talk_text_size_txt, "field 'mTalkTextSizeTxt'");
    target.mTalkTextSizeTxt = finder.castView(view, R.id.a_setting_talk_text_size_txt, "field 'mTalkTextSizeTxt'");
    view = finder.findRequiredView(source, R.id.a_setting_talk_enter_switch, "field 'mTalkEnterSwitch'");
    target.mTalkEnterSwitch = finder.castView(view, R.id.a_setting_talk_enter_switch, "field 'mTalkEnterSwitch'");
    view = finder.findRequiredView(source, R.id.a_setting_program_information_version_txt, "field 'mVersionTxt'");
    target.mVersionTxt = finder.castView(view, R.id.a_setting_program_information_version_txt, "field 'mVersionTxt'");
    view = finder.findRequiredView(source, R.id.a_setting_alarm_sound_state_txt, "field 'mNotiSoundTxt'");
    target.mNotiSoundTxt = finder.castView(view, R.id.a_setting_alarm_sound_state_txt, "field 'mNotiSoundTxt'");
    view = finder.findRequiredView(source, R.id.a_setting_access_gps_switch, "field 'mAccessGpsSwitch'");
    target.mAccessGpsSwitch = finder.castView(view, R.id.a_setting_access_gps_switch, "field 'mAccessGpsSwitch'");
    view = finder.findRequiredView(source, R.id.a_setting_access_gps_fl, "field 'mRlAccessGps'");
    // This frame is bound like every other field, even though the fragment hides it right after
    // inflating.
    target.mRlAccessGps = finder.castView(view, R.id.a_setting_access_gps_fl, "field 'mRlAccessGps'");
    // Click rows are found by id but are not stored on the fragment; the description names the
    // handler method, so a missing row reports which method needed it.
    view = finder.findRequiredView(source, R.id.a_setting_my_profile_rl, "method 'onClickSettingButton'");
    // Kept so that unbindViews can detach this row's listener later.
    unbinder.myProfileView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the current click has been handled, so a quick double tap reaches onClickSettingButton only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passes the row itself; the fragment hands the row's id on to the presenter.
        target.onClickSettingButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_setting_lock_rl, "method 'onClickSettingButton'");
    unbinder.lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettingButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_setting_alarm_rl, "method 'onClickSettingButton'");
    unbinder.alarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettingButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_setting_talk_text_size_rl, "method 'onClickSettingButton'");
    unbinder.talkTextSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettingButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_setting_talk_enter_rl, "method 'onClickSettingButton'");
    unbinder.talkEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettingButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_setting_talk_bg_rl, "method 'onClickSettingButton'");
    unbinder.talkBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettingButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_setting_manage_devices_rl, "method 'onClickSettingButton'");
    unbinder.manageDevicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettingButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_setting_manage_storage_rl, "method 'onClickSettingButton'");
    unbinder.manageStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettingButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_setting_program_information_rl, "method 'onClickSettingButton'");
    unbinder.programInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettingButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_setting_alarm_sound_rl, "method 'onClickSettingButton'");
    unbinder.alarmSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettingButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_setting_access_gps_rl, "method 'onClickSettingButton'");
    unbinder.accessGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettingButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_setting_logout_rl, "method 'onClickSettingButton'");
    unbinder.logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettingButton(p0);
      }
    });
    // The caller keeps this unbinder and calls unbind when the bound views go away.
    return unbinder;
  }

  /**
   * Protected so that a binder subclass can return an InnerUnbinder subclass that clears extra
   * bindings in its own unbindViews.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Static, so it holds only the target and the twelve click rows, not the binder itself.
   */
  protected static class InnerUnbinder<T extends MainSettingFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private T target;

    /**
     * Written by bind and read only by unbindViews; package-private so that bind can set them
     * directly.
     */
    View myProfileView;
    View lockView;
    View alarmView;
    View talkTextSizeView;
    View talkEnterView;
    View talkBgView;
    View manageDevicesView;
    View manageStorageView;
    View programInfoView;
    View alarmSoundView;
    View accessGpsView;
    View logoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so every call goes through the already-cleared check; a second call throws
     * IllegalStateException instead of clearing the fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the target lets the fragment be garbage collected even while this unbinder is
      // still referenced, and arms the check above for any later call.
      target = null;
    }

    /**
     * Receives the target as a parameter, so an override clears fields on the same object that
     * unbind checked.
     */
    protected void unbindViews(T target) {
      // After this, every bound view field on the fragment is null, so fragment code that can run
      // later, such as moveScrollTop, has to check for null.
      target.mSvRoot = null;
      target.mIvProfile = null;
      target.mTvProfileName = null;
      target.mTvProfileTeam = null;
      target.mTvStatus = null;
      target.mTvWorkingTime = null;
      target.mSwipeRefreshLayout = null;
      target.mAlarmTxt = null;
      target.mLockStateTxt = null;
      target.mAlarmStateTxt = null;
      target.mTalkTextSizeTxt = null;
      target.mTalkEnterSwitch = null;
      target.mVersionTxt = null;
      target.mNotiSoundTxt = null;
      target.mAccessGpsSwitch = null;
      target.mRlAccessGps = null;

      // The listeners capture target, so they are removed to stop detached rows from calling into
      // the fragment.
      myProfileView.setOnClickListener(null);
      lockView.setOnClickListener(null);
      alarmView.setOnClickListener(null);
      talkTextSizeView.setOnClickListener(null);
      talkEnterView.setOnClickListener(null);
      talkBgView.setOnClickListener(null);
      manageDevicesView.setOnClickListener(null);
      manageStorageView.setOnClickListener(null);
      programInfoView.setOnClickListener(null);
      alarmSoundView.setOnClickListener(null);
      accessGpsView.setOnClickListener(null);
      logoutView.setOnClickListener(null);
    }
  }
}
