/*
 * Connects a ForwardSelectableMemberView to the six views of its inflated layout. bind looks up
 * each resource id in the source, casts the view to the field's type and stores it on the target.
 * It then returns an unbinder that later sets the same six fields back to null. The fields are
 * usable only between bind and unbind, and unbind works once, because the unbinder drops its
 * target after clearing.
 */
package com.norrerio.hantalk.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class ForwardSelectableMemberView$$ViewBinder<T extends ForwardSelectableMemberView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from the overridable createUnbinder, so a subclass can return one whose
    // clearFields also resets fields of its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.w_selectable_member_view_ll_member_container, "field 'mLlSelectedMembers'");
    target.mLlSelectedMembers = finder.castView(view, R.id.w_selectable_member_view_ll_member_container, "field 'mLlSelectedMembers'");
    view = finder.findRequiredView(source, R.id.l_member_view_scrv_trees, "field 'mSvTreesContainer'");
    target.mSvTreesContainer = finder.castView(view, R.id.l_member_view_scrv_trees, "field 'mSvTreesContainer'");
    view = finder.findRequiredView(source, R.id.l_member_view_ll_trees, "field 'mLlTrees'");
    target.mLlTrees = finder.castView(view, R.id.l_member_view_ll_trees, "field 'mLlTrees'");
    view = finder.findRequiredView(source, R.id.l_member_view_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.l_member_view_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.l_search_tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.l_search_tv_empty, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.l_member_view_pb, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.l_member_view_pb, "field 'mProgressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ForwardSelectableMemberView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of touching the view again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mLlSelectedMembers = null;
      target.mSvTreesContainer = null;
      target.mLlTrees = null;
      target.mRecyclerView = null;
      target.mTvEmpty = null;
      target.mProgressBar = null;
    }
  }
}
