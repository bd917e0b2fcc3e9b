/*
 * Looks up the four required child views of a state row by id and stores them into the holder's
 * fields. It returns an unbinder that later nulls those same fields. bind runs once per holder,
 * and unbind may follow only once: after the first call the target is cleared, so a second call
 * throws.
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

public class StateListAdapter$ViewHolder$$ViewBinder<T extends StateListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Hook through which bind always obtains its unbinder, so a subclass can supply its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so every id here must exist in the inflated row.
    view = finder.findRequiredView(source, R.id.i_state_rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.i_state_rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.i_state_v_color, "field 'vColor'");
    // vColor is declared as a plain View, so the found view is stored without a cast.
    target.vColor = view;
    view = finder.findRequiredView(source, R.id.i_state_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.i_state_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.i_state_iv_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.i_state_iv_check, "field 'ivCheck'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends StateListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.rlRoot = null;
      target.vColor = null;
      target.tvName = null;
      target.ivCheck = null;
    }

    @Override public final void unbind() {
      // A null target marks bindings already released, so a repeated unbind is refused rather than
      // ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
