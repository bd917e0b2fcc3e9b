/*
 * Wires WorkingTimeActivity's five view fields and three click handlers after the base binder
 * runs. It returns an unbinder that keeps the clicked views, so it can clear the fields and detach
 * their listeners. Both time rows share one handler, which tells them apart by view id; the switch
 * row has its own.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class WorkingTimeActivity$$ViewBinder<T extends WorkingTimeActivity> extends BaseActivity$$ViewBinder<T> {

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // Each required view is looked up by id and cast to the field's type. A missing id fails with
    // the quoted description.
    view = finder.findRequiredView(source, R.id.a_working_time_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.a_working_time_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_working_time_switch, "field 'mSwitchWorkingTimeSetting'");
    target.mSwitchWorkingTimeSetting = finder.castView(view, R.id.a_working_time_switch, "field 'mSwitchWorkingTimeSetting'");
    view = finder.findRequiredView(source, R.id.a_working_time_ll_container, "field 'mLlContainer'");
    target.mLlContainer = finder.castView(view, R.id.a_working_time_ll_container, "field 'mLlContainer'");
    view = finder.findRequiredView(source, R.id.a_working_time_tv_start, "field 'mTvStart'");
    target.mTvStart = finder.castView(view, R.id.a_working_time_tv_start, "field 'mTvStart'");
    view = finder.findRequiredView(source, R.id.a_working_time_tv_end, "field 'mTvEnd'");
    target.mTvEnd = finder.castView(view, R.id.a_working_time_tv_end, "field 'mTvEnd'");
    view = finder.findRequiredView(source, R.id.a_working_time_rl_start, "method 'onClickStart'");
    viewBinding.startTimeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable step, so a fast double tap reaches onClickStart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickStart(p0);
      }
    });
    // The end row also goes to onClickStart, which picks the end time because this id is not the
    // start row's.
    view = finder.findRequiredView(source, R.id.a_working_time_rl_end_button, "method 'onClickStart'");
    viewBinding.endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickStart(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_working_time_switch_container, "method 'onClickSettingButton'");
    viewBinding.switchContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettingButton(p0);
      }
    });
    return viewBinding;
  }

  /**
   * The three clicked views are held here because the activity has no fields for them. unbindViews
   * needs them to remove the listeners.
   */
  protected static class InnerUnbinder<T extends WorkingTimeActivity> implements Unbinder {
    View startTimeView;

    View endTimeView;

    View switchContainerView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mCoordinatorLayout = null;
      target.mSwitchWorkingTimeSetting = null;
      target.mLlContainer = null;
      target.mTvStart = null;
      target.mTvEnd = null;
      startTimeView.setOnClickListener(null);
      endTimeView.setOnClickListener(null);
      switchContainerView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // Unbinding twice throws because target is nulled after the first pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
