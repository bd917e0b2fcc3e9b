/*
 * Binds four views of TalkFileActivity by resource id onto its fields, after the BaseActivity
 * binder has bound the inherited ones. It returns an InnerUnbinder that later nulls those same
 * four fields. createUnbinder and unbindViews are protected, so a subclass binder can supply its
 * own unbinder and clear more fields.
 */
package com.norrerio.hantalk.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class TalkFileActivity$$ViewBinder<T extends TalkFileActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    // The unbinder is created before the lookups and keeps the target until unbind. Each
    // findRequiredView call passes the field description, which is used in the failure message
    // when a required view is absent.
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    target.mCoordinatorLayout = (android.support.design.widget.CoordinatorLayout) finder.castView(finder.findRequiredView(source, R.id.a_talk_file_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_talk_file_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mSwipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.a_talk_swiperefreshlayout, "field 'mSwipeRefreshLayout'"), R.id.a_talk_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) finder.castView(finder.findRequiredView(source, R.id.a_talk_file_recyclerview, "field 'mRecyclerView'"), R.id.a_talk_file_recyclerview, "field 'mRecyclerView'");
    target.mTvEmpty = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.a_talk_file_tv_empty, "field 'mTvEmpty'"), R.id.a_talk_file_tv_empty, "field 'mTvEmpty'");
    return innerUnbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TalkFileActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call nulls target once the views are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mCoordinatorLayout = null;
      target.mSwipeRefreshLayout = null;
      target.mRecyclerView = null;
      target.mTvEmpty = null;
    }
  }
}
