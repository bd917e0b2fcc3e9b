/*
 * Connects the six view fields of the album list's row holder to the views in a row layout,
 * looking each one up by resource id, and returns an object that later clears them. bind creates
 * the unbinder first, then fills each field in turn: a required lookup through the Finder, a cast
 * to the field's declared type, and an assignment. The unbinder keeps the holder until unbind is
 * called once, which nulls the same fields. A second unbind call throws.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;

public class GroupAlbumListAdapter$ViewHolder$$ViewBinder<T extends GroupAlbumListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder holds the target from the start but is only handed back after every field below
    // has been assigned.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // A required lookup fails when the source has no view with this id. The quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.i_attached_media_rl_root, "field 'rlRoot'");
    // castView also fails, naming the field, if the found view is not the declared widget type.
    target.rlRoot = (SquareRelativeLayout) finder.castView(view, R.id.i_attached_media_rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.i_attached_media_btn_remove, "field 'btnRemove'");
    target.btnRemove = (ImageButton) finder.castView(view, R.id.i_attached_media_btn_remove, "field 'btnRemove'");
    view = finder.findRequiredView(source, R.id.i_attached_media_iv_preview, "field 'ivPreview'");
    target.ivPreview = (ImageView) finder.castView(view, R.id.i_attached_media_iv_preview, "field 'ivPreview'");
    view = finder.findRequiredView(source, R.id.i_attached_media_iv_play, "field 'ivPlay'");
    target.ivPlay = (ImageView) finder.castView(view, R.id.i_attached_media_iv_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.i_attached_media_rl_volume, "field 'rlVolume'");
    target.rlVolume = (RelativeLayout) finder.castView(view, R.id.i_attached_media_rl_volume, "field 'rlVolume'");
    view = finder.findRequiredView(source, R.id.i_attached_media_tv_volume, "field 'tvVolume'");
    target.tvVolume = (TextView) finder.castView(view, R.id.i_attached_media_tv_volume, "field 'tvVolume'");
    return unbinder;
  }

  /**
   * A protected hook, so a subclass can supply its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GroupAlbumListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final and one-shot: nulling target after clearing is what makes a repeated call hit the
     * exception above.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must name the same fields that bind assigns. Any field left out would keep its view
     * reference after unbinding.
     */
    protected void clearFields(T target) {
      target.rlRoot = null;
      target.btnRemove = null;
      target.ivPreview = null;
      target.ivPlay = null;
      target.rlVolume = null;
      target.tvVolume = null;
    }
  }
}
