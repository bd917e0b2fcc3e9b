/*
 * Binds the device list and the coordinator layout from the settings screen's layout into the
 * activity's fields, and returns an unbinder that clears them again. bind first applies the base
 * activity's bindings, then finds each view by id, casts it to the field's type and assigns it.
 * The unbinder keeps the target only until its first unbind call.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class ManageDevicesSettingActivity$$ViewBinder<T extends ManageDevicesSettingActivity> extends BaseActivity$$ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The superclass binds its own fields first, so the base activity's views are set before these
    // two.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error ButterKnife raises when the view is not
    // in the layout.
    view = finder.findRequiredView(source, R.id.a_setting_manage_device_info_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.a_setting_manage_device_info_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.a_setting_manage_devices_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.<CoordinatorLayout>castView(view, R.id.a_setting_manage_devices_coordinatorlayout, "field 'mCoordinatorLayout'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends ManageDevicesSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      target.mRecyclerView = null;
      target.mCoordinatorLayout = null;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }
  }
}
