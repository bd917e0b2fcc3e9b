/*
 * Binds the alarm-setting activity's view fields and its click handler from the layout, then
 * returns an unbinder that undoes them. bind first runs the superclass bindings, then looks up
 * each required view by id and casts it into the matching field of the target. It also wires the
 * switch row to onClickAllAlarm through a debouncing listener. The row view is kept on the
 * unbinder so that unbind can detach that listener. unbind may be called only once.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class AllGroupAlarmSettingActivity$$ViewBinder<T extends AllGroupAlarmSettingActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * bind always gets its unbinder from this factory, so a subclass can override it to return an
   * unbinder that clears more fields.
   */
  protected AllGroupAlarmSettingActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AllGroupAlarmSettingActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    AllGroupAlarmSettingActivity$$ViewBinder.InnerUnbinder<T> unbinder
        = this.createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent; the quoted description names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.a_all_group_alarm_setting_coordinatorlayout, "field \'mCoordinatorLayout\'");
    target.mCoordinatorLayout = finder.<CoordinatorLayout>castView(view, R.id.a_all_group_alarm_setting_coordinatorlayout, "field \'mCoordinatorLayout\'");
    view = finder.findRequiredView(source, R.id.a_all_group_alarm_setting_recyclerview, "field \'mRecyclerView\'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.a_all_group_alarm_setting_recyclerview, "field \'mRecyclerView\'");
    view = finder.findRequiredView(source, R.id.a_all_group_alarm_setting_switch, "field \'mAllAlarmSwitch\'");
    target.mAllAlarmSwitch = finder.<SwitchCompat>castView(view, R.id.a_all_group_alarm_setting_switch, "field \'mAllAlarmSwitch\'");
    view = finder.findRequiredView(source, R.id.a_all_group_alarm_setting_rl_button, "method \'onClickAllAlarm\'");
    // The activity has no field for this row, so the unbinder keeps it to remove the click
    // listener later.
    unbinder.allAlarmButton = view;
    // Debouncing stops rapid repeated taps from calling onClickAllAlarm several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllAlarm();
      }
    });
    return unbinder;
  }

  protected static class InnerUnbinder<T extends AllGroupAlarmSettingActivity> implements Unbinder {
    private T target;

    View allAlarmButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled just below, a second unbind reaches this guard and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mRecyclerView = null;
      target.mAllAlarmSwitch = null;

      // Removing the listener drops the row's reference to the target through the anonymous
      // listener.
      allAlarmButton.setOnClickListener(null);
    }
  }
}
