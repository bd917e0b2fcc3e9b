/*
 * Binds the favorites screen's views onto a FavoriteActivity. bind first runs the parent binder,
 * then looks up each required view by id, casts it into the target's field, and wires the close
 * container's click to onClickClose. It returns an InnerUnbinder that keeps the close container,
 * so unbind can null the three fields and drop that click listener.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class FavoriteActivity$$ViewBinder<T extends FavoriteActivity> extends BaseActivity$$ViewBinder<T> {
  protected FavoriteActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new FavoriteActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * findRequiredView throws if the id is absent from source, so a layout missing any of these four
   * views fails here instead of leaving a null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    FavoriteActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.a_favorite_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.a_favorite_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_favorite_sv_search, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.a_favorite_sv_search, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.a_favorite_rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.a_favorite_rv_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.a_favorite_ll_close_container, "method 'onClickClose'");
    unbinder.closeContainer = view;
    // The debouncing listener drops rapid repeat taps, so a burst of clicks calls onClickClose
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClickClose();
      }
    });
    return unbinder;
  }

  protected static class InnerUnbinder<T extends FavoriteActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so releaseViews can detach the click listener it was given in bind.
     */
    View closeContainer;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.mCoordinatorLayout = null;
      target.mSearchView = null;
      target.mRecyclerView = null;

      closeContainer.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is nulled after release, so a second unbind throws
      // instead of releasing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
