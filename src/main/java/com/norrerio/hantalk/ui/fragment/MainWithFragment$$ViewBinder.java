/*
 * Binds a MainWithFragment's two buttons to its layout: bind finds each required view by id in
 * source, casts it into the target's button field and installs a debouncing click listener that
 * calls the matching handler. The views are kept in an InnerUnbinder so unbind can later detach
 * the listeners and null the fields.
 */
package com.norrerio.hantalk.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class MainWithFragment$$ViewBinder<T extends MainWithFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method for the error raised when this id is
    // missing from source, so the layout must contain both buttons.
    view = finder.findRequiredView(source, R.id.f_main_with_btn_newsfeed, "field 'mBtnNewsfeed' and method 'onClickNewsfeed'");
    target.mBtnNewsfeed = finder.castView(view, R.id.f_main_with_btn_newsfeed, "field 'mBtnNewsfeed'");
    unbinder.newsfeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewsfeed();
      }
    });
    view = finder.findRequiredView(source, R.id.f_main_with_btn_group, "field 'mBtnGroup' and method 'onClickGroup'");
    target.mBtnGroup = finder.castView(view, R.id.f_main_with_btn_group, "field 'mBtnGroup'");
    unbinder.groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGroup();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainWithFragment> implements Unbinder {
    private T target;

    View newsfeedView;

    View groupView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      newsfeedView.setOnClickListener(null);
      target.mBtnNewsfeed = null;

      groupView.setOnClickListener(null);
      target.mBtnGroup = null;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so unbind works once and a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
