/*
 * Finds the six views of the attached-media item layout by id and assigns each to its field on a
 * SecurityAlbumListAdapter.ViewHolder. It returns an unbinder that can later null those fields.
 * The fields are usable only after bind. The unbinder works once and throws if asked again,
 * because it forgets its target after clearing it.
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

public class SecurityAlbumListAdapter$ViewHolder$$ViewBinder<T extends SecurityAlbumListAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail with the quoted field name in its message, rather
    // than leaving the field null. castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.i_attached_media_rl_root, "field 'rlRoot'");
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

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SecurityAlbumListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Having no target means the bindings were already cleared, and this is reported as an
      // illegal state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Nulls the fields first and then forgets the holder, so clearFields always receives the
      // live target.
      clearFields(target);
      target = null;
    }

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
