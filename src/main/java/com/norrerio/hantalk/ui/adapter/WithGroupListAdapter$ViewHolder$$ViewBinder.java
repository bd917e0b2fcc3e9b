/*
 * Fills the four view fields of a WithGroupListAdapter.ViewHolder by finding each required id in
 * the source and casting it to the field's type. It returns an InnerUnbinder that nulls the same
 * fields. bind has to run before the holder's fields are read, and unbind runs once; a second call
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

import de.hdodenhof.circleimageview.CircleImageView;

public class WithGroupListAdapter$ViewHolder$$ViewBinder<T extends WithGroupListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // llRoot is assigned a RelativeLayout, and the cast fails if the view with that id has another
    // type.
    target.llRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.i_with_group_rl_root, "field 'llRoot'"), R.id.i_with_group_rl_root, "field 'llRoot'");
    target.ivIcon = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.i_with_group_civ_icon, "field 'ivIcon'"), R.id.i_with_group_civ_icon, "field 'ivIcon'");
    target.ivBadge = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.i_with_group_iv_badge, "field 'ivBadge'"), R.id.i_with_group_iv_badge, "field 'ivBadge'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_with_group_tv_name, "field 'tvName'"), R.id.i_with_group_tv_name, "field 'tvName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WithGroupListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target doubles as the "already unbound" flag set below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Keep in step with bind, or a field keeps its view after unbind.
     */
    protected void releaseViews(T target) {
      target.llRoot = null;
      target.ivIcon = null;
      target.ivBadge = null;
      target.tvName = null;
    }
  }
}
