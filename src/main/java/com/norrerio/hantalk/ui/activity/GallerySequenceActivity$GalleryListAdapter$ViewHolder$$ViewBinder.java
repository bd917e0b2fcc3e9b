/*
 * Binds a gallery grid cell's square root layout, selection overlay, thumbnail and
 * selection-number text into a ViewHolder, then returns an unbinder that nulls the same four
 * fields. The ViewHolder constructor reaches this binder through ButterKnife.bind, so all four
 * fields are set before onBindViewHolder uses them. Unlike the activity binder, this one has no
 * base binder to call first. Its unbinder clears the fields once and throws on a second unbind.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;

public class GallerySequenceActivity$GalleryListAdapter$ViewHolder$$ViewBinder<T extends GallerySequenceActivity.GalleryListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // A lookup fails with an error naming the field if the cell layout lacks the id; castView
    // fails if the view has a different type.
    view = finder.findRequiredView(source, R.id.i_gallery_foreground_square_layout, "field 'flRoot'");
    target.flRoot = (SquareRelativeLayout) finder.castView(view, R.id.i_gallery_foreground_square_layout, "field 'flRoot'");
    view = finder.findRequiredView(source, R.id.i_gallery_rl_select, "field 'rlSelect'");
    target.rlSelect = (RelativeLayout) finder.castView(view, R.id.i_gallery_rl_select, "field 'rlSelect'");
    view = finder.findRequiredView(source, R.id.i_gallery_iv_thumbnail, "field 'ivThumbnail'");
    target.ivThumbnail = (ImageView) finder.castView(view, R.id.i_gallery_iv_thumbnail, "field 'ivThumbnail'");
    view = finder.findRequiredView(source, R.id.i_gallery_tv_select, "field 'tvSelect'");
    target.tvSelect = (TextView) finder.castView(view, R.id.i_gallery_tv_select, "field 'tvSelect'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GallerySequenceActivity.GalleryListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call drops the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    protected void clearViews(T target) {
      target.flRoot = null;
      target.rlSelect = null;
      target.ivThumbnail = null;
      target.tvSelect = null;
    }
  }
}
