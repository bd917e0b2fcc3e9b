/*
 * Looks up each view that a ViewAppointmentItem holder needs inside the given source, casts it to
 * the field's widget type and stores it on the holder. It then returns an Unbinder that later sets
 * those same fields to null. bind makes the unbinder first through createUnbinder, so a subclass
 * can supply its own InnerUnbinder. Each lookup passes the Finder a string naming the field, for
 * its error when the view is missing or of the wrong type. Each binding can be undone once: the
 * unbinder drops its target after clearing, and a second unbind throws.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class PersonnelInfoAdapter$ViewAppointmentItem$$ViewBinder<T extends PersonnelInfoAdapter.ViewAppointmentItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Made before any lookup and tied to the same target, so it clears exactly the fields assigned
    // below.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // All three section containers are bound, not just the appointment one, because the holder's
    // constructor hides the default and education containers and would fail on a null field.
    view = finder.findRequiredView(source, R.id.i_personnel_info_ll_title_container, "field 'llTitleContainer'");
    target.llTitleContainer = (LinearLayout) finder.castView(view, R.id.i_personnel_info_ll_title_container, "field 'llTitleContainer'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.i_personnel_info_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_ll_default_container, "field 'llDefaultContainer'");
    target.llDefaultContainer = (LinearLayout) finder.castView(view, R.id.i_personnel_info_ll_default_container, "field 'llDefaultContainer'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_ll_education_container, "field 'llEducationContainer'");
    target.llEducationContainer = (LinearLayout) finder.castView(view, R.id.i_personnel_info_ll_education_container, "field 'llEducationContainer'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_ll_appointment_container, "field 'llAppointmentContainer'");
    target.llAppointmentContainer = (LinearLayout) finder.castView(view, R.id.i_personnel_info_ll_appointment_container, "field 'llAppointmentContainer'");
    // The four appointment content views follow; each lookup is independent, so their order does
    // not matter.
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_cam_ymd, "field 'tvCamYmd'");
    target.tvCamYmd = (TextView) finder.castView(view, R.id.i_personnel_info_tv_cam_ymd, "field 'tvCamYmd'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_appointment_company_nm, "field 'tvAppointmentCompanyNm'");
    target.tvAppointmentCompanyNm = (TextView) finder.castView(view, R.id.i_personnel_info_tv_appointment_company_nm, "field 'tvAppointmentCompanyNm'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_appointment_org_nm, "field 'tvAppointmentOrgNm'");
    target.tvAppointmentOrgNm = (TextView) finder.castView(view, R.id.i_personnel_info_tv_appointment_org_nm, "field 'tvAppointmentOrgNm'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_appointment_type_nm, "field 'tvAppointmentTypeNm'");
    target.tvAppointmentTypeNm = (TextView) finder.castView(view, R.id.i_personnel_info_tv_appointment_type_nm, "field 'tvAppointmentTypeNm'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass can return a different InnerUnbinder for the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind; a null target also marks the binding as already cleared.
   */
  protected static class InnerUnbinder<T extends PersonnelInfoAdapter.ViewAppointmentItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same binding fails here instead of touching a holder it no longer
      // owns.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls the nine fields that bind assigned; any field added to bind needs a matching line
     * here, or the holder keeps that view after unbinding.
     */
    protected void clearFields(T target) {
      target.llTitleContainer = null;
      target.tvTitle = null;
      target.llDefaultContainer = null;
      target.llEducationContainer = null;
      target.llAppointmentContainer = null;
      target.tvCamYmd = null;
      target.tvAppointmentCompanyNm = null;
      target.tvAppointmentOrgNm = null;
      target.tvAppointmentTypeNm = null;
    }
  }
}
