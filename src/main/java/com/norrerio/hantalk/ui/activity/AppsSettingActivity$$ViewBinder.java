/*
 * Binds the two view fields of AppsSettingActivity after the parent binder has bound its own
 * views, and returns an unbinder that clears them again. bind looks up each required view by id in
 * the source and casts it to the field's type before storing it on the target. The unbinder can be
 * used once: unbind nulls both fields and then drops its reference to the activity.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

// Generated code from Butter Knife. Do not modify!
public class AppsSettingActivity$$ViewBinder<T extends AppsSettingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.a_apps_setting_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.a_apps_setting_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_apps_setting_rv_favorites, "field 'mRvFavorites'");
    target.mRvFavorites = (RecyclerView) finder.castView(view, R.id.a_apps_setting_rv_favorites, "field 'mRvFavorites'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own InnerUnbinder with a wider clearViews.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AppsSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first clear, so a second unbind call fails here instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mRvFavorites = null;
    }
  }
}
