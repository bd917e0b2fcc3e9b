/*
 * Fills LikeActivity's coordinator layout, swipe refresh layout and recycler view fields from the
 * layout, after the superclass binder has bound its own views. It returns an unbinder that later
 * nulls those three fields. Each view is looked up as required and then cast to its field's type,
 * so a missing id or a view of the wrong type fails inside bind instead of leaving a null field.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class LikeActivity$$ViewBinder<T extends LikeActivity> extends BaseActivity$$ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // another type.
    view = finder.findRequiredView(source, R.id.a_like_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.a_like_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_like_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.a_like_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.a_like_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.a_like_recyclerview, "field 'mRecyclerView'");

    return unbinder;
  }

  protected static class InnerUnbinder<T extends LikeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mSwipeRefreshLayout = null;
      target.mRecyclerView = null;
    }

    /**
     * Works once: it nulls the three fields, then drops the target reference, so a second call
     * throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
