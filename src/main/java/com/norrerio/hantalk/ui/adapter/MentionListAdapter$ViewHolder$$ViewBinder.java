/*
 * Binds the mention row holder's five fields to views in the shared member row layout, and returns
 * an unbinder that later sets them back to null. Every view is a required lookup, so a layout
 * missing any of these ids fails at bind time instead of leaving a null field.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MentionListAdapter$ViewHolder$$ViewBinder<T extends MentionListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The field description in the message appears in the error if the view is missing or has an
    // unexpected type.
    target.rlRoot = finder.castView(
        finder.<View>findRequiredView(source, R.id.i_common_member_rl_root, "field 'rlRoot'"), R.id.i_common_member_rl_root, "field 'rlRoot'");
    target.ivIcon = finder.castView(
        finder.<View>findRequiredView(source, R.id.i_common_member_iv_icon, "field 'ivIcon'"), R.id.i_common_member_iv_icon, "field 'ivIcon'");
    target.tvName = finder.castView(
        finder.<View>findRequiredView(source, R.id.i_common_member_tv_name, "field 'tvName'"), R.id.i_common_member_tv_name, "field 'tvName'");
    target.tvDuty = finder.castView(
        finder.<View>findRequiredView(source, R.id.i_common_member_tv_duty, "field 'tvDuty'"), R.id.i_common_member_tv_duty, "field 'tvDuty'");
    target.tvCompanyAndTeam = finder.castView(
        finder.<View>findRequiredView(source, R.id.i_common_tv_company, "field 'tvCompanyAndTeam'"), R.id.i_common_tv_company, "field 'tvCompanyAndTeam'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MentionListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, so each unbinder clears its holder exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.rlRoot = null;
      target.ivIcon = null;
      target.tvName = null;
      target.tvDuty = null;
      target.tvCompanyAndTeam = null;
    }
  }
}
