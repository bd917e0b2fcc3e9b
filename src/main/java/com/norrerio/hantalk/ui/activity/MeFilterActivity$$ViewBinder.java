/*
 * Wires MeFilterActivity's views and click handlers, and returns an unbinder that undoes that
 * wiring. bind first lets the parent binder run, then looks up each required view by id through
 * the Finder and stores it in the target's fields. The three clickable views get a
 * DebouncingOnClickListener that calls the matching target method, and are also kept in the
 * InnerUnbinder so those listeners can be removed later. unbind may run only once: it nulls the
 * fields, drops the listeners, then clears its target.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class MeFilterActivity$$ViewBinder<T extends com.norrerio.hantalk.ui.activity.MeFilterActivity> extends com.norrerio.hantalk.ui.activity.BaseActivity$$ViewBinder<T> {

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subtype that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mCoordinatorLayout = finder.castView((View) finder.findRequiredView(source, R.id.a_me_filter_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_me_filter_coordinatorlayout, "field 'mCoordinatorLayout'");
    // One lookup serves both the field and the click listener; the description string names both
    // uses in the Finder's error if the id is missing from the layout.
    view = (View) finder.findRequiredView(source, R.id.a_me_filter_tv_unread_button, "field 'mTvReadButton' and method 'onClickReadPopup'");
    target.mTvReadButton = finder.castView(view, R.id.a_me_filter_tv_unread_button, "field 'mTvReadButton'");
    unbinder.readButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickReadPopup();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.a_me_filter_tv_importance_button, "field 'mTvImportanceButton' and method 'onClickImportancePopup'");
    target.mTvImportanceButton = finder.castView(view, R.id.a_me_filter_tv_importance_button, "field 'mTvImportanceButton'");
    unbinder.importanceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickImportancePopup();
      }
    });
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.a_me_filter_rv_list, "field 'mRecyclerView'"), R.id.a_me_filter_rv_list, "field 'mRecyclerView'");
    // This view has no field on the target; the unbinder keeps it only so its listener can be
    // removed.
    view = (View) finder.findRequiredView(source, R.id.a_me_filter_fl_default_button, "method 'onClickSetDefault'");
    unbinder.defaultButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickSetDefault();
      }
    });
    return unbinder;
  }

  /**
   * Holds the target and the three clickable views, because unbindViews needs them to detach
   * listeners after the target's fields are gone.
   */
  protected static class InnerUnbinder<T extends com.norrerio.hantalk.ui.activity.MeFilterActivity> implements Unbinder {
    private T target;

    View readButton;

    View importanceButton;

    View defaultButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mCoordinatorLayout = null;
      readButton.setOnClickListener(null);
      target.mTvReadButton = null;
      importanceButton.setOnClickListener(null);
      target.mTvImportanceButton = null;
      target.mRecyclerView = null;
      defaultButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
