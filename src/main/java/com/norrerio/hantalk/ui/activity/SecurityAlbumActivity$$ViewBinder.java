/*
 * Connects SecurityAlbumActivity's fields to its layout. bind calls the parent binder, then finds
 * and casts four required views and stores them on the target. None of these views gets a
 * listener, so the returned InnerUnbinder keeps only the target. Its single unbind sets those four
 * fields back to null.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class SecurityAlbumActivity$$ViewBinder<T extends SecurityAlbumActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The parent binder runs first, so the base activity's bindings are in place before these
    // fields.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.a_gallery_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.a_gallery_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_gallery_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.a_gallery_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.a_gallery_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.a_gallery_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.a_gallery_tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) finder.castView(view, R.id.a_gallery_tv_empty, "field 'mTvEmpty'");
    // No resources are loaded here, so the unbinder has nothing else to release.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SecurityAlbumActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only the four fields set in bind are cleared. Fields set by the parent binder are left as
     * they are.
     */
    protected void clearFields(T target) {
      target.mCoordinatorLayout = null;
      target.mToolbar = null;
      target.mRecyclerView = null;
      target.mTvEmpty = null;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null and any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
