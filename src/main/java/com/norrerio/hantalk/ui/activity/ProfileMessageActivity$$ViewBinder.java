/*
 * Binds the two annotated view fields of ProfileMessageActivity to views in the inflated layout
 * and returns an Unbinder that clears them again. bind first lets the parent binder fill the base
 * fields, then looks up each required view by id and casts it to the field type; the Unbinder
 * holds the activity until unbind nulls both fields.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.CountingEditText;

public class ProfileMessageActivity$$ViewBinder<T extends ProfileMessageActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // createUnbinder is a protected hook, so a subclass binder can return an InnerUnbinder whose
    // clearViews also resets its own fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_profile_message_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_profile_message_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mEditText = (CountingEditText) finder.castView((View) finder.findRequiredView(source, R.id.a_profile_message_edittext, "field 'mEditText'"), R.id.a_profile_message_edittext, "field 'mEditText'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProfileMessageActivity> implements Unbinder  {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws, so each Unbinder clears its bindings
      // once only.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mEditText = null;
    }
  }
}
