/*
 * Binds the commuting-button screen's views to the activity's fields and wires three click
 * handlers, after the base binder has done its own binding. bind looks up each required view by id
 * and casts it into the matching field. For the two check buttons and the close control it
 * installs a debouncing listener that calls the activity's handler. The returned unbinder keeps
 * those three clickable views so unbind can detach their listeners and null the fields, and it can
 * only run once.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class CommutingButtonActivity$$ViewBinder<T extends com.norrerio.hantalk.ui.activity.CommutingButtonActivity> extends com.norrerio.hantalk.ui.activity.BaseActivity$$ViewBinder<T> {
  /**
   * Holds the target and the views that received listeners; bind fills the three View fields
   * before it returns this unbinder.
   */
  protected static class InnerUnbinder<T extends com.norrerio.hantalk.ui.activity.CommutingButtonActivity> implements Unbinder {
    private T target;

    View checkNormalView;

    View checkUnusualView;

    View closeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Reverses what bind set: the four activity fields go to null and all three listeners are
     * removed. The close control has no field, only a listener.
     */
    protected void unbind(T target) {
      target.mCardView = null;
      target.mCoordinatorLayout = null;

      checkNormalView.setOnClickListener(null);
      target.mBtnCheckNormal = null;

      checkUnusualView.setOnClickListener(null);
      target.mBtnCheckUnusual = null;

      closeView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first call, so a second unbind throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.a_commuting_btn_cardview, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.a_commuting_btn_cardview, "field 'mCardView'");
    view = finder.findRequiredView(source, R.id.a_commuting_btn_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.a_commuting_btn_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_commuting_btn_check_normal, "field 'mBtnCheckNormal' and method 'onClickCommutingCheckNormal'");
    target.mBtnCheckNormal = finder.castView(view, R.id.a_commuting_btn_check_normal, "field 'mBtnCheckNormal'");
    // Kept so unbind can remove this listener later.
    unbinder.checkNormalView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommutingCheckNormal();
      }
    });
    view = finder.findRequiredView(source, R.id.a_commuting_btn_check_unusual, "field 'mBtnCheckUnusual' and method 'onClickCommutingCheckUnusual'");
    target.mBtnCheckUnusual = finder.castView(view, R.id.a_commuting_btn_check_unusual, "field 'mBtnCheckUnusual'");
    unbinder.checkUnusualView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommutingCheckUnusual();
      }
    });
    // The close view is looked up only for its click and is not stored in any activity field.
    view = finder.findRequiredView(source, R.id.a_commuting_btn_close, "method 'onClickClose'");
    unbinder.closeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    return unbinder;
  }
}
