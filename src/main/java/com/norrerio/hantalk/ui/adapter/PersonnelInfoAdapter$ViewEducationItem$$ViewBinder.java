/*
 * Looks up each view that a ViewEducationItem holder needs inside the given source, casts it to
 * the field's widget type and stores it on the holder. It then returns an Unbinder that later sets
 * those fields to null. bind makes the unbinder first through createUnbinder, so a subclass can
 * swap in its own InnerUnbinder. Each lookup passes the Finder a string naming the field, for its
 * error when the view is missing or of the wrong type. unbind works once per binding and throws on
 * a repeat.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class PersonnelInfoAdapter$ViewEducationItem$$ViewBinder<T extends PersonnelInfoAdapter.ViewEducationItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Made before any lookup and tied to the same target, so it clears exactly the fields assigned
    // below.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.i_personnel_info_ll_title_container, "field 'llTitleContainer'");
    target.llTitleContainer = (LinearLayout) finder.castView(view, R.id.i_personnel_info_ll_title_container, "field 'llTitleContainer'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.i_personnel_info_tv_title, "field 'tvTitle'");
    // The default and appointment containers are bound only so the holder's constructor can hide
    // them.
    view = finder.findRequiredView(source, R.id.i_personnel_info_ll_default_container, "field 'llDefaultContainer'");
    target.llDefaultContainer = (LinearLayout) finder.castView(view, R.id.i_personnel_info_ll_default_container, "field 'llDefaultContainer'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_ll_appointment_container, "field 'llAppointmentContainer'");
    target.llAppointmentContainer = (LinearLayout) finder.castView(view, R.id.i_personnel_info_ll_appointment_container, "field 'llAppointmentContainer'");
    // The education container is also the view whose bottom margin the adapter changes on the last
    // education row.
    view = finder.findRequiredView(source, R.id.i_personnel_info_ll_education_container, "field 'llEducationContainer'");
    target.llEducationContainer = (LinearLayout) finder.castView(view, R.id.i_personnel_info_ll_education_container, "field 'llEducationContainer'");
    // The five education content views follow; each lookup is independent, so their order does not
    // matter.
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_end_ym, "field 'tvEndYm'");
    target.tvEndYm = (TextView) finder.castView(view, R.id.i_personnel_info_tv_end_ym, "field 'tvEndYm'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_sch_nm, "field 'tvSchNm'");
    target.tvSchNm = (TextView) finder.castView(view, R.id.i_personnel_info_tv_sch_nm, "field 'tvSchNm'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_major_nm, "field 'tvMajorNm'");
    target.tvMajorNm = (TextView) finder.castView(view, R.id.i_personnel_info_tv_major_nm, "field 'tvMajorNm'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_sch_grd_nm, "field 'tvSchGrdNm'");
    target.tvSchGrdNm = (TextView) finder.castView(view, R.id.i_personnel_info_tv_sch_grd_nm, "field 'tvSchGrdNm'");
    view = finder.findRequiredView(source, R.id.i_personnel_info_tv_grad_nm, "field 'tvGradNm'");
    target.tvGradNm = (TextView) finder.castView(view, R.id.i_personnel_info_tv_grad_nm, "field 'tvGradNm'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass can return a different InnerUnbinder for the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind; a null target means this binding was already cleared.
   */
  protected static class InnerUnbinder<T extends PersonnelInfoAdapter.ViewEducationItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeat unbind fails here rather than clearing a holder this unbinder no longer owns.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls the ten fields bind assigned; any field added to bind needs a matching line here.
     */
    protected void clearFields(T target) {
      target.llTitleContainer = null;
      target.tvTitle = null;
      target.llDefaultContainer = null;
      target.llAppointmentContainer = null;
      target.llEducationContainer = null;
      target.tvEndYm = null;
      target.tvSchNm = null;
      target.tvMajorNm = null;
      target.tvSchGrdNm = null;
      target.tvGradNm = null;
    }
  }
}
