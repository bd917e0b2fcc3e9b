/*
 * Binds three views from the inflated layout into the activity's fields and returns an unbinder
 * that later clears the same fields. bind first lets the base binder bind its own views, then
 * looks up each required view by id and casts it to the field's type. The returned unbinder works
 * once: a second unbind call throws. Subclasses can supply their own unbinder through
 * createUnbinder.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class GroupOrderSettingActivity$$ViewBinder<T extends GroupOrderSettingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base binder runs first, so views shared with the base activity are bound before this
    // class's views.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_select_group_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_select_group_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mOptionRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.a_select_group_order_option_recyclerview, "field 'mOptionRecyclerView'"), R.id.a_select_group_order_option_recyclerview, "field 'mOptionRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.a_select_group_recyclerview, "field 'mRecyclerView'"), R.id.a_select_group_recyclerview, "field 'mRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GroupOrderSettingActivity> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override public final void unbind() {
      // A null target means unbind has already run, so clearing twice is reported rather than
      // ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
    protected void unbindViews(T target) {
      target.mCoordinatorLayout = null;
      target.mOptionRecyclerView = null;
      target.mRecyclerView = null;
    }
  }
}
