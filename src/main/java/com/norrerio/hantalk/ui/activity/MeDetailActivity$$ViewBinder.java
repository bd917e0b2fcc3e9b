/*
 * Binds MeDetailActivity's views and click handlers after the base binder has bound its own part.
 * Each required view is looked up in the source by ID and cast into the activity's field. Each
 * clickable view gets a debouncing listener that calls the matching activity method. The returned
 * InnerUnbinder keeps every clickable view so that unbind can later detach their listeners and
 * null the activity's fields. Unbind works only once, because it clears its target.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class MeDetailActivity$$ViewBinder<T extends MeDetailActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Kept as a protected factory so a subclass binder can return its own InnerUnbinder subclass
   * that releases extra views.
   */
  protected InnerUnbinder<T> createInnerUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The parent binder runs first, so the base activity's views are in place before this
    // activity's views are bound.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createInnerUnbinder(target);

    View view;
    // findRequiredView fails with the given description when the ID is absent, so a missing view
    // surfaces at bind time instead of as a null field later.
    view = finder.findRequiredView(source, R.id.a_me_detail_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.a_me_detail_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_me_detail_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.a_me_detail_webview, "field 'mWebView'");
    // The back button is both a field and a click target, so its lookup description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.a_me_detail_btn_back, "field 'mBtnBack' and method 'onClickBack'");
    target.mBtnBack = finder.castView(view, R.id.a_me_detail_btn_back, "field 'mBtnBack'");
    // Kept in the unbinder so releaseViews can still remove the listener after the activity's
    // field has been nulled.
    unbinder.backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.a_me_detail_btn_forward, "field 'mBtnForward' and method 'onClickForward'");
    target.mBtnForward = finder.castView(view, R.id.a_me_detail_btn_forward, "field 'mBtnForward'");
    unbinder.forwardButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForward();
      }
    });
    view = finder.findRequiredView(source, R.id.a_me_detail_rl_buttons_container, "field 'mRlBottomBar'");
    target.mRlBottomBar = finder.castView(view, R.id.a_me_detail_rl_buttons_container, "field 'mRlBottomBar'");
    // Home, close and refresh have click methods but no activity field, so the unbinder holds the
    // only reference that lets their listeners be removed.
    unbinder.homeButton = finder.findRequiredView(source, R.id.a_me_detail_btn_home, "method 'onClickHome'");
    unbinder.homeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome();
      }
    });
    unbinder.closeButton = finder.findRequiredView(source, R.id.a_me_detail_btn_close, "method 'onClickClose'");
    unbinder.closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    unbinder.refreshButton = finder.findRequiredView(source, R.id.a_me_detail_btn_refresh, "method 'refresh'");
    unbinder.refreshButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    return unbinder;
  }

  protected static class InnerUnbinder<T extends MeDetailActivity> implements Unbinder {
    private T target;

    View backButton;

    View forwardButton;

    View homeButton;

    View closeButton;

    View refreshButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes every listener this binder installed, so the views stop
     * pointing back at the activity through the anonymous listeners.
     */
    protected void releaseViews(T target) {
      target.mCoordinatorLayout = null;
      target.mWebView = null;
      backButton.setOnClickListener(null);
      target.mBtnBack = null;
      forwardButton.setOnClickListener(null);
      target.mBtnForward = null;
      target.mRlBottomBar = null;
      homeButton.setOnClickListener(null);
      closeButton.setOnClickListener(null);
      refreshButton.setOnClickListener(null);
    }
  }
}
