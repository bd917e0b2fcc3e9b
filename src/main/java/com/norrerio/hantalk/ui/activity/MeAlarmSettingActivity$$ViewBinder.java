/*
 * Connects MeAlarmSettingActivity's layout to its fields and its click handler. bind first lets
 * the parent binder do its part, then finds the coordinator layout and five switches by id and
 * assigns them to the activity. It also attaches a debouncing click listener to each of five rows,
 * and every listener forwards to onClickSettingButton. The row views are kept on the returned
 * InnerUnbinder, so unbind can later null the activity fields and detach those listeners; a second
 * unbind throws.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class MeAlarmSettingActivity$$ViewBinder<T extends MeAlarmSettingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent binder runs first, so base-class views are bound before this class's own fields.
    super.bind(finder, target, source);

    // Created through an overridable factory so a subclass binder can supply its own unbinder
    // type; it records the rows that receive listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given description if the id is absent, and castView converts
    // the view to the field's declared type, so a layout missing any of these ids fails at bind
    // time rather than later.
    target.mCoordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.a_me_alarm_setting_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_me_alarm_setting_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mSwitchAll = finder.castView(finder.findRequiredView(source, R.id.a_me_alarm_setting_switch_all, "field 'mSwitchAll'"), R.id.a_me_alarm_setting_switch_all, "field 'mSwitchAll'");
    target.mSwitchMail = finder.castView(finder.findRequiredView(source, R.id.a_me_alarm_setting_switch_mail, "field 'mSwitchMail'"), R.id.a_me_alarm_setting_switch_mail, "field 'mSwitchMail'");
    target.mSwitchApproval = finder.castView(finder.findRequiredView(source, R.id.a_me_alarm_setting_switch_approval, "field 'mSwitchApproval'"), R.id.a_me_alarm_setting_switch_approval, "field 'mSwitchApproval'");
    target.mSwitchWrite = finder.castView(finder.findRequiredView(source, R.id.a_me_alarm_setting_switch_write, "field 'mSwitchWrite'"), R.id.a_me_alarm_setting_switch_write, "field 'mSwitchWrite'");
    target.mSwitchSchedule = finder.castView(finder.findRequiredView(source, R.id.a_me_alarm_setting_switch_schedule, "field 'mSwitchSchedule'"), R.id.a_me_alarm_setting_switch_schedule, "field 'mSwitchSchedule'");
    // All five rows route to the same handler, which tells them apart by the clicked View passed
    // in.
    unbinder.allRow = (View) finder.findRequiredView(source, R.id.a_me_alarm_setting_rl_all, "method 'onClickSettingButton'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so rapid taps
    // on a row do not send repeated toggles.
    unbinder.allRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickSettingButton(v);
      }
    });
    unbinder.mailRow = (View) finder.findRequiredView(source, R.id.a_me_alarm_setting_rl_mail, "method 'onClickSettingButton'");
    unbinder.mailRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickSettingButton(v);
      }
    });
    unbinder.approvalRow = (View) finder.findRequiredView(source, R.id.a_me_alarm_setting_rl_approval, "method 'onClickSettingButton'");
    unbinder.approvalRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickSettingButton(v);
      }
    });
    unbinder.postRow = (View) finder.findRequiredView(source, R.id.a_me_alarm_setting_rl_post, "method 'onClickSettingButton'");
    unbinder.postRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickSettingButton(v);
      }
    });
    unbinder.scheduleRow = (View) finder.findRequiredView(source, R.id.a_me_alarm_setting_rl_schedule, "method 'onClickSettingButton'");
    unbinder.scheduleRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickSettingButton(v);
      }
    });

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind and keeps references to the clickable rows, since the activity
   * has no fields for them and their listeners must be removed later.
   */
  protected static class InnerUnbinder<T extends MeAlarmSettingActivity> implements Unbinder {
    private T target;

    View mailRow;

    View allRow;

    View approvalRow;

    View postRow;

    View scheduleRow;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.mCoordinatorLayout = null;
      target.mSwitchAll = null;
      target.mSwitchMail = null;
      target.mSwitchApproval = null;
      target.mSwitchWrite = null;
      target.mSwitchSchedule = null;

      // Detaching the listeners stops the anonymous listeners, which capture the target, from
      // keeping the activity reachable through the views.
      allRow.setOnClickListener(null);
      mailRow.setOnClickListener(null);
      approvalRow.setOnClickListener(null);
      postRow.setOnClickListener(null);
      scheduleRow.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so a second call throws instead of running
      // releaseViews again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Clearing target last marks this unbinder as used.
      this.target = null;
    }
  }
}
