/*
 * Binds the five views of the push HTML screen to their fields and clears them again. bind first
 * runs the parent binder, then looks up each view by id and casts it to its field's type. The
 * unbinder it returns nulls those same five fields on unbind.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.WaterMarkView;

public class PushHtmlActivity$$ViewBinder<T extends PushHtmlActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each string such as "field 'mWebView'" names the field in the error raised when the view is
   * missing or has the wrong type, so binding fails on the first view the layout lacks.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mWaterMarkView = (WaterMarkView) finder.castView((View) finder.findRequiredView(source, R.id.a_push_html_detail_water_mark, "field 'mWaterMarkView'"), R.id.a_push_html_detail_water_mark, "field 'mWaterMarkView'");
    target.mIvProfile = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.i_push_html_detail_iv_icon, "field 'mIvProfile'"), R.id.i_push_html_detail_iv_icon, "field 'mIvProfile'");
    target.mTvWriter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_push_html_detail_tv_name, "field 'mTvWriter'"), R.id.i_push_html_detail_tv_name, "field 'mTvWriter'");
    target.mTvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_push_html_detail_tv_date, "field 'mTvDate'"), R.id.i_push_html_detail_tv_date, "field 'mTvDate'");
    target.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.a_push_html_webview_wv, "field 'mWebView'"), R.id.a_push_html_webview_wv, "field 'mWebView'");
    return unbinder;
  }

  /**
   * This is kept protected and separate so that a subclass can supply an unbinder that also clears
   * its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PushHtmlActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws here, because the first call set target to null after clearing
      // the views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mWaterMarkView = null;
      target.mIvProfile = null;
      target.mTvWriter = null;
      target.mTvDate = null;
      target.mWebView = null;
    }
  }
}
