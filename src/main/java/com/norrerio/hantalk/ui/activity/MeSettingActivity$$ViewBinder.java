/*
 * Binds and clears the two views of the settings screen. bind first runs the parent binder, then
 * finds each required view by id in source and casts it into the matching field of the target. The
 * returned unbinder nulls the same two fields, so it must stay paired with the target it was
 * created for.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class MeSettingActivity$$ViewBinder<T extends MeSettingActivity> extends BaseActivity$$ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails with the given field description if the layout lacks this id, so the
    // layout and the activity fields must stay in step.
    view = finder.findRequiredView(source, R.id.a_me_setting_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.a_me_setting_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_me_setting_rv_categories, "field 'mRvCategories'");
    target.mRvCategories = finder.castView(view, R.id.a_me_setting_rv_categories, "field 'mRvCategories'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends MeSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mCoordinatorLayout = null;
      target.mRvCategories = null;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
