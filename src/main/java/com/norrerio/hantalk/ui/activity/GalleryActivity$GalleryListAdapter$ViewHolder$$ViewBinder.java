/*
 * Binds the three views of one grid cell (the square root layout, the thumbnail image and the
 * selection mark) to a view holder's fields, and returns an unbinder that nulls them again. Each
 * view must be present in the source and castable to the field's type, or the lookup fails with an
 * error naming the quoted field. Unlike the activity binder it has no parent binder to call first.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;

public class GalleryActivity$GalleryListAdapter$ViewHolder$$ViewBinder<T extends GalleryActivity.GalleryListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.i_gallery_foreground_square_layout, "field 'flRoot'");
    target.flRoot = finder.castView(view, R.id.i_gallery_foreground_square_layout, "field 'flRoot'");
    view = finder.findRequiredView(source, R.id.i_gallery_iv_thumbnail, "field 'ivThumbnail'");
    target.ivThumbnail = finder.castView(view, R.id.i_gallery_iv_thumbnail, "field 'ivThumbnail'");
    view = finder.findRequiredView(source, R.id.i_gallery_iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.i_gallery_iv_select, "field 'ivSelect'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GalleryActivity.GalleryListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The holder reference is dropped after the first unbind, so a second call throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.flRoot = null;
      target.ivThumbnail = null;
      target.ivSelect = null;
    }
  }
}
