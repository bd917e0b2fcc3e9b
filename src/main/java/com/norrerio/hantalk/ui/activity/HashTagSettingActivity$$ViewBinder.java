/*
 * Binds the views of HashTagSettingActivity's layout to its fields after the base binder has run,
 * and routes clicks on the add button to onClickAddButton. bind returns an InnerUnbinder that
 * keeps the add button view, so unbind can detach that listener and null each bound field. A
 * second unbind throws.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class HashTagSettingActivity$$ViewBinder<T extends HashTagSettingActivity>
        extends BaseActivity$$ViewBinder<T> {


  /**
   * Protected so a subclass binder can supply its own unbinder. It holds the target until unbind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Base class fields are bound first, so the base layout's views are set before this class's
    // fields.
    super.bind(finder, target, source);

    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is missing from the layout. The quoted field name only
    // goes into that error message.
    target.mCoordinatorLayout = finder.castView(
            finder.findRequiredView(source, R.id.a_hash_tag_setting_coordinatorlayout, "field 'mCoordinatorLayout'"),
            R.id.a_hash_tag_setting_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mScrollView = finder.castView(
            finder.findRequiredView(source, R.id.a_hash_tag_setting_scrollview, "field 'mScrollView'"),
            R.id.a_hash_tag_setting_scrollview, "field 'mScrollView'");
    target.mRlContainer = finder.castView(
            finder.findRequiredView(source, R.id.a_hash_tag_setting_rl_container, "field 'mRlContainer'"),
            R.id.a_hash_tag_setting_rl_container, "field 'mRlContainer'");
    target.mRecyclerView = finder.castView(
            finder.findRequiredView(source, R.id.a_hash_tag_setting_recyclerview, "field 'mRecyclerView'"),
            R.id.a_hash_tag_setting_recyclerview, "field 'mRecyclerView'");
    View view;
    // The looked-up view stays in a local so it can be cast for the field, kept by the unbinder
    // and given the click listener.
    view = finder.findRequiredView(source, R.id.a_hash_tag_setting_fl_add_button,
            "field 'mFlAddButton' and method 'onClickAddButton'");
    target.mFlAddButton = finder.castView(
            view,
            R.id.a_hash_tag_setting_fl_add_button, "field 'mFlAddButton'");
    // The unbinder keeps its own reference because clearFields nulls target.mFlAddButton.
    unbinder.addButtonView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickAddButton();
      }
    });
    return unbinder;
  }

  protected static class InnerUnbinder<T extends HashTagSettingActivity> implements Unbinder {
    private T target;

    View addButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.mCoordinatorLayout = null;
      target.mScrollView = null;
      target.mRlContainer = null;
      target.mRecyclerView = null;
      // The listener is removed through the kept view, because the target's field is nulled on the
      // next line.
      addButtonView.setOnClickListener(null);
      target.mFlAddButton = null;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call fails here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
