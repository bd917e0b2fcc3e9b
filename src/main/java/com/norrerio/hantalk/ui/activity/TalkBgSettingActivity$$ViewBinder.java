/*
 * Binds the background-setting screen's four views to the activity's fields once the parent binder
 * has run, and routes taps on the switch row to onClickSettingButton. The returned unbinder keeps
 * that row view so it can detach its click listener later. Unbinding clears every bound field; a
 * second unbind call throws.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class TalkBgSettingActivity$$ViewBinder<T extends TalkBgSettingActivity> extends BaseActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent binder runs first, so fields from the base activity are already set when this
    // screen's views are bound.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view = finder.findRequiredView(source, R.id.a_talk_bg_setting_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.a_talk_bg_setting_coordinatorlayout, "field 'mCoordinatorLayout'");
    
    view = finder.findRequiredView(source, R.id.a_talk_bg_setting_switch, "field 'mSwitchBgSettingAll'");
    target.mSwitchBgSettingAll = finder.castView(view, R.id.a_talk_bg_setting_switch, "field 'mSwitchBgSettingAll'");
    
    // The row is needed both as a field and as a click target, so the lookup's description names
    // both.
    view = finder.findRequiredView(source, R.id.a_talk_bg_setting_switch_container, "field 'mRlContainer' and method 'onClickSettingButton'");
    target.mRlContainer = finder.castView(view, R.id.a_talk_bg_setting_switch_container, "field 'mRlContainer'");
    // The row is kept on the unbinder so clearViews can remove this listener without going through
    // the activity's field.
    unbinder.boundView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive while one is still being
    // handled, so a double tap toggles the switch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSettingButton(v);
      }
    });
    
    view = finder.findRequiredView(source, R.id.a_talk_bg_setting_rv_colors, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.a_talk_bg_setting_rv_colors, "field 'mRecyclerView'");
    
    return unbinder;
  }

  /**
   * Kept separate from bind so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TalkBgSettingActivity> implements Unbinder {
    private T target;

    View boundView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The click listener is removed as well as the fields nulled, because the listener's closure
     * still refers to the target.
     */
    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mSwitchBgSettingAll = null;
      boundView.setOnClickListener(null);
      target.mRlContainer = null;
      target.mRecyclerView = null;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so only the first unbind does any work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
