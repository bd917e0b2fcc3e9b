/*
 * Looks up the six required child views of an attached-media row by id, casts each to its field's
 * type and stores it into the holder. It returns an unbinder that nulls those same six fields. The
 * holder's constructor relies on this step having filled rlRoot, ivPreview and btnRemove before it
 * touches them. Unbind is single-use: once it has cleared the target, any further call throws
 * IllegalStateException.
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

public class TalkAlbumListAdapter$ViewHolder$$ViewBinder<T extends TalkAlbumListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Overridable factory for the unbinder that bind returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required, so a missing id makes the finder fail with the quoted field name
    // in its message.
    view = finder.findRequiredView(source, R.id.i_attached_media_rl_root, "field 'rlRoot'");
    // castView casts to the declared type of rlRoot, a SquareRelativeLayout, so the view with this
    // id in the layout must be of that class.
    target.rlRoot = finder.castView(view, R.id.i_attached_media_rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.i_attached_media_btn_remove, "field 'btnRemove'");
    target.btnRemove = finder.castView(view, R.id.i_attached_media_btn_remove, "field 'btnRemove'");
    view = finder.findRequiredView(source, R.id.i_attached_media_iv_preview, "field 'ivPreview'");
    target.ivPreview = finder.castView(view, R.id.i_attached_media_iv_preview, "field 'ivPreview'");
    view = finder.findRequiredView(source, R.id.i_attached_media_iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.i_attached_media_iv_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.i_attached_media_rl_volume, "field 'rlVolume'");
    target.rlVolume = finder.castView(view, R.id.i_attached_media_rl_volume, "field 'rlVolume'");
    view = finder.findRequiredView(source, R.id.i_attached_media_tv_volume, "field 'tvVolume'");
    target.tvVolume = finder.castView(view, R.id.i_attached_media_tv_volume, "field 'tvVolume'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends TalkAlbumListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls exactly the fields bind set, so the holder no longer references the row's views.
     */
    protected void clearFields(T target) {
      target.rlRoot = null;
      target.btnRemove = null;
      target.ivPreview = null;
      target.ivPlay = null;
      target.rlVolume = null;
      target.tvVolume = null;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
