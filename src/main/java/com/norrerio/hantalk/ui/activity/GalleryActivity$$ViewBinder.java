/*
 * Binds the gallery screen's toolbar, grid list and empty-state text to the activity's fields,
 * after the base binder has handled its part of the same target. Each lookup requires the view to
 * exist and to cast to the field's type, and the quoted field name is used in the error raised
 * otherwise. The returned unbinder clears exactly these three fields.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    // Runs the base binder first so the parent's share of the target is filled before this class's
    // own fields.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.a_gallery_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.a_gallery_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.a_gallery_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.a_gallery_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.a_gallery_tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.a_gallery_tv_empty, "field 'mTvEmpty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GalleryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding works once: after the first call the reference is dropped, so any later call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mToolbar = null;
      target.mRecyclerView = null;
      target.mTvEmpty = null;
    }
  }
}
