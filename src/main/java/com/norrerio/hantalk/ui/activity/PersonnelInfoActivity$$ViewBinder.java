/*
 * Wires the personnel info screen's views into the activity's fields and sends clicks on the
 * profile image to onClickProfileImage. bind runs the parent binder first. It then finds each
 * required view by id, casts it to the field's type and assigns it. The unbinder it returns later
 * nulls those fields and removes the click listener, and it can be used only once.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class PersonnelInfoActivity$$ViewBinder<T extends PersonnelInfoActivity>
          extends BaseActivity$$ViewBinder<T> {
  /**
   * Protected so that a subclass binder can supply its own unbinder; bind always gets its unbinder
   * through this method.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target,
      Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mCoordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.a_personnel_info_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_personnel_info_coordinatorlayout, "field 'mCoordinatorLayout'");
    View view;
    // The profile view is looked up once and used three ways: it is cast into mIvProfile, kept in
    // the unbinder, and given the click listener.
    view = finder.findRequiredView(source, R.id.a_personnel_info_iv_profile, "field 'mIvProfile' and method 'onClickProfileImage'");
    target.mIvProfile = finder.castView(view, R.id.a_personnel_info_iv_profile, "field 'mIvProfile'");
    // The view is kept here because unbindViews needs it to detach the listener even after the
    // target's field has been cleared.
    unbinder.profileImage = view;
    // The debouncing listener passes a click to the activity's handler without passing the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProfileImage();
      }
    });
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.a_personnel_info_tv_name, "field 'mTvName'"), R.id.a_personnel_info_tv_name, "field 'mTvName'");
    target.mTvOrg = finder.castView(finder.findRequiredView(source, R.id.a_personnel_info_tv_org, "field 'mTvOrg'"), R.id.a_personnel_info_tv_org, "field 'mTvOrg'");
    target.mTvEmail = finder.castView(finder.findRequiredView(source, R.id.a_personnel_info_tv_email, "field 'mTvEmail'"), R.id.a_personnel_info_tv_email, "field 'mTvEmail'");
    target.mTvTel = finder.castView(finder.findRequiredView(source, R.id.a_personnel_info_tv_tel, "field 'mTvTel'"), R.id.a_personnel_info_tv_tel, "field 'mTvTel'");
    target.mTvCell = finder.castView(finder.findRequiredView(source, R.id.a_personnel_info_tv_cell, "field 'mTvCell'"), R.id.a_personnel_info_tv_cell, "field 'mTvCell'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.a_personnel_info_rv_personnel_info, "field 'mRecyclerView'"), R.id.a_personnel_info_rv_personnel_info, "field 'mRecyclerView'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends PersonnelInfoActivity> implements Unbinder {
    private T target;

    View profileImage;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: after the first unbind it is null, so a second call
      // throws instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mCoordinatorLayout = null;
      // Removing the listener means the view no longer holds a callback into the activity.
      profileImage.setOnClickListener(null);
      target.mIvProfile = null;
      target.mTvName = null;
      target.mTvOrg = null;
      target.mTvEmail = null;
      target.mTvTel = null;
      target.mTvCell = null;
      target.mRecyclerView = null;
    }
  }
}
