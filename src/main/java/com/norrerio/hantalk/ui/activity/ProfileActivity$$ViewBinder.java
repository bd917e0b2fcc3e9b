/*
 * Connects ProfileActivity's view fields and click handlers to the views found in the given
 * source, and returns an unbinder that undoes the wiring. bind lets the parent binder handle the
 * BaseActivity views first. For each id it then looks up a required view, casts it into the
 * matching target field, or attaches a DebouncingOnClickListener that forwards to a target method.
 * Each clickable view is also recorded in InnerUnbinder, so unbind can later null the fields and
 * detach the listeners. unbind works once, and a second call throws.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class ProfileActivity$$ViewBinder<T extends com.norrerio.hantalk.ui.activity.ProfileActivity> extends BaseActivity$$ViewBinder<T> {

  /**
   * Kept as a separate protected method, so a subclass binder can return its own InnerUnbinder
   * subtype that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Parent bindings are applied before this class's own bindings.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mCoordinatorLayout = (android.support.design.widget.CoordinatorLayout) finder.castView(finder.findRequiredView(source, R.id.a_profile_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_profile_coordinatorlayout, "field 'mCoordinatorLayout'");
    // The view is looked up once and used both as the mIvProfileBg field and as the click source.
    view = finder.findRequiredView(source, R.id.a_profile_iv_profile_bg, "field 'mIvProfileBg' and method 'onClickProfileBgList'");
    target.mIvProfileBg = (android.widget.ImageView) finder.castView(view, R.id.a_profile_iv_profile_bg, "field 'mIvProfileBg'");
    unbinder.profileBgView = view;
    // The debouncing listener filters out rapid repeated clicks, so a double tap does not start
    // the background list request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickProfileBgList();
      }
    });
    target.mIvIcon = (de.hdodenhof.circleimageview.CircleImageView) finder.castView(finder.findRequiredView(source, R.id.a_profile_iv_icon, "field 'mIvIcon'"), R.id.a_profile_iv_icon, "field 'mIvIcon'");
    target.mTvStatus = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.a_profile_tv_status, "field 'mTvStatus'"), R.id.a_profile_tv_status, "field 'mTvStatus'");
    target.mTvWorkingTime = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.a_profile_tv_working_time, "field 'mTvWorkingTime'"), R.id.a_profile_tv_working_time, "field 'mTvWorkingTime'");
    view = finder.findRequiredView(source, R.id.a_profile_btn_profile_bg_setting, "method 'onClickProfileBgSetting'");
    unbinder.profileBgSettingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickProfileBgSetting();
      }
    });
    // The icon, status and working-time rows all forward to the same onClick. The clicked view p0
    // is passed on, so the target can switch on its id.
    view = finder.findRequiredView(source, R.id.a_profile_rl_icon, "method 'onClick'");
    unbinder.iconButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_profile_rl_status_button, "method 'onClick'");
    unbinder.statusButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_profile_rl_working_time_button, "method 'onClick'");
    unbinder.workingTimeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_profile_chat_with_me, "method 'onClickChatWithMe'");
    unbinder.chatWithMeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickChatWithMe();
      }
    });
    return unbinder;
  }

  /**
   * Holds the target and every view that got a listener, because those views are reachable again
   * only through these fields when unbinding.
   */
  protected static class InnerUnbinder<T extends com.norrerio.hantalk.ui.activity.ProfileActivity> implements Unbinder {
    private T target;

    View profileBgView;

    View profileBgSettingButton;

    View iconButton;

    View statusButton;

    View workingTimeButton;

    View chatWithMeButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every bound field and removes every click listener set in bind, so the views no longer
     * call into the activity.
     */
    protected void unbindFields(T target) {
      target.mCoordinatorLayout = null;
      profileBgView.setOnClickListener(null);
      target.mIvProfileBg = null;
      target.mIvIcon = null;
      target.mTvStatus = null;
      target.mTvWorkingTime = null;
      profileBgSettingButton.setOnClickListener(null);
      iconButton.setOnClickListener(null);
      statusButton.setOnClickListener(null);
      workingTimeButton.setOnClickListener(null);
      chatWithMeButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared, so unbinding twice fails loudly
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Cleared after unbindFields, so the next unbind call hits the check above.
      target = null;
    }
  }
}
