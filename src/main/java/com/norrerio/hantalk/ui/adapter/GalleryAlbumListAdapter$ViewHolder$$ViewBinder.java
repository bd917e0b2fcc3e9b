/*
 * Binds the three album-row views (icon, album name and item count) to the matching
 * GalleryAlbumListAdapter ViewHolder fields and returns an unbinder that later nulls them. Each
 * view is looked up as required and cast to its field type. The unbinder is single-use: a second
 * unbind throws IllegalStateException because the stored target is already gone.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class GalleryAlbumListAdapter$ViewHolder$$ViewBinder<T extends GalleryAlbumListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.i_gallery_album_iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.i_gallery_album_iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.i_gallery_album_tv_album_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.i_gallery_album_tv_album_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.i_gallery_album_tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.i_gallery_album_tv_count, "field 'tvCount'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GalleryAlbumListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Must null the same three fields that bind assigns, so both lists change together.
     */
    protected void clearFields(T target) {
      target.ivIcon = null;
      target.tvName = null;
      target.tvCount = null;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
