/*
 * Binds the device row's four text views to the holder: name, remove action, last-access date and
 * registration date. It returns an unbinder that sets those fields back to null. bind fetches each
 * view through the Finder by id, casts it to the field type and assigns it in turn. The returned
 * object comes from createUnbinder, which subclasses can override to supply their own unbinder.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class DevicesListAdapter$ViewHolder$$ViewBinder<T extends DevicesListAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvDeviceName = finder.castView(finder.<View>findRequiredView(source, R.id.i_device_tv_name, "field 'tvDeviceName'"), R.id.i_device_tv_name, "field 'tvDeviceName'");
    target.tvDeviceRemove = finder.castView(finder.<View>findRequiredView(source, R.id.i_device_tv_remove, "field 'tvDeviceRemove'"), R.id.i_device_tv_remove, "field 'tvDeviceRemove'");
    target.tvLastAccessDate = finder.castView(finder.<View>findRequiredView(source, R.id.i_device_tv_last_access_date, "field 'tvLastAccessDate'"), R.id.i_device_tv_last_access_date, "field 'tvLastAccessDate'");
    target.tvRegistDate = finder.castView(finder.<View>findRequiredView(source, R.id.i_device_tv_registration_date, "field 'tvRegistDate'"), R.id.i_device_tv_registration_date, "field 'tvRegistDate'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DevicesListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Target is nulled after the first unbind, so a repeated call is rejected here rather than
      // clearing fields of a holder already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.tvDeviceName = null;
      target.tvDeviceRemove = null;
      target.tvLastAccessDate = null;
      target.tvRegistDate = null;
    }
  }
}
