/*
 * Binds the cache-size text view and attaches a click handler to the delete row that calls the
 * activity's onClickSettingButton. bind applies the base bindings first, then these, and keeps the
 * row in the unbinder. On unbind, the unbinder clears the field and removes the listener. unbind
 * may run only once.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class ManageStorageSettingActivity$$ViewBinder<T extends ManageStorageSettingActivity> extends BaseActivity$$ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.a_setting_manage_storage_txt_cache_data, "field 'cacheDataTxt'");
    target.cacheDataTxt = finder.<TextView>castView(view, R.id.a_setting_manage_storage_txt_cache_data, "field 'cacheDataTxt'");
    view = finder.findRequiredView(source, R.id.a_setting_manage_storage_delete_rl, "method 'onClickSettingButton'");
    // The row is kept here so unbindFields can remove its listener later. Without it, the row
    // would keep holding the target activity.
    unbinder.deleteView = view;
    // Debouncing means rapid repeated taps on the row don't call the handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSettingButton(clickedView);
      }
    });
    return unbinder;
  }

  protected static class InnerUnbinder<T extends ManageStorageSettingActivity> implements Unbinder {
    private T target;

    View deleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      target.cacheDataTxt = null;
      // Removing the listener drops the anonymous class's reference to the target.
      deleteView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target was set to null the first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }
  }
}
