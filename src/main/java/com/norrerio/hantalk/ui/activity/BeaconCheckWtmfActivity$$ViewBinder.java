/*
 * Binds the activity's layout views and callbacks to its fields and methods, then returns an
 * unbinder that reverses the work. bind first lets the base binder handle the parent's fields. It
 * then looks up each required view by id and casts it to the field's type. For the five views that
 * drive callbacks, it installs a listener that forwards to the activity and keeps the view in the
 * unbinder. Last it reads one dimension resource through the source's context. unbind must run
 * once per bind: it nulls the fields, detaches the listeners through the kept views and drops its
 * activity reference.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class BeaconCheckWtmfActivity$$ViewBinder<T extends BeaconCheckWtmfActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is missing from the inflated layout, and the
   * quoted description names the field or method in that error. A layout change that drops one of
   * these ids therefore fails here at bind time, not later with a null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mCardView = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.a_commuting_check_cardview, "field 'mCardView'"), R.id.a_commuting_check_cardview, "field 'mCardView'");
    // A view that carries a callback is found once into the shared local. The same instance is
    // cast into the field, given the listener and stored in the unbinder for later detaching.
    view = (View) finder.findRequiredView(source, R.id.a_commuting_check_coordinatorlayout, "field 'mCoordinatorLayout' and method 'onTouchRoot'");
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.a_commuting_check_coordinatorlayout, "field 'mCoordinatorLayout'");
    unbinder.touchRootView = view;
    // The result of onTouchRoot is returned unchanged, so its true keeps the rest of the gesture
    // coming to the activity.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchRoot(p0, p1);
      }
    });
    target.mAppBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_commuting_check_appbarlayout, "field 'mAppBarLayout'"), R.id.a_commuting_check_appbarlayout, "field 'mAppBarLayout'");
    view = (View) finder.findRequiredView(source, R.id.a_commuting_check_sw_shake, "field 'mSwitchShake' and method 'onShakeChanged'");
    target.mSwitchShake = (SwitchCompat) finder.castView(view, R.id.a_commuting_check_sw_shake, "field 'mSwitchShake'");
    unbinder.shakeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onShakeChanged(p0, p1);
      }
    });
    target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.a_commuting_check_tv_name, "field 'mTvName'"), R.id.a_commuting_check_tv_name, "field 'mTvName'");
    target.mIvProfile = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.a_commuting_check_iv_profile, "field 'mIvProfile'"), R.id.a_commuting_check_iv_profile, "field 'mIvProfile'");
    target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.a_commuting_btn_check, "field 'mBtnCheck' and method 'onClickCommutingCheckIn'");
    target.mBtnCheck = (Button) finder.castView(view, R.id.a_commuting_btn_check, "field 'mBtnCheck'");
    unbinder.checkInView = view;
    // Debounced listeners drop a click that arrives too soon after one already handled, so a fast
    // double tap opens the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommutingCheckIn();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.a_out_btn_check, "field 'mBtnOutCheck' and method 'onClickCommutingCheckOut'");
    target.mBtnOutCheck = (Button) finder.castView(view, R.id.a_out_btn_check, "field 'mBtnOutCheck'");
    unbinder.checkOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommutingCheckOut();
      }
    });
    target.mLLUserInfo = (LinearLayoutCompat) finder.castView((View) finder.findRequiredView(source, R.id.a_check_ll_user_info_container, "field 'mLLUserInfo'"), R.id.a_check_ll_user_info_container, "field 'mLLUserInfo'");
    target.mTvSno = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.a_check_tv_sno, "field 'mTvSno'"), R.id.a_check_tv_sno, "field 'mTvSno'");
    target.mTvCompany = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.a_check_tv_company, "field 'mTvCompany'"), R.id.a_check_tv_company, "field 'mTvCompany'");
    target.mTvBelong = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.a_check_tv_belong, "field 'mTvBelong'"), R.id.a_check_tv_belong, "field 'mTvBelong'");
    // The close button has no field on the activity; only its view is kept, so unbindViews can
    // clear its listener.
    view = (View) finder.findRequiredView(source, R.id.a_commuting_check_btn_close, "method 'onClickClose'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // The dimension is resolved in pixels from the bound source's context and drives the avatar
    // movement in the app bar offset listener.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.mAvatarBottomMargin = res.getDimension(R.dimen.profile_avatar_top_margin);
    return unbinder;
  }

  /**
   * Overridable, so a subclass binder can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the activity and every view that received a listener, because the listeners must be
   * removed from those exact view instances.
   */
  protected static class InnerUnbinder<T extends BeaconCheckWtmfActivity> implements Unbinder {
    private T target;

    View touchRootView;

    View shakeSwitchView;

    View checkInView;

    View checkOutView;

    View closeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Runs while the activity reference is still set, since unbind nulls it only afterwards.
     */
    protected void unbindViews(T target) {
      target.mCardView = null;
      touchRootView.setOnTouchListener(null);
      target.mCoordinatorLayout = null;
      target.mAppBarLayout = null;
      ((CompoundButton) shakeSwitchView).setOnCheckedChangeListener(null);
      target.mSwitchShake = null;
      target.mTvName = null;
      target.mIvProfile = null;
      target.mProgressBar = null;
      checkInView.setOnClickListener(null);
      target.mBtnCheck = null;
      checkOutView.setOnClickListener(null);
      target.mBtnOutCheck = null;
      target.mLLUserInfo = null;
      target.mTvSno = null;
      target.mTvCompany = null;
      target.mTvBelong = null;
      closeView.setOnClickListener(null);
    }
  }
}
