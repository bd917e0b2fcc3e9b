/*
 * Connects LockSettingActivity's view fields and handler methods to the views of a layout, and
 * returns an object that undoes that connection. bind lets the base binder set the inherited
 * fields first. It then looks up each required view by id, casts it into the matching target
 * field, and attaches listeners that forward checked changes and debounced clicks to the
 * activity's handlers. Views that received a listener are kept in an InnerUnbinder, whose unbind
 * must be called exactly once to detach those listeners and null the fields.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class LockSettingActivity$$ViewBinder<T extends com.norrerio.hantalk.ui.activity.LockSettingActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Factory for the unbinder; a subclass binder can override it to return its own InnerUnbinder
   * subtype holding extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Base bindings run first, so the inherited fields are set before this class's own.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.a_lock_setting_switch_lock, "field 'mSwitchLock' and method 'onLockChanged'");
    target.mSwitchLock = finder.castView(view, R.id.a_lock_setting_switch_lock, "field 'mSwitchLock'");
    // The raw view is kept so releaseViews can remove the listener later, after the activity field
    // has been nulled.
    unbinder.lockSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // Passes both the button and its new state; CompoundButton fires this on programmatic
          // setChecked changes as well as on taps.
          target.onLockChanged(buttonView, isChecked);
        }
      });
    target.mLlRockDetailContainer = finder.castView(finder.findRequiredView(source, R.id.a_lock_setting_ll_rock_detail_container, "field 'mLlRockDetailContainer'"), R.id.a_lock_setting_ll_rock_detail_container, "field 'mLlRockDetailContainer'");
    view = finder.findRequiredView(source, R.id.a_lock_setting_rl_modify_password, "field 'mRlModifyPassword' and method 'onClickModifyPassword'");
    target.mRlModifyPassword = finder.castView(view, R.id.a_lock_setting_rl_modify_password, "field 'mRlModifyPassword'");
    unbinder.modifyPasswordView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // rapid double tap opens the password screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickModifyPassword();
        }
      });
    target.mTvModifyPassword = finder.castView(finder.findRequiredView(source, R.id.a_lock_setting_tv_modify_password, "field 'mTvModifyPassword'"), R.id.a_lock_setting_tv_modify_password, "field 'mTvModifyPassword'");
    view = finder.findRequiredView(source, R.id.a_lock_setting_rl_finger_print_button, "field 'mRlFingerPrintButton' and method 'onClickFingerPrint'");
    target.mRlFingerPrintButton = finder.castView(view, R.id.a_lock_setting_rl_finger_print_button, "field 'mRlFingerPrintButton'");
    unbinder.fingerPrintView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickFingerPrint();
        }
      });
    target.mSwitchFingerPrint = finder.castView(finder.findRequiredView(source, R.id.a_lock_setting_switch_finger_print, "field 'mSwitchFingerPrint'"), R.id.a_lock_setting_switch_finger_print, "field 'mSwitchFingerPrint'");
    // This row has no field in the activity; it is looked up only so its click can be routed to
    // onClickLock.
    view = finder.findRequiredView(source, R.id.a_lock_setting_rl_lock_button, "method 'onClickLock'");
    unbinder.lockButtonView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickLock();
        }
      });
    // The returned unbinder is the caller's only handle for releasing these bindings.
    return unbinder;
  }

  /**
   * Holds the target and every view that got a listener; a null target marks the bindings as
   * already released.
   */
  protected static class InnerUnbinder<T extends com.norrerio.hantalk.ui.activity.LockSettingActivity> implements Unbinder {
    private T target;

    View lockSwitchView;

    View modifyPasswordView;

    View fingerPrintView;

    View lockButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Cleared only after releaseViews returns, which is what makes a repeated unbind detectable.
      this.target = null;
    }

    /**
     * Each listener is detached next to the nulling of its field, so no callback can reach the
     * activity after release; views without listeners only have their fields nulled.
     */
    protected void releaseViews(T target) {
      ((CompoundButton)lockSwitchView).setOnCheckedChangeListener(null);
      target.mSwitchLock = null;
      target.mLlRockDetailContainer = null;
      modifyPasswordView.setOnClickListener(null);
      target.mRlModifyPassword = null;
      target.mTvModifyPassword = null;
      fingerPrintView.setOnClickListener(null);
      target.mRlFingerPrintButton = null;
      target.mSwitchFingerPrint = null;
      lockButtonView.setOnClickListener(null);
    }
  }
}
