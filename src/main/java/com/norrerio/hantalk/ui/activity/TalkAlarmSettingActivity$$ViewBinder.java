/*
 * Binds TalkAlarmSettingActivity's coordinator layout and switch, and sends clicks on the rl_all
 * row to onClickSettingButton through a DebouncingOnClickListener, which filters out rapid repeat
 * clicks. The returned unbinder nulls both fields and removes that click listener. It throws if it
 * is asked to unbind a second time.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class TalkAlarmSettingActivity$$ViewBinder<T extends com.norrerio.hantalk.ui.activity.TalkAlarmSettingActivity> extends com.norrerio.hantalk.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_talk_alarm_setting_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_talk_alarm_setting_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mSwitchAll = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.a_talk_alarm_setting_switch_all, "field 'mSwitchAll'"), R.id.a_talk_alarm_setting_switch_all, "field 'mSwitchAll'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.a_talk_alarm_setting_rl_all, "method 'onClickSettingButton'");
    // The row view is kept on the unbinder because the activity has no field for it, and
    // clearFields needs it to detach the listener.
    unbinder.rlAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettingButton(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norrerio.hantalk.ui.activity.TalkAlarmSettingActivity> implements Unbinder {
    private T target;

    View rlAll;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mCoordinatorLayout = null;
      target.mSwitchAll = null;

      // Removing the listener stops the row from calling into an activity whose bindings have been
      // cleared.
      rlAll.setOnClickListener(null);
    }
  }
}
