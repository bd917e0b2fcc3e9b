/*
 * Binds the five view fields of ForwardTalkFragment from a layout and clears them again. bind
 * looks up each required view by id in the source through the Finder, casts it to its field's type
 * and assigns it. It then returns an unbinder that holds the target, and unbind nulls the same
 * five fields and drops the target.
 */
package com.norrerio.hantalk.ui.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class ForwardTalkFragment$$ViewBinder<T extends ForwardTalkFragment> implements ViewBinder<T> {
  /**
   * Holds the fragment until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ForwardTalkFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mSwipeRefreshLayout = null;
      target.mRecyclerView = null;
      target.mLlFilter = null;
      target.mTvEmpty = null;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }

  /**
   * Factory for the unbinder; being protected, a subclass can override it to return an unbinder
   * that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.a_search_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.a_search_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_search_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.a_search_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.a_search_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.a_search_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.a_search_ll_filter, "field 'mLlFilter'");
    target.mLlFilter = finder.castView(view, R.id.a_search_ll_filter, "field 'mLlFilter'");
    view = finder.findRequiredView(source, R.id.a_search_tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.a_search_tv_empty, "field 'mTvEmpty'");
    return unbinder;
  }
}
