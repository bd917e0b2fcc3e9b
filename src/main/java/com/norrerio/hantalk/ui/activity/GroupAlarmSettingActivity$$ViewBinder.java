/*
 * Wires the alarm-settings screen's views to its activity: bind looks up each required view,
 * stores the switches and containers into the target's fields, and gives each of the five row
 * views a click listener that forwards to target.onClickButtons. The returned InnerUnbinder keeps
 * those rows so that unbind can null the target's fields and detach every listener, and it can do
 * this once per binding. Base-class bindings run first through super.bind, and createUnbinder
 * chooses the unbinder instance.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class GroupAlarmSettingActivity$$ViewBinder<T extends GroupAlarmSettingActivity> extends BaseActivity$$ViewBinder<T> {

  /**
   * Holds the target and the five clickable rows from one bind call; clearViews dereferences the
   * row fields, so it relies on bind having filled them.
   */
  protected static class InnerUnbinder<T extends GroupAlarmSettingActivity>
          implements Unbinder {
      View allRow;
      View newFeedRow;
      View myCommentRow;
      View activeCommentRow;
      View mentionedRow;
      private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls each view field that bind assigned and removes the row listeners, so the activity
     * keeps no views and receives no clicks after unbinding.
     */
    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mSwitchAll = null;
      target.mLlOtherAlarmsContainer = null;
      target.mSwitchFeed = null;
      target.mSwitchMyComment = null;
      target.mSwitchMyActiveComment = null;
      target.mSwitchMentionedComment = null;

      allRow.setOnClickListener(null);
      newFeedRow.setOnClickListener(null);
      myCommentRow.setOnClickListener(null);
      activeCommentRow.setOnClickListener(null);
      mentionedRow.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // Because target is nulled after clearing, a second unbind throws instead of clearing twice.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearViews(target);
      target = null;
    }
  }

  public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
    // Runs the base activity's bindings before this screen's own.
    super.bind(finder, target, source);
    InnerUnbinder<T> inner = createUnbinder(target);

    View view;
    // Each lookup passes a description such as "field 'mCoordinatorLayout'" for ButterKnife's
    // error when the view is missing or of the wrong type, so a layout lacking any of these ids
    // fails here.
    view = finder.findRequiredView(source, R.id.a_group_alarm_setting_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.a_group_alarm_setting_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_group_alarm_setting_switch_all, "field 'mSwitchAll'");
    target.mSwitchAll = finder.castView(view, R.id.a_group_alarm_setting_switch_all, "field 'mSwitchAll'");
    view = finder.findRequiredView(source, R.id.a_group_alarm_setting_ll_other_alarms_container, "field 'mLlOtherAlarmsContainer'");
    target.mLlOtherAlarmsContainer = finder.castView(view, R.id.a_group_alarm_setting_ll_other_alarms_container, "field 'mLlOtherAlarmsContainer'");
    view = finder.findRequiredView(source, R.id.a_group_alarm_setting_switch_new_feed, "field 'mSwitchFeed'");
    target.mSwitchFeed = finder.castView(view, R.id.a_group_alarm_setting_switch_new_feed, "field 'mSwitchFeed'");
    view = finder.findRequiredView(source, R.id.a_group_alarm_setting_switch_my_comment, "field 'mSwitchMyComment'");
    target.mSwitchMyComment = finder.castView(view, R.id.a_group_alarm_setting_switch_my_comment, "field 'mSwitchMyComment'");
    view = finder.findRequiredView(source, R.id.a_group_alarm_setting_switch_my_active_comment, "field 'mSwitchMyActiveComment'");
    target.mSwitchMyActiveComment = finder.castView(view, R.id.a_group_alarm_setting_switch_my_active_comment, "field 'mSwitchMyActiveComment'");
    view = finder.findRequiredView(source, R.id.a_group_alarm_setting_switch_mentioned, "field 'mSwitchMentionedComment'");
    target.mSwitchMentionedComment = finder.castView(view, R.id.a_group_alarm_setting_switch_mentioned, "field 'mSwitchMentionedComment'");
    // All five rows share one handler, which tells them apart by view id. The debouncing listener
    // filters rapid repeat clicks, and each row is stored in the unbinder so that its listener can
    // be removed later.
    view = finder.findRequiredView(source, R.id.a_group_alarm_setting_rl_all, "method 'onClickButtons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtons(v);
      }
    });
    inner.allRow = view;
    view = finder.findRequiredView(source, R.id.a_group_alarm_setting_rl_new_feed, "method 'onClickButtons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtons(v);
      }
    });
    inner.newFeedRow = view;
    view = finder.findRequiredView(source, R.id.a_group_alarm_setting_rl_my_comment, "method 'onClickButtons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtons(v);
      }
    });
    inner.myCommentRow = view;
    view = finder.findRequiredView(source, R.id.a_group_alarm_setting_rl_active_comment, "method 'onClickButtons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtons(v);
      }
    });
    inner.activeCommentRow = view;
    view = finder.findRequiredView(source, R.id.a_group_alarm_setting_rl_mentioned, "method 'onClickButtons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtons(v);
      }
    });
    inner.mentionedRow = view;

    return inner;
  }

  /**
   * Factory for the unbinder, so a subclass binder can supply an InnerUnbinder subtype whose
   * clearViews also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}
