/*
 * Connects NewGroupActivity's view fields, one click handler and one dimension to the inflated
 * layout, and undoes those bindings later. bind first lets the parent binder fill the inherited
 * fields, then finds each required view by id, casts it to the field's type and stores it on the
 * target. The clickable row is kept in the returned InnerUnbinder, so unbind can detach its
 * listener when it clears the fields.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.CountingEditText;

/**
 * The type parameter lets subclasses of NewGroupActivity reuse this binder; the parent binder
 * handles the fields BaseActivity declares.
 */
public class NewGroupActivity$$ViewBinder<T extends NewGroupActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent bindings run first, so inherited fields are already set before this class's own
    // lookups run.
    super.bind(finder, target, source);

    // The unbinder is created through an overridable hook so a subclass binder can supply its own
    // InnerUnbinder subtype.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    target.mCoordinatorLayout = finder.castView(view = finder.findRequiredView(source, R.id.a_new_group_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_new_group_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mLlContainer = finder.castView(view = finder.findRequiredView(source, R.id.a_new_group_ll_content_container, "field 'mLlContainer'"), R.id.a_new_group_ll_content_container, "field 'mLlContainer'");
    target.mEtGroupName = finder.castView(view = finder.findRequiredView(source, R.id.a_new_group_et_name, "field 'mEtGroupName'"), R.id.a_new_group_et_name, "field 'mEtGroupName'");
    target.mFlAlarmLayout = finder.castView(view = finder.findRequiredView(source, R.id.a_new_group_fl_new_feed_alarm_layout, "field 'mFlAlarmLayout'"), R.id.a_new_group_fl_new_feed_alarm_layout, "field 'mFlAlarmLayout'");
    target.mSwitchFeedAlarm = finder.castView(view = finder.findRequiredView(source, R.id.a_new_group_switch_feed_alarm, "field 'mSwitchFeedAlarm'"), R.id.a_new_group_switch_feed_alarm, "field 'mSwitchFeedAlarm'");
    target.mIvGroupIcon = finder.castView(view = finder.findRequiredView(source, R.id.a_new_group_iv_icon, "field 'mIvGroupIcon'"), R.id.a_new_group_iv_icon, "field 'mIvGroupIcon'");
    target.mSvBottomSheet = finder.castView(view = finder.findRequiredView(source, R.id.a_new_group_nsv_bottom_sheet, "field 'mSvBottomSheet'"), R.id.a_new_group_nsv_bottom_sheet, "field 'mSvBottomSheet'");
    target.mRecyclerView = finder.castView(view = finder.findRequiredView(source, R.id.a_new_group_recyclerview, "field 'mRecyclerView'"), R.id.a_new_group_recyclerview, "field 'mRecyclerView'");
    target.mFlIconLayout = finder.castView(view = finder.findRequiredView(source, R.id.a_new_group_fl_icon, "field 'mFlIconLayout'"), R.id.a_new_group_fl_icon, "field 'mFlIconLayout'");
    // The row view is kept in the unbinder rather than on the target, because clearFields needs it
    // to remove the listener.
    unbinder.newFeedButton_ = view = finder.findRequiredView(source, R.id.a_new_group_rl_new_feed_alarm_button, "method 'onNewFeedClick'");
    // ButterKnife's debouncing listener drops clicks that arrive while an earlier click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewFeedClick();
      }
    });

    // Resolved once at bind time as whole pixels from the dimension resource; this field is not a
    // view, so clearFields leaves it alone.
    target.mNewGroupVerticalMargin = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.new_group_vertical_margin);

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target only between bind and unbind; after unbind its reference is null.
   */
  protected static class InnerUnbinder<T extends NewGroupActivity> implements Unbinder {
    private T target;

    View newFeedButton_;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails fast instead of silently clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the target reference is dropped, because clearFields needs the
      // target.
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mCoordinatorLayout = null;
      target.mLlContainer = null;
      target.mEtGroupName = null;
      target.mFlAlarmLayout = null;
      target.mSwitchFeedAlarm = null;
      target.mIvGroupIcon = null;
      target.mSvBottomSheet = null;
      target.mRecyclerView = null;
      target.mFlIconLayout = null;

      // Removing the listener drops the anonymous class's reference to the target.
      newFeedButton_.setOnClickListener(null);
    }
  }
}
