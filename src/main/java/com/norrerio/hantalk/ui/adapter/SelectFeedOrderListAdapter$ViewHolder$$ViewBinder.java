/*
 * Binds the four views of the state item layout by id onto a SelectFeedOrderListAdapter.ViewHolder
 * and returns an unbinder that nulls them again. bind has to run before the holder touches its
 * views. The unbinder can be used once only.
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

public class SelectFeedOrderListAdapter$ViewHolder$$ViewBinder<T extends SelectFeedOrderListAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.i_state_rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.i_state_rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.i_state_v_color, "field 'vColor'");
    // vColor is declared as a plain View, so the found view is stored directly without a cast.
    target.vColor = view;
    view = finder.findRequiredView(source, R.id.i_state_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.i_state_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.i_state_iv_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.i_state_iv_check, "field 'ivCheck'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SelectFeedOrderListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds the target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rlRoot = null;
      target.vColor = null;
      target.tvName = null;
      target.ivCheck = null;
    }
  }
}
