/*
 * Binds the coordinator layout and recycler view of SelectGroupActivity onto its fields, after the
 * parent binder has bound its own views. It returns an unbinder that later nulls those same two
 * fields. Both lookups are required lookups by view id, so a layout missing either id fails during
 * bind instead of leaving a field null.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class SelectGroupActivity$$ViewBinder<T extends SelectGroupActivity> extends BaseActivity$$ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_select_group_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_select_group_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.a_select_group_recyclerview, "field 'mRecyclerView'"), R.id.a_select_group_recyclerview, "field 'mRecyclerView'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends SelectGroupActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.mCoordinatorLayout = null;
      target.mRecyclerView = null;
    }

    @Override
    public final void unbind() {
      // The unbinder keeps its target only until the first unbind, so a second call finds it null
      // and throws, and each binding can be released once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
