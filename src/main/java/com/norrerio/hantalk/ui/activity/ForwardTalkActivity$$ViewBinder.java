/*
 * Binds the five view fields of a ForwardTalkActivity to views in its layout, after the base
 * binder has bound the inherited fields. bind() looks up each view by ID, casts it to the field's
 * type and assigns it. The returned unbinder sets those same fields back to null. It can be used
 * only once.
 */
package com.norrerio.hantalk.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class ForwardTalkActivity$$ViewBinder<T extends ForwardTalkActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Runs first so the fields declared in BaseActivity are bound before the ones below. The
    // unbinder from that call is not returned.
    super.bind(finder, target, source);
    InnerUnbinder unbinder = createInnerUnbinder(target);
    // findRequiredView fails with a message naming the field if the ID is absent from the source.
    // castView then casts the view to the declared field type, here CoordinatorLayout.
    target.mCoordinatorLayout = finder.castView(
        finder.findRequiredView(source, R.id.a_search_coordinatorlayout, "field 'mCoordinatorLayout'")
        , R.id.a_search_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mSwipeRefreshLayout = finder.castView(
        finder.findRequiredView(source, R.id.a_search_swiperefreshlayout, "field 'mSwipeRefreshLayout'")
        , R.id.a_search_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mLlSearchFilter = finder.castView(
        finder.findRequiredView(source, R.id.a_search_ll_filter, "field 'mLlSearchFilter'")
        , R.id.a_search_ll_filter, "field 'mLlSearchFilter'");
    target.mRecyclerView = finder.castView(
        finder.findRequiredView(source, R.id.a_search_recyclerview, "field 'mRecyclerView'")
        , R.id.a_search_recyclerview, "field 'mRecyclerView'");
    target.mTvEmpty = finder.castView(
        finder.findRequiredView(source, R.id.a_search_tv_empty, "field 'mTvEmpty'")
        , R.id.a_search_tv_empty, "field 'mTvEmpty'");
    return unbinder;
  }

  /**
   * Holds the target only until unbind(). unbindViews is protected so a subclass can also clear
   * its own fields.
   */
  protected static class InnerUnbinder<T extends ForwardTalkActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mCoordinatorLayout = null;
      target.mSwipeRefreshLayout = null;
      target.mLlSearchFilter = null;
      target.mRecyclerView = null;
      target.mTvEmpty = null;
    }

    @Override public final void unbind() {
      // The target is cleared after the fields are nulled, so a second unbind() call throws
      // instead of repeating the work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }

  /**
   * A protected factory, so a binder for a subclass can return its own InnerUnbinder subclass from
   * bind().
   */
  protected InnerUnbinder<T> createInnerUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
}
