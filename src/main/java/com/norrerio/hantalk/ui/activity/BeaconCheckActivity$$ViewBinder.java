/*
 * Binds a BeaconCheckActivity's layout views into its fields and sends their touch, check-change
 * and click events to the activity's handler methods. It then returns an unbinder that reverses
 * this work. bind first lets the superclass bind its own views. It then looks up each required
 * view by id, casts it to the field's type and stores it on the target. For each view that gets a
 * listener, it also records that view on the unbinder so the listener can be removed later. unbind
 * may be called only once; a second call throws.
 */
package com.norrerio.hantalk.ui.activity;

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

public class BeaconCheckActivity$$ViewBinder<T extends BeaconCheckActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field and handler that need the view, and Finder
   * uses that description when it reports a missing view.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // The unbinder is created before any lookup so that each listener-carrying view can be stored
    // on it as soon as it is bound. createUnbinder is protected so a subclass binder can supply
    // its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mCardView = finder.castView(finder.<View>findRequiredView(source, R.id.a_commuting_check_cardview, "field 'mCardView'"), R.id.a_commuting_check_cardview, "field 'mCardView'");
    View view;
    // This view backs both a field and the onTouchRoot handler, so it is looked up once into the
    // shared local and reused for the cast, the unbinder record and the listener.
    view = finder.<View>findRequiredView(source, R.id.a_commuting_check_coordinatorlayout, "field 'mCoordinatorLayout' and method 'onTouchRoot'");
    target.mCoordinatorLayout = finder.castView(view, R.id.a_commuting_check_coordinatorlayout, "field 'mCoordinatorLayout'");
    unbinder.coordinatorLayoutView = view;
    // The listener returns whatever onTouchRoot returns, so the activity decides whether each
    // touch event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchRoot(p0, p1);
      }
    });
    target.mAppBarLayout = finder.castView(finder.<View>findRequiredView(source, R.id.a_commuting_check_appbarlayout, "field 'mAppBarLayout'"), R.id.a_commuting_check_appbarlayout, "field 'mAppBarLayout'");
    // The switch view is recorded on the unbinder because its check-change listener must be
    // detached later.
    view = finder.<View>findRequiredView(source, R.id.a_commuting_check_sw_shake, "field 'mSwitchShake' and method 'onShakeChanged'");
    target.mSwitchShake = finder.castView(view, R.id.a_commuting_check_sw_shake, "field 'mSwitchShake'");
    unbinder.switchShakeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onShakeChanged(p0, p1);
      }
    });
    target.mTvName = finder.castView(finder.<View>findRequiredView(source, R.id.a_commuting_check_tv_name, "field 'mTvName'"), R.id.a_commuting_check_tv_name, "field 'mTvName'");
    target.mIvProfile = finder.castView(finder.<View>findRequiredView(source, R.id.a_commuting_check_iv_profile, "field 'mIvProfile'"), R.id.a_commuting_check_iv_profile, "field 'mIvProfile'");
    target.mProgressBar = finder.castView(finder.<View>findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar, "field 'mProgressBar'");
    view = finder.<View>findRequiredView(source, R.id.a_commuting_btn_check, "field 'mBtnCheck' and method 'onClickCommutingCheckIn'");
    target.mBtnCheck = finder.castView(view, R.id.a_commuting_btn_check, "field 'mBtnCheck'");
    unbinder.btnCheckView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so one double tap cannot start two check-ins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommutingCheckIn();
      }
    });
    target.mTvMealCount = finder.castView(finder.<View>findRequiredView(source, R.id.a_check_tv_meal_count, "field 'mTvMealCount'"), R.id.a_check_tv_meal_count, "field 'mTvMealCount'");
    target.mLLUserInfo = finder.castView(finder.<View>findRequiredView(source, R.id.a_check_ll_user_info_container, "field 'mLLUserInfo'"), R.id.a_check_ll_user_info_container, "field 'mLLUserInfo'");
    target.mTvSno = finder.castView(finder.<View>findRequiredView(source, R.id.a_check_tv_sno, "field 'mTvSno'"), R.id.a_check_tv_sno, "field 'mTvSno'");
    target.mTvCompany = finder.castView(finder.<View>findRequiredView(source, R.id.a_check_tv_company, "field 'mTvCompany'"), R.id.a_check_tv_company, "field 'mTvCompany'");
    target.mTvBelong = finder.castView(finder.<View>findRequiredView(source, R.id.a_check_tv_belong, "field 'mTvBelong'"), R.id.a_check_tv_belong, "field 'mTvBelong'");
    // The close button has no field on the activity; only its click handler is bound, so the view
    // is kept only on the unbinder.
    view = finder.<View>findRequiredView(source, R.id.a_commuting_check_btn_close, "method 'onClickClose'");
    unbinder.closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // A dimension resource is read in pixels rather than a view, so unbind has nothing to clear
    // for it.
    target.mAvatarBottomMargin = finder.getContext(source).getResources().getDimension(R.dimen.profile_avatar_top_margin);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus every view whose listener was set in bind.
   */
  protected static class InnerUnbinder<T extends BeaconCheckActivity> implements Unbinder {
    private T target;

    View coordinatorLayoutView;

    View switchShakeView;

    View btnCheckView;

    View closeButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call fails immediately instead of
      // touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Listeners are detached as well as fields nulled, because each anonymous listener captures
     * the target and would otherwise keep calling into it.
     */
    protected void clearViews(T target) {
      target.mCardView = null;

      coordinatorLayoutView.setOnTouchListener(null);
      target.mCoordinatorLayout = null;
      target.mAppBarLayout = null;

      ((CompoundButton) switchShakeView).setOnCheckedChangeListener(null);
      target.mSwitchShake = null;
      target.mTvName = null;
      target.mIvProfile = null;
      target.mProgressBar = null;

      btnCheckView.setOnClickListener(null);
      target.mBtnCheck = null;
      target.mTvMealCount = null;
      target.mLLUserInfo = null;
      target.mTvSno = null;
      target.mTvCompany = null;
      target.mTvBelong = null;

      closeButtonView.setOnClickListener(null);
    }
  }
}
