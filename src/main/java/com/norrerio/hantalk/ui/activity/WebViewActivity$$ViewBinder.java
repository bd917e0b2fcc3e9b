/*
 * Binds WebViewActivity's web view after the base binder has run, and returns an unbinder that
 * later clears it. Bind must run before the field is read, and unbind may run only once.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> extends BaseActivity$$ViewBinder<T> {

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Base bindings are applied first. findRequiredView fails with the quoted field description when
   * the id is absent from the layout.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.c_webview_wv, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.c_webview_wv, "field 'mWebView'");
    return viewBinding;
  }

  protected static class InnerUnbinder<T extends WebViewActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mWebView = null;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
