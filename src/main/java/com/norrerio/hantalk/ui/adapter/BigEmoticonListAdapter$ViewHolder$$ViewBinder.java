/*
 * Binds the two views of a big-emoticon row to the holder's fields and returns an unbinder that
 * can null them out again. bind looks up each id in the source through the Finder, casts it to the
 * field's type and stores it. The unbinder it returns, built by createUnbinder, keeps the holder
 * until unbind is called.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;

public class BigEmoticonListAdapter$ViewHolder$$ViewBinder<T extends BigEmoticonListAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.rlRoot = finder.castView(finder.<View>findRequiredView(source, R.id.i_big_emoticon_rl_root, "field 'rlRoot'"), R.id.i_big_emoticon_rl_root, "field 'rlRoot'");
    target.imageView = finder.castView(finder.<View>findRequiredView(source, R.id.i_big_emoticon_imageview, "field 'imageView'"), R.id.i_big_emoticon_imageview, "field 'imageView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BigEmoticonListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind, target is null, so a second call is refused here with an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rlRoot = null;
      target.imageView = null;
    }
  }
}
