/*
 * Connects the ten view fields of the member list's row holder to views in a row layout by
 * resource id, and returns an object that later clears them. bind creates the unbinder first, then
 * performs a required lookup, a type-checked cast and an assignment for each field in order.
 * Unbinding clears the same ten fields and detaches the holder. It works only once: a second call
 * throws because the stored target is already null.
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

public class GroupMemberListAdapter$ViewHolder$$ViewBinder<T extends GroupMemberListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so it already holds the target. It is returned only after all ten
    // assignments succeed, and a failed lookup leaves the fields assigned so far in place.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // A required lookup fails when the row has no view with this id. The quoted text identifies
    // the field in that error.
    view = finder.findRequiredView(source, R.id.i_common_member_rl_root, "field 'rlRoot'");
    target.rlRoot = (RelativeLayout) finder.castView(view, R.id.i_common_member_rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.i_common_member_iv_icon, "field 'ivIcon'");
    // The cast fails, naming the field, unless the view really is a CircleImageView.
    target.ivIcon = (CircleImageView) finder.castView(view, R.id.i_common_member_iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.i_common_member_tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.i_common_member_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.i_common_member_tv_manager_badge, "field 'tvManagerBadge'");
    target.tvManagerBadge = (TextView) finder.castView(view, R.id.i_common_member_tv_manager_badge, "field 'tvManagerBadge'");
    view = finder.findRequiredView(source, R.id.i_common_member_tv_duty, "field 'tvDuty'");
    target.tvDuty = (TextView) finder.castView(view, R.id.i_common_member_tv_duty, "field 'tvDuty'");
    // This id does not use the member prefix the other ids share. It still has to match the id in
    // the inflated row layout.
    view = finder.findRequiredView(source, R.id.i_common_tv_company, "field 'tvCompany'");
    target.tvCompany = (TextView) finder.castView(view, R.id.i_common_tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.i_common_member_rl_right, "field 'rlRightLayout'");
    target.rlRightLayout = (RelativeLayout) finder.castView(view, R.id.i_common_member_rl_right, "field 'rlRightLayout'");
    view = finder.findRequiredView(source, R.id.i_common_member_ll_status, "field 'llStatus'");
    target.llStatus = (LinearLayout) finder.castView(view, R.id.i_common_member_ll_status, "field 'llStatus'");
    view = finder.findRequiredView(source, R.id.i_common_member_iv_select, "field 'ivSelect'");
    target.ivSelect = (ImageView) finder.castView(view, R.id.i_common_member_iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.i_common_member_btn_more, "field 'btnMore'");
    target.btnMore = (ImageButton) finder.castView(view, R.id.i_common_member_btn_more, "field 'btnMore'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can return an unbinder that also clears fields it adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GroupMemberListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the null check and the reset cannot be skipped. Nulling target is what makes a
     * second call fail fast.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must mirror the assignments in bind exactly, or a view would stay referenced after
     * unbinding.
     */
    protected void clearFields(T target) {
      target.rlRoot = null;
      target.ivIcon = null;
      target.tvName = null;
      target.tvManagerBadge = null;
      target.tvDuty = null;
      target.tvCompany = null;
      target.rlRightLayout = null;
      target.llStatus = null;
      target.ivSelect = null;
      target.btnMore = null;
    }
  }
}
