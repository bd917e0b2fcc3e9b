/*
 * Binds the activity's layout views and its tab-title array into the fields of a ForwardActivity,
 * after the base binder has bound its own fields. It returns an unbinder that later nulls those
 * view fields. Each view is fetched by id with findRequiredView and then cast to the field's type
 * with castView, with the field name passed along for error messages. The unbinder holds the
 * target until unbind is called once.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class ForwardActivity$$ViewBinder<T extends com.norrerio.hantalk.ui.activity.ForwardActivity> extends com.norrerio.hantalk.ui.activity.BaseActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base class binds its fields first, so this binder only adds the views this activity
    // declares.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_main_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_main_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.a_main_toolbar, "field 'mToolbar'"), R.id.a_main_toolbar, "field 'mToolbar'");
    target.mTvToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.a_main_tv_title, "field 'mTvToolbarTitle'"), R.id.a_main_tv_title, "field 'mTvToolbarTitle'");
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.a_main_viewpager, "field 'mViewPager'"), R.id.a_main_viewpager, "field 'mViewPager'");
    target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_main_tablayout, "field 'mTabLayout'"), R.id.a_main_tablayout, "field 'mTabLayout'");
    // The tab titles come from a string array resource rather than a view, so clearViews leaves
    // this field set.
    target.FORWARD_TAB_TITLES = finder.getContext(source).getResources().getStringArray(R.array.forward_tab);
    return unbinder;
  }

  /**
   * This is overridable so that a subclass binder can return an unbinder that also clears its own
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.norrerio.hantalk.ui.activity.ForwardActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only the five view fields are nulled here.
     */
    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mToolbar = null;
      target.mTvToolbarTitle = null;
      target.mViewPager = null;
      target.mTabLayout = null;
    }

    @Override
    public final void unbind() {
      // A second unbind finds the target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
