/*
 * Finds each view of a member row by its resource id and stores it, cast to its declared type, in
 * the matching field of a LikeListAdapter.ViewHolder. bind returns an InnerUnbinder that holds the
 * holder until unbind nulls those same fields. bind must come first, and unbind works once: it
 * drops its target after clearing, so a second call throws.
 */
package com.norrerio.hantalk.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class LikeListAdapter$ViewHolder$$ViewBinder<T extends LikeListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable factory before any lookup, so a subclass can return
    // an InnerUnbinder that also clears its own fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The description string names the field in the failure raised when the id is not found in the
    // row, so a bound holder never keeps a null view here.
    target.rlRoot = (android.widget.RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.i_common_member_rl_root, "field 'rlRoot'"), R.id.i_common_member_rl_root, "field 'rlRoot'");
    target.ivIcon = (de.hdodenhof.circleimageview.CircleImageView) finder.castView(finder.findRequiredView(source, R.id.i_common_member_iv_icon, "field 'ivIcon'"), R.id.i_common_member_iv_icon, "field 'ivIcon'");
    target.ivDepartment = (android.widget.ImageView) finder.castView(finder.findRequiredView(source, R.id.i_common_member_iv_department, "field 'ivDepartment'"), R.id.i_common_member_iv_department, "field 'ivDepartment'");
    target.tvName = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.i_common_member_tv_name, "field 'tvName'"), R.id.i_common_member_tv_name, "field 'tvName'");
    target.tvDate = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.i_common_member_tv_date, "field 'tvDate'"), R.id.i_common_member_tv_date, "field 'tvDate'");
    target.tvDuty = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.i_common_member_tv_duty, "field 'tvDuty'"), R.id.i_common_member_tv_duty, "field 'tvDuty'");
    target.tvCompany = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.i_common_tv_company, "field 'tvCompany'"), R.id.i_common_tv_company, "field 'tvCompany'");
    target.tvBetween = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.i_common_tv_between, "field 'tvBetween'"), R.id.i_common_tv_between, "field 'tvBetween'");
    target.tvDepartmentName = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.i_common_member_tv_department_name, "field 'tvDepartmentName'"), R.id.i_common_member_tv_department_name, "field 'tvDepartmentName'");
    target.rlRight = (android.widget.RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.i_common_member_rl_right, "field 'rlRight'"), R.id.i_common_member_rl_right, "field 'rlRight'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the holder only between bind and unbind.
   */
  protected static class InnerUnbinder<T extends LikeListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls exactly the ten fields bind set, so the views can be released while the holder object
     * itself may live on.
     */
    protected void clearFields(T target) {
      target.rlRoot = null;
      target.ivIcon = null;
      target.ivDepartment = null;
      target.tvName = null;
      target.tvDate = null;
      target.tvDuty = null;
      target.tvCompany = null;
      target.tvBetween = null;
      target.tvDepartmentName = null;
      target.rlRight = null;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so its null state tells whether this unbinder already
      // ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
