/*
 * Binds the app tile holder's icon, badge and name fields to the views of the app tile layout, and
 * returns an unbinder that nulls them again. All three views are required, so a missing id fails
 * at bind time.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class MyAppsAdapter$ViewHolder$$ViewBinder<T extends MyAppsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.ivIcon = finder.castView(
        finder.<View>findRequiredView(source, R.id.i_my_apps_iv_icon, "field 'ivIcon'"), R.id.i_my_apps_iv_icon, "field 'ivIcon'");
    // The badge view must be a TextView; castView reports a type mismatch against the named field.
    target.tvBadge = finder.castView(
        finder.<View>findRequiredView(source, R.id.i_my_apps_tv_badge, "field 'tvBadge'"), R.id.i_my_apps_tv_badge, "field 'tvBadge'");
    target.tvName = finder.castView(
        finder.<View>findRequiredView(source, R.id.i_my_apps_tv_name, "field 'tvName'"), R.id.i_my_apps_tv_name, "field 'tvName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyAppsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.ivIcon = null;
      target.tvBadge = null;
      target.tvName = null;
    }
  }
}
