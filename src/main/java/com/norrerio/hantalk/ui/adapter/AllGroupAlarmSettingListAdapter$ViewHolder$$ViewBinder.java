/*
 * Fills the six view fields of an AllGroupAlarmSettingListAdapter.ViewHolder from a row layout and
 * returns an Unbinder that later clears them. Each view is looked up by resource id with
 * findRequiredView, which throws if the id is missing from source, then cast to the field's type
 * by castView. The quoted field name appears in either failure message.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class AllGroupAlarmSettingListAdapter$ViewHolder$$ViewBinder<T extends AllGroupAlarmSettingListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it holds the same target that the lines below
    // fill in.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.i_select_group_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.i_select_group_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.i_select_group_iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.i_select_group_iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.i_select_group_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.i_select_group_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.i_select_group_iv_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.i_select_group_iv_check, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.i_select_group_iv_holder, "field 'ivHolder'");
    target.ivHolder = finder.castView(view, R.id.i_select_group_iv_holder, "field 'ivHolder'");
    view = finder.findRequiredView(source, R.id.i_select_group_iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.i_select_group_iv_arrow, "field 'ivArrow'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AllGroupAlarmSettingListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass binder can clear extra fields and then call this one.
     */
    protected void unbind(T target) {
      target.rlRoot = null;
      target.ivIcon = null;
      target.tvName = null;
      target.ivCheck = null;
      target.ivHolder = null;
      target.ivArrow = null;
    }
  }
}
