/*
 * Binds the activity's coordinator layout and selectable member view from the source once the
 * parent binder has bound its own views. It returns an unbinder that sets those two fields back to
 * null, and a second unbind throws.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.SelectableMemberView;

public class InviteMemberActivity$$ViewBinder<T extends InviteMemberActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The parent binder runs first so the BaseActivity fields are in place before this class fills
    // in its own two.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // so both views must exist in a_invite_member.
    view = finder.findRequiredView(source, R.id.a_invite_member_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.a_invite_member_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_invite_member_selectable_member_view, "field 'mMemberView'");
    target.mMemberView = (SelectableMemberView) finder.castView(view, R.id.a_invite_member_selectable_member_view, "field 'mMemberView'");
    return unbinder;
  }

  /**
   * Subclass binders can override this to return an unbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends InviteMemberActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target field doubles as the bound flag: once it is cleared, a repeat unbind throws
      // instead of touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mCoordinatorLayout = null;
      target.mMemberView = null;
    }
  }
}
