/*
 * Connects the group settings layout to a GroupSettingActivity instance, routes its button clicks
 * to the activity's handler methods, and undoes that wiring on unbind. bind first lets the
 * BaseActivity binder do its share. It then looks up each view by id through the Finder and stores
 * it on the activity field where one exists. Every clickable view is also kept in an InnerUnbinder
 * so its listener can be cleared later. The returned InnerUnbinder must be unbound exactly once,
 * since a second unbind throws.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class GroupSettingActivity$$ViewBinder<T extends GroupSettingActivity> extends BaseActivity$$ViewBinder<T> {

  /**
   * Protected so that a binder for a subclass can return its own InnerUnbinder subtype while
   * reusing bind unchanged.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The base binder runs first so that the BaseActivity views and clicks are bound before this
    // screen's.
    super.bind(finder, target, source);
    InnerUnbinder<T> viewBinder = createUnbinder(target);
    View view;
    target.mCoordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.a_group_setting_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_group_setting_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mRlAdminContainer = finder.castView(finder.findRequiredView(source, R.id.a_group_setting_rl_admin_container, "field 'mRlAdminContainer'"), R.id.a_group_setting_rl_admin_container, "field 'mRlAdminContainer'");
    // findRequiredView fails with this description when the id is absent from the layout, so the
    // message names both the field and the click method that depend on the view.
    view = finder.findRequiredView(source, R.id.a_group_setting_fl_exit_button, "field 'mFlExitButton' and method 'onClickExitButton'");
    target.mFlExitButton = finder.castView(view, R.id.a_group_setting_fl_exit_button, "field 'mFlExitButton'");
    // The view is also kept on the unbinder so that releaseViews can detach its listener even
    // after the activity field has been nulled.
    viewBinder.exitButton = view;
    // The debouncing listener keeps a rapid second tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickExitButton();
      }
    });
    view = finder.findRequiredView(source, R.id.a_group_setting_fl_delete_button, "field 'mFlDeleteButton' and method 'onClickDeleteButton'");
    target.mFlDeleteButton = finder.castView(view, R.id.a_group_setting_fl_delete_button, "field 'mFlDeleteButton'");
    viewBinder.deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickDeleteButton();
      }
    });
    // Three admin buttons share onClickForAdmin, which switches on the clicked view's id, so v is
    // passed through; no activity field receives these views.
    view = finder.findRequiredView(source, R.id.a_group_setting_fl_name_and_background_button, "method 'onClickForAdmin'");
    viewBinder.nameAndBackgroundButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickForAdmin(v);
      }
    });
    view = finder.findRequiredView(source, R.id.a_group_setting_fl_hash_tag_button, "method 'onClickForAdmin'");
    viewBinder.hashTagButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickForAdmin(v);
      }
    });
    view = finder.findRequiredView(source, R.id.a_group_setting_fl_manage_member_button, "method 'onClickForAdmin'");
    viewBinder.manageMemberButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickForAdmin(v);
      }
    });
    // The four remaining buttons follow the same pattern with onClickForNonAdmin, which also
    // switches on the view id.
    view = finder.findRequiredView(source, R.id.a_group_setting_fl_alarm_button, "method 'onClickForNonAdmin'");
    viewBinder.alarmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickForNonAdmin(v);
      }
    });
    view = finder.findRequiredView(source, R.id.a_group_setting_fl_album_button, "method 'onClickForNonAdmin'");
    viewBinder.albumButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickForNonAdmin(v);
      }
    });
    view = finder.findRequiredView(source, R.id.a_group_setting_fl_file_button, "method 'onClickForNonAdmin'");
    viewBinder.fileButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickForNonAdmin(v);
      }
    });
    view = finder.findRequiredView(source, R.id.a_group_setting_fl_member_button, "method 'onClickForNonAdmin'");
    viewBinder.memberButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickForNonAdmin(v);
      }
    });
    return viewBinder;
  }

  /**
   * Holds the bound activity and every clicked view; a null target doubles as the already-unbound
   * marker.
   */
  protected static class InnerUnbinder<T extends GroupSettingActivity> implements Unbinder {

    private View exitButton;

    private View deleteButton;

    private View nameAndBackgroundButton;

    private View hashTagButton;

    private View manageMemberButton;

    private View alarmButton;

    private View albumButton;

    private View fileButton;

    private View memberButton;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the activity's view fields and detaches every click listener, so that the views stop
     * holding the anonymous listeners that call back into the activity.
     */
    protected void releaseViews(T target) {
      target.mCoordinatorLayout = null;
      target.mRlAdminContainer = null;

      exitButton.setOnClickListener(null);
      target.mFlExitButton = null;

      deleteButton.setOnClickListener(null);
      target.mFlDeleteButton = null;

      nameAndBackgroundButton.setOnClickListener(null);
      hashTagButton.setOnClickListener(null);
      manageMemberButton.setOnClickListener(null);
      alarmButton.setOnClickListener(null);
      albumButton.setOnClickListener(null);
      fileButton.setOnClickListener(null);
      memberButton.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // A second unbind throws instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Clearing target marks the bindings as released and drops the reference to the activity.
      target = null;
    }
  }
}
