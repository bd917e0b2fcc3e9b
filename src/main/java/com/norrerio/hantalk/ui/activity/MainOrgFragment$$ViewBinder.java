/*
 * Looks up the three views that a MainOrgFragment needs in the given source, casts each one to its
 * field type and stores it on the fragment. It then returns an unbinder that sets the same three
 * fields back to null. bind has to run before the fragment uses those fields. unbind works only
 * once, because a second call finds the target already cleared and throws.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.MemberView;

public class MainOrgFragment$$ViewBinder<T extends com.norrerio.hantalk.ui.activity.MainOrgFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // Each lookup and cast is given a description of the field, so a missing view or a view of the
    // wrong type is reported by the name of the field it was meant for.
    view = (View) finder.findRequiredView(source, R.id.a_organization_chart_detail_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.a_organization_chart_detail_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = (View) finder.findRequiredView(source, R.id.f_main_org_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.f_main_org_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.a_organization_chart_detail_memberview, "field 'mMemberView'");
    target.mMemberView = (MemberView) finder.castView(view, R.id.a_organization_chart_detail_memberview, "field 'mMemberView'");
    return viewBinding;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder, for example one that overrides
   * clearViews to null more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.norrerio.hantalk.ui.activity.MainOrgFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the reference makes unbind one-shot and releases the fragment.
      target = null;
    }

    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mSwipeRefreshLayout = null;
      target.mMemberView = null;
    }
  }
}
