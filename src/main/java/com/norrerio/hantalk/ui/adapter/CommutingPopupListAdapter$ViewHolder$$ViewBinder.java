/*
 * Binds a popup option row to the holder: its root layout, its name and description texts and its
 * check box. It returns an unbinder that later nulls those four fields. Each lookup goes through
 * the Finder with the field name as a description, then is cast to the field's declared type. The
 * unbinder holds the holder until its single allowed unbind call.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class CommutingPopupListAdapter$ViewHolder$$ViewBinder<T extends CommutingPopupListAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.rlRoot = finder.castView(finder.<View>findRequiredView(source, R.id.i_popup_rl_root, "field 'rlRoot'"), R.id.i_popup_rl_root, "field 'rlRoot'");
    target.tvName = finder.castView(finder.<View>findRequiredView(source, R.id.i_popup_tv_name, "field 'tvName'"), R.id.i_popup_tv_name, "field 'tvName'");
    target.tvDesc = finder.castView(finder.<View>findRequiredView(source, R.id.i_popup_tv_desc, "field 'tvDesc'"), R.id.i_popup_tv_desc, "field 'tvDesc'");
    target.cbCheck = finder.castView(finder.<View>findRequiredView(source, R.id.i_popup_check, "field 'cbCheck'"), R.id.i_popup_check, "field 'cbCheck'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CommutingPopupListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Because target is nulled after clearing, any repeated unbind throws here, so each binding
      // is released once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rlRoot = null;
      target.tvName = null;
      target.tvDesc = null;
      target.cbCheck = null;
    }
  }
}
