/*
 * Connects an AlarmSettingActivity's view fields and row click handlers to its layout and lets
 * them be released later. bind lets the base binder run first, then looks up each required view by
 * id, casts it and stores it on the target. It gives seven row views a debouncing listener that
 * forwards to onClickSettingButton. Those row views are held on the InnerUnbinder that bind
 * returns, so its unbind can null the target's view fields and detach the listeners; one unbinder
 * can be cleared only once.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class AlarmSettingActivity$$ViewBinder<T extends AlarmSettingActivity>
    extends BaseActivity$$ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so the layout must hold every id below or binding
   * stops with an exception whose text includes the quoted field or method description.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Runs the base binder on the same target and source first, so inherited fields are bound
    // before any of this class's own.
    super.bind(finder, target, source);
    // Going through the protected factory lets a subclass binder return its own InnerUnbinder
    // subtype, which still receives the row views assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // castView checks the found view against the field's type; the id and field name are passed
    // again so a mismatch error can name both.
    target.mCoordinatorLayout = (CoordinatorLayout)
        finder.castView((View) finder.findRequiredView(source, R.id.a_setting_alarm_coordinatorLayout,
            "field 'mCoordinatorLayout'"), R.id.a_setting_alarm_coordinatorLayout,
            "field 'mCoordinatorLayout'");
    target.mSwitchAllAlarm = (SwitchCompat) finder.castView(
        (View) finder.findRequiredView(source, R.id.a_setting_alarm_all_switch, "field 'mSwitchAllAlarm'"),
        R.id.a_setting_alarm_all_switch, "field 'mSwitchAllAlarm'");
    target.mLlOtherAlarmsContainer = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.a_setting_alarm_ll_other_alarms_container,
            "field 'mLlOtherAlarmsContainer'"), R.id.a_setting_alarm_ll_other_alarms_container,
        "field 'mLlOtherAlarmsContainer'");
    target.mSwitchPreviewAlarm = (SwitchCompat) finder.castView((View) finder.findRequiredView(source,
        R.id.a_setting_alarm_preview_switch, "field 'mSwitchPreviewAlarm'"),
        R.id.a_setting_alarm_preview_switch, "field 'mSwitchPreviewAlarm'");
    target.mSwitchSoundAlarm = (SwitchCompat) finder.castView(
        (View) finder.findRequiredView(source, R.id.a_setting_alarm_sound_switch,
            "field 'mSwitchSoundAlarm'"), R.id.a_setting_alarm_sound_switch,
        "field 'mSwitchSoundAlarm'");
    target.mSwitchVibratorAlarm = (SwitchCompat) finder.castView((View) finder.findRequiredView(source,
        R.id.a_setting_alarm_vibrator_switch, "field 'mSwitchVibratorAlarm'"),
        R.id.a_setting_alarm_vibrator_switch, "field 'mSwitchVibratorAlarm'");
    target.withAlarmLayout = (FrameLayout)
        finder.castView((View) finder.findRequiredView(source, R.id.a_setting_alarm_with_alarm_fl,
            "field 'withAlarmLayout'"), R.id.a_setting_alarm_with_alarm_fl, "field 'withAlarmLayout'");
    target.talkAlarmLayout = (FrameLayout)
        finder.castView((View) finder.findRequiredView(source, R.id.a_setting_alarm_talk_alarm_fl,
            "field 'talkAlarmLayout'"), R.id.a_setting_alarm_talk_alarm_fl, "field 'talkAlarmLayout'");
    target.meAlarmTxt = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.a_setting_alarm_me_alarm_txt, "field 'meAlarmTxt'"), R.id.a_setting_alarm_me_alarm_txt,
        "field 'meAlarmTxt'");
    target.withAlarmTxt = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.a_setting_alarm_with_alarm_txt, "field 'withAlarmTxt'"),
        R.id.a_setting_alarm_with_alarm_txt, "field 'withAlarmTxt'");
    target.talkAlarmTxt = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.a_setting_alarm_talk_alarm_txt, "field 'talkAlarmTxt'"),
        R.id.a_setting_alarm_talk_alarm_txt, "field 'talkAlarmTxt'");
    // Row views are only clicked, never cast or stored on the activity, so they live on the
    // unbinder, which needs them later to remove the listeners.
    unbinder.allAlarmRow = (View) finder.findRequiredView(source, R.id.a_setting_alarm_all_alarm_rl,
        "method 'onClickSettingButton'");
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run on the main thread, so a quick double tap yields a single onClickSettingButton call.
    unbinder.allAlarmRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSettingButton(view);
      }
    });
    unbinder.previewAlarmRow = (View) finder.findRequiredView(source, R.id.a_setting_alarm_preview_rl,
        "method 'onClickSettingButton'");
    unbinder.previewAlarmRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSettingButton(view);
      }
    });
    unbinder.soundAlarmRow = (View) finder.findRequiredView(source, R.id.a_setting_alarm_sound_rl,
        "method 'onClickSettingButton'");
    unbinder.soundAlarmRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSettingButton(view);
      }
    });
    unbinder.vibratorAlarmRow = (View) finder.findRequiredView(source, R.id.a_setting_alarm_vibrator_rl,
        "method 'onClickSettingButton'");
    unbinder.vibratorAlarmRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSettingButton(view);
      }
    });
    unbinder.meAlarmRow = (View) finder.findRequiredView(source, R.id.a_setting_alarm_me_alarm_rl,
        "method 'onClickSettingButton'");
    unbinder.meAlarmRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSettingButton(view);
      }
    });
    unbinder.withAlarmRow = (View) finder.findRequiredView(source, R.id.a_setting_alarm_with_alarm_rl,
        "method 'onClickSettingButton'");
    unbinder.withAlarmRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSettingButton(view);
      }
    });
    unbinder.talkAlarmRow = (View) finder.findRequiredView(source, R.id.a_setting_alarm_talk_alarm_rl,
        "method 'onClickSettingButton'");
    unbinder.talkAlarmRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSettingButton(view);
      }
    });
    return unbinder;
  }

  /**
   * Called once per bind, after super.bind, with the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until cleared; a null target marks this unbinder as already used.
   */
  protected static class InnerUnbinder<T extends AlarmSettingActivity> implements Unbinder {
    private T target;

    View allAlarmRow;

    View previewAlarmRow;

    View soundAlarmRow;

    View vibratorAlarmRow;

    View meAlarmRow;

    View withAlarmRow;

    View talkAlarmRow;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Expects bind to have set all seven row fields. It nulls only the views this class bound; the
     * base class's own fields are not touched here.
     */
    protected void unbind(T target) {
      target.mCoordinatorLayout = null;
      target.mSwitchAllAlarm = null;
      target.mLlOtherAlarmsContainer = null;
      target.mSwitchPreviewAlarm = null;
      target.mSwitchSoundAlarm = null;
      target.mSwitchVibratorAlarm = null;
      target.withAlarmLayout = null;
      target.talkAlarmLayout = null;
      target.meAlarmTxt = null;
      target.withAlarmTxt = null;
      target.talkAlarmTxt = null;

      // Removing the listeners drops each anonymous listener's reference to the target, so the
      // rows no longer call into a released activity.
      allAlarmRow.setOnClickListener(null);
      previewAlarmRow.setOnClickListener(null);
      soundAlarmRow.setOnClickListener(null);
      vibratorAlarmRow.setOnClickListener(null);
      meAlarmRow.setOnClickListener(null);
      withAlarmRow.setOnClickListener(null);
      talkAlarmRow.setOnClickListener(null);
    }

    /**
     * Final, so the once-only guard cannot be bypassed: a second call throws
     * IllegalStateException, and the target is nulled only after the protected unbind has
     * finished.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }
  }
}
