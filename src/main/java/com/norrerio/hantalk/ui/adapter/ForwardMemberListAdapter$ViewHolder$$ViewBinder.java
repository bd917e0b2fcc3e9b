/*
 * Connects each view field of a member-row holder to its view by resource id, then later clears
 * those same fields. bind creates the unbinder first, then fills sixteen fields one by one. Each
 * lookup fails if the id is missing from the source, and the field description is used in the
 * error. The returned unbinder keeps the holder until unbind is called once. A second unbind
 * throws, because the holder reference is already null.
 */
package com.norrerio.hantalk.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class ForwardMemberListAdapter$ViewHolder$$ViewBinder<T extends ForwardMemberListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Holds the bound holder. A null target means unbind has already run.
   */
  protected static class InnerUnbinder<T extends ForwardMemberListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the same sixteen fields that bind assigns. A field added to bind but not here would
     * keep its view after unbind.
     */
    protected void clearViews(T target) {
      target.rlRoot = null;
      target.ivIcon = null;
      target.ivDepartment = null;
      target.llProfile = null;
      target.tvName = null;
      target.tvDuty = null;
      target.tvCompany = null;
      target.tvTeam = null;
      target.tvDepartment = null;
      target.rlRight = null;
      target.llStatusContainer = null;
      target.tvStatus = null;
      target.tvStateLabel = null;
      target.tvStatePc = null;
      target.ivSelect = null;
      target.btnMore = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled only after a successful clear, so a repeated unbind fails here
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }
  }

  /**
   * Subclasses may override this to return an InnerUnbinder subclass, for example one whose
   * clearViews clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // If a later lookup throws, the exception escapes and this unbinder is never returned to the
    // caller.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, and castView converts the view to
    // the field's declared type. The string names the field in either error.
    target.rlRoot = finder.castView(finder.findRequiredView(source, R.id.i_common_member_rl_root, "field 'rlRoot'"), R.id.i_common_member_rl_root, "field 'rlRoot'");
    target.ivIcon = finder.castView(finder.findRequiredView(source, R.id.i_common_member_iv_icon, "field 'ivIcon'"), R.id.i_common_member_iv_icon, "field 'ivIcon'");
    target.ivDepartment = finder.castView(finder.findRequiredView(source, R.id.i_common_member_iv_department, "field 'ivDepartment'"), R.id.i_common_member_iv_department, "field 'ivDepartment'");
    target.llProfile = finder.castView(finder.findRequiredView(source, R.id.i_common_member_ll_profile, "field 'llProfile'"), R.id.i_common_member_ll_profile, "field 'llProfile'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.i_common_member_tv_name, "field 'tvName'"), R.id.i_common_member_tv_name, "field 'tvName'");
    target.tvDuty = finder.castView(finder.findRequiredView(source, R.id.i_common_member_tv_duty, "field 'tvDuty'"), R.id.i_common_member_tv_duty, "field 'tvDuty'");
    // The company and team fields use ids without the member prefix, unlike their neighbours.
    target.tvCompany = finder.castView(finder.findRequiredView(source, R.id.i_common_tv_company, "field 'tvCompany'"), R.id.i_common_tv_company, "field 'tvCompany'");
    target.tvTeam = finder.castView(finder.findRequiredView(source, R.id.i_common_tv_team, "field 'tvTeam'"), R.id.i_common_tv_team, "field 'tvTeam'");
    target.tvDepartment = finder.castView(finder.findRequiredView(source, R.id.i_common_member_tv_department_name, "field 'tvDepartment'"), R.id.i_common_member_tv_department_name, "field 'tvDepartment'");
    target.rlRight = finder.castView(finder.findRequiredView(source, R.id.i_common_member_rl_right, "field 'rlRight'"), R.id.i_common_member_rl_right, "field 'rlRight'");
    target.llStatusContainer = finder.castView(finder.findRequiredView(source, R.id.i_common_member_ll_status, "field 'llStatusContainer'"), R.id.i_common_member_ll_status, "field 'llStatusContainer'");
    target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.i_common_member_tv_status, "field 'tvStatus'"), R.id.i_common_member_tv_status, "field 'tvStatus'");
    target.tvStateLabel = finder.castView(finder.findRequiredView(source, R.id.i_common_member_tv_state_label, "field 'tvStateLabel'"), R.id.i_common_member_tv_state_label, "field 'tvStateLabel'");
    target.tvStatePc = finder.castView(finder.findRequiredView(source, R.id.i_common_member_tv_state_pc, "field 'tvStatePc'"), R.id.i_common_member_tv_state_pc, "field 'tvStatePc'");
    target.ivSelect = finder.castView(finder.findRequiredView(source, R.id.i_common_member_iv_select, "field 'ivSelect'"), R.id.i_common_member_iv_select, "field 'ivSelect'");
    target.btnMore = finder.castView(finder.findRequiredView(source, R.id.i_common_member_btn_more, "field 'btnMore'"), R.id.i_common_member_btn_more, "field 'btnMore'");
    // The caller keeps this and calls unbind when the holder's views go away.
    return unbinder;
  }
}
