/*
 * Binds the two view fields of the organization chart detail activity from its layout, after the
 * parent class has bound its own fields, and returns an unbinder that later clears those fields.
 * bind finds each required view by id, casts it to the field's type and assigns it to the target.
 * createUnbinder is the hook that supplies the InnerUnbinder. The unbinder holds the activity
 * until unbind, which nulls the fields once and then lets go of the activity.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.MemberView;

public class OrganizationChartDetailActivity$$ViewBinder<T extends OrganizationChartDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent bind runs first, so the fields declared in BaseActivity are filled in before this
    // class's two.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // ButterKnife's findRequiredView fails when the id is absent from the layout, and the quoted
    // field description is used in that failure message.
    view = finder.findRequiredView(source, R.id.a_organization_chart_detail_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.a_organization_chart_detail_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_organization_chart_detail_memberview, "field 'mMemberView'");
    target.mMemberView = (MemberView) finder.castView(view, R.id.a_organization_chart_detail_memberview, "field 'mMemberView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrganizationChartDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mMemberView = null;
    }
  }
}
