/*
 * Binds the three views that CommutingHistoryActivity reads from its layout into its fields, and
 * returns an Unbinder that later sets those fields back to null. bind first lets the parent binder
 * attach its own views. It then looks up each id through the Finder as a required view and casts
 * it to the field's type.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class CommutingHistoryActivity$$ViewBinder<T extends CommutingHistoryActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The parent's bindings run first, so the base activity's fields are set before this class's
    // three fields.
    super.bind(finder, target, source);
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.a_visit_status_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.a_visit_status_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_visit_rv_status, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.a_visit_rv_status, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.a_commuting_history_tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.a_commuting_history_tv_empty, "field 'mTvEmpty'");
    return unbinder;
  }

  /**
   * This is protected so that a subclass binder can return its own unbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CommutingHistoryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is set to null after the first unbind, so a second call throws instead of
      // clearing views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mRecyclerView = null;
      target.mTvEmpty = null;
    }
  }
}
