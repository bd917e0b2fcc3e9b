/*
 * Binds the album activity's RecyclerView field: once the base binder has bound its own views, it
 * finds the required view by id, casts it and stores it, then returns an unbinder that nulls the
 * field again.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class GalleryAlbumActivity$$ViewBinder<T extends GalleryAlbumActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent bind runs first, so views declared for BaseActivity are set before this binder
    // adds its own.
    super.bind(finder, target, source);
    Unbinder unbinder = createUnbinder(target);
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.a_gallery_album_recyclerview, "field 'mRecyclerView'"), R.id.a_gallery_album_recyclerview, "field 'mRecyclerView'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply an unbinder that also clears its extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GalleryAlbumActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because the first one nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mRecyclerView = null;
    }
  }
}
