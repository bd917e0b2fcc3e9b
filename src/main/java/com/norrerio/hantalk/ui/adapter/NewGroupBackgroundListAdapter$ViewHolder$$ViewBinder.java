/*
 * Looks up the three views of a NewGroupBackgroundListAdapter.ViewHolder by resource id, casts
 * each to its field's type and stores it. It then returns an InnerUnbinder tied to that holder.
 * unbind nulls the same three fields and drops the holder reference, and a second unbind throws.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;

public class NewGroupBackgroundListAdapter$ViewHolder$$ViewBinder<T extends NewGroupBackgroundListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    // flRoot is declared as SquareRelativeLayout, so the view with this id must be of that class
    // for the cast to succeed.
    target.flRoot = finder.castView(finder.<View>findRequiredView(source, R.id.i_gallery_foreground_square_layout, "field 'flRoot'"), R.id.i_gallery_foreground_square_layout, "field 'flRoot'");
    target.ivThumbnail = finder.castView(finder.<View>findRequiredView(source, R.id.i_gallery_iv_thumbnail, "field 'ivThumbnail'"), R.id.i_gallery_iv_thumbnail, "field 'ivThumbnail'");
    target.ivSelect = finder.castView(finder.<View>findRequiredView(source, R.id.i_gallery_iv_select, "field 'ivSelect'"), R.id.i_gallery_iv_select, "field 'ivSelect'");
    return innerUnbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends NewGroupBackgroundListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after an earlier unbind, so calling it twice is an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind set, so the holder stops referencing its views.
     */
    protected void clearFields(T target) {
      target.flRoot = null;
      target.ivThumbnail = null;
      target.ivSelect = null;
    }
  }
}
