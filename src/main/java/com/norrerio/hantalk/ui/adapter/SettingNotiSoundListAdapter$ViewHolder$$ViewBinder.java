/*
 * Finds three views of a SettingNotiSoundListAdapter row by their i_state ids and stores them in
 * the holder's fields, then returns an unbinder that nulls them. The row reuses the i_state
 * layout, but only these three views are bound. bind has to run before the holder is used, and a
 * second unbind throws.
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

public class SettingNotiSoundListAdapter$ViewHolder$$ViewBinder<T extends SettingNotiSoundListAdapter.ViewHolder> implements ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    target.rlRoot = finder.castView(finder.<View>findRequiredView(source, R.id.i_state_rl_root, "field 'rlRoot'"), R.id.i_state_rl_root, "field 'rlRoot'");
    target.tvName = finder.castView(finder.<View>findRequiredView(source, R.id.i_state_tv_name, "field 'tvName'"), R.id.i_state_tv_name, "field 'tvName'");
    target.ivCheck = finder.castView(finder.<View>findRequiredView(source, R.id.i_state_iv_check, "field 'ivCheck'"), R.id.i_state_iv_check, "field 'ivCheck'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends SettingNotiSoundListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.rlRoot = null;
      target.tvName = null;
      target.ivCheck = null;
    }

    /**
     * Clears the three fields, then drops the target. Once the target is null, a repeat unbind is
     * rejected.
     */
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
