/*
 * Fills the root, name and switch fields of an AppsSettingAdapter.ViewHolder by resource id and
 * returns an Unbinder that clears them. findRequiredView throws if an id is missing from source,
 * castView throws on a type mismatch, and the quoted field name is used in those errors.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class AppsSettingAdapter$ViewHolder$$ViewBinder<T extends AppsSettingAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.i_apps_setting_fl_root, "field 'flRoot'");
    target.flRoot = finder.castView(view, R.id.i_apps_setting_fl_root, "field 'flRoot'");
    view = finder.findRequiredView(source, R.id.i_apps_setting_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.i_apps_setting_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.i_apps_setting_switch, "field 'swFavorite'");
    target.swFavorite = finder.castView(view, R.id.i_apps_setting_switch, "field 'swFavorite'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AppsSettingAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so calling unbind twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass binder can extend the clearing.
     */
    protected void unbind(T target) {
      target.flRoot = null;
      target.tvName = null;
      target.swFavorite = null;
    }
  }
}
