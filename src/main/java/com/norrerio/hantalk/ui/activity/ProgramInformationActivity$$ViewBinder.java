/*
 * Binds ProgramInformationActivity's two version TextViews and its CoordinatorLayout to views by
 * id, after the parent binder has bound the base fields. Each lookup uses findRequiredView, which
 * fails with the quoted field name if the id is missing, then casts the view to the field type.
 * The returned Unbinder keeps the activity until unbind sets all three fields to null.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class ProgramInformationActivity$$ViewBinder<T extends ProgramInformationActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // Created before the lookups through a protected hook, so a subclass binder can return an
    // InnerUnbinder whose clearViews resets extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.mTvCurrentVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.a_program_information_tv_current_version, "field 'mTvCurrentVersion'"), R.id.a_program_information_tv_current_version, "field 'mTvCurrentVersion'");
    target.mTvLatestVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.a_program_information_tv_latest_version, "field 'mTvLatestVersion'"), R.id.a_program_information_tv_latest_version, "field 'mTvLatestVersion'");
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_program_information_cl, "field 'mCoordinatorLayout'"), R.id.a_program_information_cl, "field 'mCoordinatorLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProgramInformationActivity> implements Unbinder  {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Throws on a repeat call, since target is already null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must null every field that bind assigns, or a view reference stays on the activity after
     * unbinding.
     */
    protected void clearViews(T target) {
      target.mTvCurrentVersion = null;
      target.mTvLatestVersion = null;
      target.mCoordinatorLayout = null;
    }
  }
}
