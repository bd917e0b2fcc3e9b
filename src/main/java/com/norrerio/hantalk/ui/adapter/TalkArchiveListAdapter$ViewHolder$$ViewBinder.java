/*
 * Binds the four required child views of an archive row into the holder's fields, using the same
 * i_state ids as the state list. It returns an unbinder that nulls those fields. The layout
 * inflated for these holders must therefore contain those ids, and unbind may run only once.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class TalkArchiveListAdapter$ViewHolder$$ViewBinder<T extends TalkArchiveListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Hook through which bind gets its unbinder, open to subclasses.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail with the quoted field description.
    view = finder.findRequiredView(source, R.id.i_state_rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.i_state_rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.i_state_v_color, "field 'vColor'");
    // vColor is a plain View, so no cast is needed.
    target.vColor = view;
    view = finder.findRequiredView(source, R.id.i_state_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.i_state_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.i_state_iv_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.i_state_iv_check, "field 'ivCheck'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends TalkArchiveListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the same four fields that bind assigned.
     */
    protected void clearFields(T target) {
      target.rlRoot = null;
      target.vColor = null;
      target.tvName = null;
      target.ivCheck = null;
    }

    @Override public final void unbind() {
      // A second unbind finds the target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
