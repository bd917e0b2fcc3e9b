/*
 * Binds StateActivity's coordinator layout and recycler view by their ids and returns an unbinder
 * that sets both fields back to null. Each lookup is required, so bind fails when an id is missing
 * from the source. The unbinder can be used only once: a second unbind throws.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class StateActivity$$ViewBinder<T extends com.norrerio.hantalk.ui.activity.StateActivity> extends com.norrerio.hantalk.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base activity's bindings are set first, so the superclass's views are in place before
    // this class's fields.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_state_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_state_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.a_state_recyclerview, "field 'mRecyclerView'"), R.id.a_state_recyclerview, "field 'mRecyclerView'");
    return unbinder;
  }

  /**
   * This is protected so a subclass binder can return its own InnerUnbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norrerio.hantalk.ui.activity.StateActivity> implements Unbinder {
    private T target;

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
      target.mRecyclerView = null;
    }
  }
}
