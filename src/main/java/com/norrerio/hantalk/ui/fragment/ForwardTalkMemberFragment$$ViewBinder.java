/*
 * Binds the fragment's coordinator layout and selectable member view from a layout source into its
 * fields through ButterKnife's Finder. It returns an unbinder that clears those fields. bind must
 * run before the fields are used, and unbind nulls them once and rejects a second call.
 */
package com.norrerio.hantalk.ui.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.ForwardSelectableMemberView;

public class ForwardTalkMemberFragment$$ViewBinder<T extends ForwardTalkMemberFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first and holds the target, so it can later clear the fields
    // assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given field description when the id is absent, and castView
    // checks the view's type before assignment.
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_invite_member_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_invite_member_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mMemberView = (ForwardSelectableMemberView) finder.castView((View) finder.findRequiredView(source, R.id.a_invite_member_selectable_member_view, "field 'mMemberView'"), R.id.a_invite_member_selectable_member_view, "field 'mMemberView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norrerio.hantalk.ui.fragment.ForwardTalkMemberFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null afterwards marks the unbinder as spent, so a second call ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mCoordinatorLayout = null;
      target.mMemberView = null;
    }
  }
}
