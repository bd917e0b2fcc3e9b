/*
 * Looks up the four views of a MainTalkFragment through ButterKnife's Finder, casts them into the
 * fragment's fields, and copies the long-click menu array and the vibration duration from the
 * source's resources. It returns an unbinder that later clears only the view fields.
 */
package com.norrerio.hantalk.ui.fragment;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class MainTalkFragment$$ViewBinder<T extends MainTalkFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, but it is only handed back once every required view
    // has been found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the field if the id is missing, so the
    // fragment never ends up with a null view field.
    view = finder.findRequiredView(source, R.id.f_main_talk_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.f_main_talk_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.f_main_talk_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.f_main_talk_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.f_main_talk_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.f_main_talk_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.f_main_talk_rl_empty_container, "field 'mRlEmptyContainer'");
    target.mRlEmptyContainer = finder.castView(view, R.id.f_main_talk_rl_empty_container, "field 'mRlEmptyContainer'");
    // Resources come from the source's own context, so the array and integer follow that context's
    // configuration.
    Resources res = finder.getContext(source).getResources();
    target.mLongClickMenus = res.getStringArray(R.array.long_click_main_talk_menu);
    target.mVibratorDuration = res.getInteger(R.integer.duration_vibrator);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTalkFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only the view fields are nulled. The menu array and the duration stay on the fragment.
     */
    protected void clearFields(T target) {
      target.mCoordinatorLayout = null;
      target.mSwipeRefreshLayout = null;
      target.mRecyclerView = null;
      target.mRlEmptyContainer = null;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is already null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
