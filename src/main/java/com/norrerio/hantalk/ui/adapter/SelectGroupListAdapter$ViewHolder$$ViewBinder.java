/*
 * Looks up the five views of a SelectGroupListAdapter row by resource id and stores them in the
 * holder's fields, then returns an unbinder that nulls those same five fields. bind has to run
 * before the holder touches any of its views. The returned unbinder works once: after the first
 * unbind its target reference is gone, so a second call throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectGroupListAdapter$ViewHolder$$ViewBinder<T extends SelectGroupListAdapter.ViewHolder> implements ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView requires the id to exist in the row layout. castView converts the view to
    // the field's declared type. The quoted field name only labels the error when either step
    // fails.
    target.rlRoot = finder.castView(finder.<View>findRequiredView(source, R.id.i_select_group_root, "field 'rlRoot'"), R.id.i_select_group_root, "field 'rlRoot'");
    target.ivIcon = finder.castView(finder.<View>findRequiredView(source, R.id.i_select_group_iv_icon, "field 'ivIcon'"), R.id.i_select_group_iv_icon, "field 'ivIcon'");
    target.tvName = finder.castView(finder.<View>findRequiredView(source, R.id.i_select_group_tv_name, "field 'tvName'"), R.id.i_select_group_tv_name, "field 'tvName'");
    target.ivCheck = finder.castView(finder.<View>findRequiredView(source, R.id.i_select_group_iv_check, "field 'ivCheck'"), R.id.i_select_group_iv_check, "field 'ivCheck'");
    target.ivHolder = finder.castView(finder.<View>findRequiredView(source, R.id.i_select_group_iv_holder, "field 'ivHolder'"), R.id.i_select_group_iv_holder, "field 'ivHolder'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends SelectGroupListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears exactly the fields bind filled, so the holder keeps no view references once unbound.
     */
    protected void clearFields(T target) {
      target.rlRoot = null;
      target.ivIcon = null;
      target.tvName = null;
      target.ivCheck = null;
      target.ivHolder = null;
    }

    /**
     * Fields are cleared before target is dropped, because clearFields needs the target. The null
     * target then marks the unbinder as used, which is what makes a repeat call throw.
     */
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
