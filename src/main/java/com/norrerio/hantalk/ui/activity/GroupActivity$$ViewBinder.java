/*
 * Binds GroupActivity's layout views and click handlers into the activity's fields after the base
 * binder has bound its own, and returns an Unbinder that undoes this work. bind looks up each
 * required view by id and casts it into the matching field. For clickable views it attaches a
 * debouncing listener that calls the activity's handler method, and it stores those views on the
 * unbinder so their listeners can be removed later. unbind works once: it nulls the fields and
 * detaches the listeners, and a second call throws.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class GroupActivity$$ViewBinder<T extends GroupActivity> extends BaseActivity$$ViewBinder<T> {
  /** Clears the views and click listeners set by {@code bind}. */
  protected static class InnerUnbinder<T extends GroupActivity> implements Unbinder {
    /** Reference to the object to be bound. */
    private T target;

    /**
     * Kept so clearViews can detach the listener. This and the four views below are only set by
     * bind, so clearViews relies on bind having completed.
     */
    View profileClickView;

    View hashTagArrowView;

    View hashTagSettingView;

    View myWritingsView;

    View myCommentsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that has already been used, so a second unbind fails
      // instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder can clear more fields. The writing and comment buttons have
     * no field, so only their listeners are removed.
     */
    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mCollapsingToolbarLayout = null;
      target.mToolbar = null;
      target.mSwipeRefreshLayout = null;
      target.mIvGroupPicture = null;
      target.mRlProfilePictureContainer = null;
      profileClickView.setOnClickListener(null);
      target.mIvProfile = null;
      target.mLlButtonsContainer = null;
      target.mExpandableCategoryContainer = null;
      target.mCategoryContainer = null;
      hashTagArrowView.setOnClickListener(null);
      target.mBtnHashTagArrow = null;
      hashTagSettingView.setOnClickListener(null);
      target.mBtnHashTagSetting = null;
      target.mRecyclerView = null;
      target.mTvEmpty = null;
      myWritingsView.setOnClickListener(null);
      myCommentsView.setOnClickListener(null);
    }
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The base binder runs first, binding the views declared for BaseActivity before this binder's
    // own views.
    super.bind(finder, target, source);
    // Created before any lookup so each click view can be recorded on it as soon as its listener
    // is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given description when the id is absent, and castView checks
    // the field's type. The resulting exception stops binding partway through.
    target.mCoordinatorLayout = finder.castView(
        finder.findRequiredView(source, R.id.a_group_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_group_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCollapsingToolbarLayout = finder.castView(
        finder.findRequiredView(source, R.id.a_group_collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'"), R.id.a_group_collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
    target.mToolbar = finder.castView(
        finder.findRequiredView(source, R.id.a_group_toolbar, "field 'mToolbar'"), R.id.a_group_toolbar, "field 'mToolbar'");
    target.mSwipeRefreshLayout = finder.castView(
        finder.findRequiredView(source, R.id.a_group_swiperefreshlayout, "field 'mSwipeRefreshLayout'"), R.id.a_group_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mIvGroupPicture = finder.castView(
        finder.findRequiredView(source, R.id.a_group_iv_picture, "field 'mIvGroupPicture'"), R.id.a_group_iv_picture, "field 'mIvGroupPicture'");
    target.mRlProfilePictureContainer = finder.castView(
        finder.findRequiredView(source, R.id.a_group_rl_profile_picture_container, "field 'mRlProfilePictureContainer'"), R.id.a_group_rl_profile_picture_container, "field 'mRlProfilePictureContainer'");
    View view;
    // One lookup serves both the field and the click binding, so the same view instance ends up in
    // mIvProfile and on the unbinder.
    view = finder.findRequiredView(source, R.id.a_group_iv_profile, "field 'mIvProfile' and method 'onClickMyProfile'");
    target.mIvProfile = finder.castView(view, R.id.a_group_iv_profile, "field 'mIvProfile'");
    unbinder.profileClickView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a fast double tap calls onClickMyProfile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickMyProfile();
      }
    });
    target.mLlButtonsContainer = finder.castView(
        finder.findRequiredView(source, R.id.a_group_ll_buttons_container, "field 'mLlButtonsContainer'"), R.id.a_group_ll_buttons_container, "field 'mLlButtonsContainer'");
    target.mExpandableCategoryContainer = finder.castView(
        finder.findRequiredView(source, R.id.a_group_expandablelayout, "field 'mExpandableCategoryContainer'"), R.id.a_group_expandablelayout, "field 'mExpandableCategoryContainer'");
    target.mCategoryContainer = finder.castView(
        finder.findRequiredView(source, R.id.a_group_predicatelayout, "field 'mCategoryContainer'"), R.id.a_group_predicatelayout, "field 'mCategoryContainer'");
    // view1 is reused for each later click-bound view, and every value is copied into an unbinder
    // field before the variable is reassigned.
    View view1;
    view1 = finder.findRequiredView(source, R.id.a_group_btn_hash_tag_arrow, "field 'mBtnHashTagArrow' and method 'onClickHashTagArrow'");
    target.mBtnHashTagArrow = finder.castView(view1, R.id.a_group_btn_hash_tag_arrow, "field 'mBtnHashTagArrow'");
    unbinder.hashTagArrowView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickHashTagArrow();
      }
    });
    view1 = finder.findRequiredView(source, R.id.a_group_btn_hash_tag_setting, "field 'mBtnHashTagSetting' and method 'onClickHashTagSetting'");
    target.mBtnHashTagSetting = finder.castView(view1, R.id.a_group_btn_hash_tag_setting, "field 'mBtnHashTagSetting'");
    unbinder.hashTagSettingView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickHashTagSetting();
      }
    });
    target.mRecyclerView = finder.castView(
        finder.findRequiredView(source, R.id.a_group_recyclerview, "field 'mRecyclerView'"), R.id.a_group_recyclerview, "field 'mRecyclerView'");
    target.mTvEmpty = finder.castView(
        finder.findRequiredView(source, R.id.a_group_tv_empty, "field 'mTvEmpty'"), R.id.a_group_tv_empty, "field 'mTvEmpty'");
    // Bound for the click only: no field receives this view, which is why clearViews nulls no
    // field for it.
    view1 = finder.findRequiredView(source, R.id.a_group_ll_my_writing_button, "method 'onClickMyWritings'");
    unbinder.myWritingsView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickMyWritings();
      }
    });
    view1 = finder.findRequiredView(source, R.id.a_group_ll_my_comment_button, "method 'onClickMyComments'");
    unbinder.myCommentsView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickMyComments();
      }
    });
    // The caller keeps this and calls unbind when the views should be released.
    return unbinder;
  }

  /** Creates a new unbinder instance bound to the specified {@code target}. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Overriding this lets a subclass binder return an InnerUnbinder subclass whose clearViews
    // does more.
    return new InnerUnbinder<>(target);
  }
}
