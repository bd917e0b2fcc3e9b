/*
 * Looks up each view that a ViewDefaultItem holder needs inside the given source, casts it to the
 * field's widget type and stores it on the holder. It then returns an Unbinder that later sets
 * those same fields to null. bind makes the unbinder first through createUnbinder, so a subclass
 * can supply its own InnerUnbinder. Each lookup passes the Finder a string naming the field, for
 * its error when the view is missing or of the wrong type. The unbinder can clear a binding only
 * once, because it forgets its target after clearing.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class PersonnelInfoAdapter$ViewDefaultItem$$ViewBinder<T extends PersonnelInfoAdapter.ViewDefaultItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups and tied to the same target, so it clears exactly the fields
    // assigned in this method.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // The title row is bound for every default row, but the adapter shows it only on the first
    // one, at position 0.
    view = finder.findRequiredView(source, R.id.i_personnel_info_ll_title_container, "field 'llTitleContainer'");
    target.llTitleContainer = (LinearLayout) finder.castView(view, R.id.i_personnel_info_ll_title_container, "field 'llTitleContainer'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.i_personnel_info_tv_title, "field 'tvTitle'");
    // Both the education and the appointment containers are bound even though this holder never
    // shows them; its constructor sets them to GONE, which needs non-null fields.
    view = finder.findRequiredView(source, R.id.i_personnel_info_ll_education_container, "field 'llEducationContainer'");
    target.llEducationContainer = (LinearLayout) finder.castView(view, R.id.i_personnel_info_ll_education_container, "field 'llEducationContainer'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_ll_appointment_container, "field 'llAppointmentContainer'");
    target.llAppointmentContainer = (LinearLayout) finder.castView(view, R.id.i_personnel_info_ll_appointment_container, "field 'llAppointmentContainer'");
    // The default container is the one section this holder makes visible. Its content text views
    // follow.
    view = finder.findRequiredView(source, R.id.i_personnel_info_ll_default_container, "field 'llDefaultContainer'");
    target.llDefaultContainer = (LinearLayout) finder.castView(view, R.id.i_personnel_info_ll_default_container, "field 'llDefaultContainer'");
    // Twelve content text views, one per field of a default row, are bound from here on. The
    // adapter's onBindViewHolder fills them in the same order from the row's data.
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_emp_nm, "field 'tvEmpNm'");
    target.tvEmpNm = (TextView) finder.castView(view, R.id.i_personnel_info_tv_emp_nm, "field 'tvEmpNm'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_emp_no, "field 'tvEmpNo'");
    target.tvEmpNo = (TextView) finder.castView(view, R.id.i_personnel_info_tv_emp_no, "field 'tvEmpNo'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_age_sex, "field 'tvAgeSex'");
    target.tvAgeSex = (TextView) finder.castView(view, R.id.i_personnel_info_tv_age_sex, "field 'tvAgeSex'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_company_nm, "field 'tvCompanyNm'");
    target.tvCompanyNm = (TextView) finder.castView(view, R.id.i_personnel_info_tv_company_nm, "field 'tvCompanyNm'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_org_nm, "field 'tvOrgNm'");
    target.tvOrgNm = (TextView) finder.castView(view, R.id.i_personnel_info_tv_org_nm, "field 'tvOrgNm'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_grd_duty_nm, "field 'tvGrdDutyNm'");
    target.tvGrdDutyNm = (TextView) finder.castView(view, R.id.i_personnel_info_tv_grd_duty_nm, "field 'tvGrdDutyNm'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_job_group_job_nm, "field 'tvJobGroupJobNm'");
    target.tvJobGroupJobNm = (TextView) finder.castView(view, R.id.i_personnel_info_tv_job_group_job_nm, "field 'tvJobGroupJobNm'");
    // Lookups are independent of each other, so reordering these pairs changes nothing as long as
    // each field keeps its own view id.
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_in_offi_yn, "field 'tvInOffiYn'");
    target.tvInOffiYn = (TextView) finder.castView(view, R.id.i_personnel_info_tv_in_offi_yn, "field 'tvInOffiYn'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_enter_sch, "field 'tvEnterSch'");
    target.tvEnterSch = (TextView) finder.castView(view, R.id.i_personnel_info_tv_enter_sch, "field 'tvEnterSch'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_group_ymd, "field 'tvGroupYmd'");
    target.tvGroupYmd = (TextView) finder.castView(view, R.id.i_personnel_info_tv_group_ymd, "field 'tvGroupYmd'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_comp_ymd, "field 'tvCompYmd'");
    target.tvCompYmd = (TextView) finder.castView(view, R.id.i_personnel_info_tv_comp_ymd, "field 'tvCompYmd'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_org_period, "field 'tvOrgPeriod'");
    target.tvOrgPeriod = (TextView) finder.castView(view, R.id.i_personnel_info_tv_org_period, "field 'tvOrgPeriod'");
    // The caller keeps this unbinder to undo the binding; until then the holder keeps references
    // to all seventeen views.
    return unbinder;
  }

  /**
   * Protected hook so a subclass can return a different InnerUnbinder for the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the bound holder until unbind; once it is cleared, the null target marks the binding as
   * already undone.
   */
  protected static class InnerUnbinder<T extends PersonnelInfoAdapter.ViewDefaultItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws here rather than clearing a holder this unbinder no
      // longer owns.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls all seventeen fields set by bind, in the same order. A field added to bind without a
     * matching line here would keep its view referenced after unbinding.
     */
    protected void clearFields(T target) {
      target.llTitleContainer = null;
      target.tvTitle = null;
      target.llEducationContainer = null;
      target.llAppointmentContainer = null;
      target.llDefaultContainer = null;
      target.tvEmpNm = null;
      target.tvEmpNo = null;
      target.tvAgeSex = null;
      target.tvCompanyNm = null;
      target.tvOrgNm = null;
      target.tvGrdDutyNm = null;
      target.tvJobGroupJobNm = null;
      target.tvInOffiYn = null;
      target.tvEnterSch = null;
      target.tvGroupYmd = null;
      target.tvCompYmd = null;
      target.tvOrgPeriod = null;
    }
  }
}
