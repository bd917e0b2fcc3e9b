/*
 * Binds NotificationActivity's views and its title click handler once the parent binder has run.
 * bind looks up each required view by id, casts it to its field's type, and assigns it on the
 * target. It also keeps the title button view in the returned InnerUnbinder. unbind then detaches
 * that button's listener and nulls the six fields set here, and a second unbind throws
 * IllegalStateException.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> extends BaseActivity$$ViewBinder<T> {

  /**
   * Protected so a subclass binder can supply an InnerUnbinder subclass that resets more fields;
   * bind always gets its unbinder through this call.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Parent bindings run first, so fields declared in BaseActivity are set before this activity's
    // own views.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView throws when the id is absent from source, naming the field in its message;
    // castView then checks the view against the field's declared type.
    target.mCoordinatorLayout = finder.castView(finder.findRequiredView(source,
        R.id.a_notification_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_notification_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.a_notification_toolbar,
        "field 'mToolbar'"), R.id.a_notification_toolbar, "field 'mToolbar'");

    // One lookup serves both the field and the click handler, and the same view is kept on the
    // unbinder so its listener can be cleared later.
    View view = finder.findRequiredView(source,
        R.id.a_notification_rl_title_button, "field 'mRlTitleButton' and method 'onClickTitle'");
    target.mRlTitleButton = finder.castView(view, R.id.a_notification_rl_title_button, "field 'mRlTitleButton'");
    unbinder.titleButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // the filter popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });

    target.mTvTitle = finder.castView(finder.findRequiredView(source,
        R.id.a_notification_tv_title, "field 'mTvTitle'"), R.id.a_notification_tv_title, "field 'mTvTitle'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source,
        R.id.a_notification_swiperefreshlayout, "field 'mSwipeRefreshLayout'"), R.id.a_notification_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source,
        R.id.a_notification_recyclerview, "field 'mRecyclerView'"), R.id.a_notification_recyclerview, "field 'mRecyclerView'");

    return unbinder;
  }

  protected static class InnerUnbinder<T extends NotificationActivity> implements Unbinder {
    private T target;
    View titleButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, because unbind nulls it as its last step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      resetViews(target);
      target = null;
    }

    protected void resetViews(T target) {
      target.mCoordinatorLayout = null;
      target.mToolbar = null;

      // Clearing the listener removes the reference from the button back to the target through the
      // anonymous click listener.
      titleButton.setOnClickListener(null);
      target.mRlTitleButton = null;

      target.mTvTitle = null;
      target.mSwipeRefreshLayout = null;
      target.mRecyclerView = null;
    }
  }
}
