/*
 * Binds the hash-tag editing screen's coordinator layout and text field into the activity's
 * fields, after the base binder has bound its own views. It returns an unbinder that sets those
 * fields back to null. findRequiredView fails when a view id is missing from the layout, and
 * castView converts the found view to the field's type. The unbinder works only once, and a second
 * call throws.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class ModifyHashTagActivity$$ViewBinder<T extends ModifyHashTagActivity>
    extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base views are bound first, so the fields of the parent activity are set before those of
    // this screen.
    super.bind(finder, target, source);

    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.a_modify_hash_tag_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.a_modify_hash_tag_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_modify_hash_tag_edittext, "field 'mEditText'");
    target.mEditText = (EditText) finder.castView(view, R.id.a_modify_hash_tag_edittext, "field 'mEditText'");

    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder whose clearFields also clears their own
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ModifyHashTagActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      // Dropping the target here is what makes the null check above reject a second unbind.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mCoordinatorLayout = null;
      target.mEditText = null;
    }
  }
}
