/*
 * Looks up the two views of an emoticon list row by resource id, casts each one to its declared
 * type and stores it in the holder's fields. The returned unbinder later clears those same fields.
 * bind must run before the fields are read, and unbind works once per bind.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;

public class EmoticonListAdapter$ViewHolder$$ViewBinder<T extends EmoticonListAdapter.ViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
      InnerUnbinder<T> unbinder = createUnbinder(target);
      // findRequiredView fails when the id is absent from the source, and the quoted field name is
      // what that failure reports.
      target.rlRoot = (SquareRelativeLayout) finder.castView((View) finder.findRequiredView(
              source, R.id.i_emoticon_rl_root, "field 'rlRoot'"), R.id.i_emoticon_rl_root, "field 'rlRoot'");
      target.imageView =
              (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.i_emoticon_imageview,
                      "field 'imageView'"), R.id.i_emoticon_imageview, "field 'imageView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EmoticonListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.rlRoot = null;
      target.imageView = null;
    }

    @Override public final void unbind() {
      // Nulling target after clearing makes a second unbind throw instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
