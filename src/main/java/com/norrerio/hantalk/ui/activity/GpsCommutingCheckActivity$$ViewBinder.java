/*
 * Butter Knife binder that fills the activity's view fields and routes the two check buttons'
 * clicks to its handlers. bind and the returned InnerUnbinder share the two button views: bind
 * records them so unbind can later detach their listeners and then clear the fields. bind must run
 * before unbind, and each unbinder can be used once.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

/**
 * Binds this activity's views and its check-in and check-out handlers after the base class has
 * bound its own. A missing required view makes binding throw.
 */
public class GpsCommutingCheckActivity$$ViewBinder<T extends GpsCommutingCheckActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Base bindings are applied before this class's own.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = new InnerUnbinder<T>(target);
    View view;
    target.mCoordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.a_commuting_check_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_commuting_check_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.a_commuting_check_tv_name, "field 'mTvName'"), R.id.a_commuting_check_tv_name, "field 'mTvName'");
    target.mIvProfile = finder.castView(finder.findRequiredView(source, R.id.a_commuting_check_iv_profile, "field 'mIvProfile'"), R.id.a_commuting_check_iv_profile, "field 'mIvProfile'");
    target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.a_commuting_btn_check, "field 'mBtnCheck' and method 'onClickCommutingCheckIn'");
    target.mBtnCheck = finder.castView(view, R.id.a_commuting_btn_check, "field 'mBtnCheck'");
    // Kept so unbind can remove this listener, which holds the target.
    unbinder.checkButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread's next pass,
    // so a quick double tap runs the check-in handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommutingCheckIn();
      }
    });
    view = finder.findRequiredView(source, R.id.a_out_btn_check, "field 'mBtnOutCheck' and method 'onClickCommutingCheckOut'");
    target.mBtnOutCheck = finder.castView(view, R.id.a_out_btn_check, "field 'mBtnOutCheck'");
    unbinder.checkOutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommutingCheckOut();
      }
    });
    // The overtime text view has no click handler, so the unbinder keeps no reference to it.
    target.mTvOt = finder.castView(finder.findRequiredView(source, R.id.a_check_tv_ot, "field 'mTvOt'"), R.id.a_check_tv_ot, "field 'mTvOt'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends GpsCommutingCheckActivity> implements Unbinder {
    private T target;

    View checkButtonView;

    View checkOutButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, since target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Listeners go first because the anonymous ones capture the target; leaving them would keep
      // the activity reachable from its views.
      checkButtonView.setOnClickListener(null);
      checkOutButtonView.setOnClickListener(null);
      target.mCoordinatorLayout = null;
      target.mTvName = null;
      target.mIvProfile = null;
      target.mProgressBar = null;
      target.mBtnCheck = null;
      target.mBtnOutCheck = null;
      target.mTvOt = null;
      target = null;
    }
  }
}
