/*
 * Binds the four views of the my-writings layout onto a MyWritingsActivity after the base binder
 * has bound its own views, and returns an unbinder that later nulls those same four fields.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class MyWritingsActivity$$ViewBinder<T extends MyWritingsActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Overridable factory: bind always gets its unbinder from here, so a subclass can return its own
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not in the layout, and the description string names
    // the field in that error; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.a_my_writings_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.a_my_writings_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_my_writings_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.a_my_writings_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.a_my_writings_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.a_my_writings_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.a_my_writings_tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.a_my_writings_tv_empty, "field 'mTvEmpty'");
    return unbinder;
  }

  /**
   * Holds the activity only until unbind, so one unbinder clears one activity's views a single
   * time.
   */
  protected static class InnerUnbinder<T extends MyWritingsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mSwipeRefreshLayout = null;
      target.mRecyclerView = null;
      target.mTvEmpty = null;

    }

    @Override public final void unbind() {
      // The target is set to null after the first unbind, so a second call throws here instead of
      // clearing views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
