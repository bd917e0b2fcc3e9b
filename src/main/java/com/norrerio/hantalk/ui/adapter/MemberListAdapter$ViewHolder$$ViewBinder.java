/*
 * Binds each view of a member-list row to its field on a MemberListAdapter.ViewHolder by resource
 * id, and returns an unbinder that later sets those same fields back to null. bind looks up all
 * sixteen views through the Finder, casts each to its field's type and stores it on the target.
 * The unbinder keeps the target until unbind, which clears the fields once and then refuses a
 * second call.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberListAdapter$ViewHolder$$ViewBinder<T extends MemberListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Protected, so a subclass of this binder can return its own unbinder, for example one whose
   * clearFields also clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The unbinder is made first and holds the target, so whatever fields get set here are the ones
   * clearFields later nulls. The quoted "field '...'" text only names the field in the message
   * raised when a required view is missing or has the wrong type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.i_common_member_rl_root, "field 'rlRoot'");
    // castView casts to the field's declared type, so a layout view of a different class fails
    // here instead of at first use.
    target.rlRoot = finder.castView(view, R.id.i_common_member_rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.i_common_member_iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.i_common_member_iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.i_common_member_iv_department, "field 'ivDepartment'");
    target.ivDepartment = finder.castView(view, R.id.i_common_member_iv_department, "field 'ivDepartment'");
    view = finder.findRequiredView(source, R.id.i_common_member_ll_profile, "field 'llProfile'");
    target.llProfile = finder.castView(view, R.id.i_common_member_ll_profile, "field 'llProfile'");
    view = finder.findRequiredView(source, R.id.i_common_member_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.i_common_member_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.i_common_member_tv_duty, "field 'tvDuty'");
    target.tvDuty = finder.castView(view, R.id.i_common_member_tv_duty, "field 'tvDuty'");
    view = finder.findRequiredView(source, R.id.i_common_tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.i_common_tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.i_common_tv_team, "field 'tvTeam'");
    target.tvTeam = finder.castView(view, R.id.i_common_tv_team, "field 'tvTeam'");
    view = finder.findRequiredView(source, R.id.i_common_member_tv_department_name, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.i_common_member_tv_department_name, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.i_common_member_rl_right, "field 'rlRight'");
    target.rlRight = finder.castView(view, R.id.i_common_member_rl_right, "field 'rlRight'");
    view = finder.findRequiredView(source, R.id.i_common_member_ll_status, "field 'llStatusContainer'");
    target.llStatusContainer = finder.castView(view, R.id.i_common_member_ll_status, "field 'llStatusContainer'");
    view = finder.findRequiredView(source, R.id.i_common_member_tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.i_common_member_tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.i_common_member_tv_state_label, "field 'tvStateLabel'");
    target.tvStateLabel = finder.castView(view, R.id.i_common_member_tv_state_label, "field 'tvStateLabel'");
    view = finder.findRequiredView(source, R.id.i_common_member_tv_state_pc, "field 'tvStatePc'");
    target.tvStatePc = finder.castView(view, R.id.i_common_member_tv_state_pc, "field 'tvStatePc'");
    view = finder.findRequiredView(source, R.id.i_common_member_iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.i_common_member_iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.i_common_member_btn_more, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.i_common_member_btn_more, "field 'btnMore'");
    return unbinder;
  }

  /**
   * Holds the bound target only until unbind; the field going to null is what marks the bindings
   * as cleared.
   */
  protected static class InnerUnbinder<T extends MemberListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check can't be skipped by a subclass. A second call finds target
     * null and throws IllegalStateException instead of clearing again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must null every field that bind sets, here all sixteen, so the holder keeps no view
     * references after unbind.
     */
    protected void clearFields(T target) {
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
  }
}
