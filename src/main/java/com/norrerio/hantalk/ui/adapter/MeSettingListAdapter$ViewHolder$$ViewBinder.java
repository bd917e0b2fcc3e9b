/*
 * Binds the setting row holder's fields to the views of whichever row layout it was built from,
 * and returns an unbinder that clears those fields again. Every lookup is optional because a
 * holder is built from one of two layouts. Views belonging to the other layout are expected to be
 * absent, and the matching fields stay unset.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class MeSettingListAdapter$ViewHolder$$ViewBinder<T extends MeSettingListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup passes the view and its id to castView, so a view of the wrong type is reported
    // against the field named in the message.
    target.llSettingRoot = finder.castView(
        finder.<View>findOptionalView(source, R.id.i_me_setting_ll_root, null), R.id.i_me_setting_ll_root, "field 'llSettingRoot'");
    target.tvSettingName = finder.castView(
        finder.<View>findOptionalView(source, R.id.i_me_setting_tv_header_name, null), R.id.i_me_setting_tv_header_name, "field 'tvSettingName'");
    target.llSettingChildContainer = finder.castView(
        finder.<View>findOptionalView(source, R.id.i_me_setting_ll_child_container, null), R.id.i_me_setting_ll_child_container, "field 'llSettingChildContainer'");
    // This is the only field typed as plain View, so it needs no cast.
    target.vFilterPadding = finder.findOptionalView(source, R.id.i_me_filter_v_padding, null);
    target.flFilterRoot = finder.castView(
        finder.<View>findOptionalView(source, R.id.i_me_filter_fl_root, null), R.id.i_me_filter_fl_root, "field 'flFilterRoot'");
    target.tvFilterName = finder.castView(
        finder.<View>findOptionalView(source, R.id.i_me_filter_tv_name, null), R.id.i_me_filter_tv_name, "field 'tvFilterName'");
    target.swFilter = finder.castView(
        finder.<View>findOptionalView(source, R.id.i_me_filter_sw_filter, null), R.id.i_me_filter_sw_filter, "field 'swFilter'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MeSettingListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is rejected rather than ignored, so each unbinder can clear its holder
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the reference marks this unbinder as used, which is what the check above depends
      // on.
      target = null;
    }

    protected void clearViews(T target) {
      target.llSettingRoot = null;
      target.tvSettingName = null;
      target.llSettingChildContainer = null;
      target.vFilterPadding = null;
      target.flFilterRoot = null;
      target.tvFilterName = null;
      target.swFilter = null;
    }
  }
}
