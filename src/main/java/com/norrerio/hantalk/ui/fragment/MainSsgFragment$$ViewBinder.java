/*
 * Binds the fragment's WebView field from its layout and returns an unbinder that clears it again.
 * bind finds the view by id, casts it into the target's field and hands back an InnerUnbinder
 * holding the target, which nulls the field when unbind runs.
 */
package com.norrerio.hantalk.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class MainSsgFragment$$ViewBinder<T extends MainSsgFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description only labels the lookup, so a missing id can be reported against
    // mWebView.
    view = finder.findRequiredView(source, R.id.c_webview_wv, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.c_webview_wv, "field 'mWebView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainSsgFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first call target is null, so each unbinder can be used only once and a second
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mWebView = null;
    }
  }
}
