/*
 * Wires BeaconCheckWtmActivity's views and handlers in ButterKnife's generated style. bind first
 * lets the base binder bind the inherited fields. It then looks up each required view by id, casts
 * it into the activity's field, and attaches touch, checked-change and click listeners that
 * forward to the activity's methods. Every view that receives a listener is also stored on the
 * InnerUnbinder that bind returns. Calling unbind once detaches those listeners and nulls the
 * fields, and a second call throws.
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

/**
 * Generic in T so a binder for a subclass of the activity can extend this one, just as this class
 * extends the base activity's binder.
 */
public class BeaconCheckWtmActivity$$ViewBinder<T extends BeaconCheckWtmActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Runs first so the fields declared in BaseActivity are bound before this class's own lookups.
    super.bind(finder, target, source);
    // Goes through the protected createUnbinder hook rather than a constructor, so a subclass
    // binder can supply its own InnerUnbinder subtype that releases extra views.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from source. The quoted description names the
    // field and method, so the failure says which binding broke.
    target.mCardView = finder.castView(finder.findRequiredView(source, R.id.a_commuting_check_cardview, "field 'mCardView'"), R.id.a_commuting_check_cardview, "field 'mCardView'");
    view = finder.findRequiredView(source, R.id.a_commuting_check_coordinatorlayout, "field 'mCoordinatorLayout' and method 'onTouchRoot'");
    //noinspection unchecked
    target.mCoordinatorLayout = finder.castView(view, R.id.a_commuting_check_coordinatorlayout, "field 'mCoordinatorLayout'");
    // The unbinder keeps the raw view so releaseViews can clear this listener after the field
    // itself has been nulled.
    unbinder.rootView = view;
    ((View) view).setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Whatever onTouchRoot returns is handed back to Android; returning true keeps the rest of
        // the gesture coming to this listener.
        return target.onTouchRoot(p0, p1);
      }
    });
    target.mAppBarLayout = finder.castView(finder.findRequiredView(source, R.id.a_commuting_check_appbarlayout, "field 'mAppBarLayout'"), R.id.a_commuting_check_appbarlayout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.a_commuting_check_sw_shake, "field 'mSwitchShake' and method 'onShakeChanged'");
    //noinspection unchecked
    target.mSwitchShake = finder.castView(view, R.id.a_commuting_check_sw_shake, "field 'mSwitchShake'");
    unbinder.shakeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onShakeChanged(p0, p1);
      }
    });
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.a_commuting_check_tv_name, "field 'mTvName'"), R.id.a_commuting_check_tv_name, "field 'mTvName'");
    target.mIvProfile = finder.castView(finder.findRequiredView(source, R.id.a_commuting_check_iv_profile, "field 'mIvProfile'"), R.id.a_commuting_check_iv_profile, "field 'mIvProfile'");
    target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.a_commuting_btn_check, "field 'mBtnCheck' and method 'onClickCommutingCheckIn'");
    //noinspection unchecked
    target.mBtnCheck = finder.castView(view, R.id.a_commuting_btn_check, "field 'mBtnCheck'");
    unbinder.checkButtonView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the re-enable posted
    // by the previous click has run, then forwards to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommutingCheckIn();
      }
    });
    view = finder.findRequiredView(source, R.id.a_out_btn_check, "field 'mBtnOutCheck' and method 'onClickCommutingCheckOut'");
    //noinspection unchecked
    target.mBtnOutCheck = finder.castView(view, R.id.a_out_btn_check, "field 'mBtnOutCheck'");
    unbinder.checkOutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommutingCheckOut();
      }
    });
    target.mLLUserInfo = finder.castView(finder.findRequiredView(source, R.id.a_check_ll_user_info_container, "field 'mLLUserInfo'"), R.id.a_check_ll_user_info_container, "field 'mLLUserInfo'");
    target.mTvSno = finder.castView(finder.findRequiredView(source, R.id.a_check_tv_sno, "field 'mTvSno'"), R.id.a_check_tv_sno, "field 'mTvSno'");
    target.mTvCompany = finder.castView(finder.findRequiredView(source, R.id.a_check_tv_company, "field 'mTvCompany'"), R.id.a_check_tv_company, "field 'mTvCompany'");
    target.mTvBelong = finder.castView(finder.findRequiredView(source, R.id.a_check_tv_belong, "field 'mTvBelong'"), R.id.a_check_tv_belong, "field 'mTvBelong'");
    // No field is bound for the close button, so only the unbinder's reference lets its listener
    // be removed later.
    view = finder.findRequiredView(source, R.id.a_commuting_check_btn_close, "method 'onClickClose'");
    unbinder.closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // getDimension converts the dimension resource to pixels as a float; the activity uses it to
    // shift the avatar as the app bar collapses.
    target.mAvatarBottomMargin = finder.getContext(source).getResources().getDimension(R.dimen.profile_avatar_top_margin);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and each listener-bearing view between bind and unbind.
   */
  protected static class InnerUnbinder<T extends BeaconCheckWtmActivity> implements Unbinder {
    private T target;

    View rootView;

    View closeButtonView;

    View shakeSwitchView;

    View checkButtonView;

    View checkOutButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a repeat call
      // ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Removes every listener that bind attached, reaching them through the stored views, and nulls
     * every bound view field; the float dimension field is left as is.
     */
    protected void releaseViews(T target) {
      target.mCardView = null;
      rootView.setOnTouchListener(null);
      target.mCoordinatorLayout = null;
      target.mAppBarLayout = null;
      ((CompoundButton) shakeSwitchView).setOnCheckedChangeListener(null);
      target.mSwitchShake = null;
      target.mTvName = null;
      target.mIvProfile = null;
      target.mProgressBar = null;
      checkButtonView.setOnClickListener(null);
      target.mBtnCheck = null;
      checkOutButtonView.setOnClickListener(null);
      target.mBtnOutCheck = null;
      target.mLLUserInfo = null;
      target.mTvSno = null;
      target.mTvCompany = null;
      target.mTvBelong = null;
      closeButtonView.setOnClickListener(null);
    }
  }
}
