/*
 * Binds the six view fields of a SelectableMemberView to views looked up by resource id in the
 * given source, and returns an unbinder that nulls those same fields. bind() fetches each required
 * view through the Finder, casts it to the field's type and assigns it. The returned InnerUnbinder
 * holds the target until unbind() runs.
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

public class SelectableMemberView$$ViewBinder<T extends SelectableMemberView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any field is assigned. It is made through a protected
    // factory, so a subclass can supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The id and the field description go to both findRequiredView and castView, so the error for
    // a missing view or a view of the wrong type names this field.
    target.mLlSelectedMembers = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.w_selectable_member_view_ll_member_container, "field 'mLlSelectedMembers'"), R.id.w_selectable_member_view_ll_member_container, "field 'mLlSelectedMembers'");
    target.mSvTreesContainer = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.l_member_view_scrv_trees, "field 'mSvTreesContainer'"), R.id.l_member_view_scrv_trees, "field 'mSvTreesContainer'");
    target.mLlTrees = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.l_member_view_ll_trees, "field 'mLlTrees'"), R.id.l_member_view_ll_trees, "field 'mLlTrees'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.l_member_view_recyclerview, "field 'mRecyclerView'"), R.id.l_member_view_recyclerview, "field 'mRecyclerView'");
    target.mTvEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.l_search_tv_empty, "field 'mTvEmpty'"), R.id.l_search_tv_empty, "field 'mTvEmpty'");
    target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.l_member_view_pb, "field 'mProgressBar'"), R.id.l_member_view_pb, "field 'mProgressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SelectableMemberView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once, because the target is nulled below. A second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls exactly the fields that bind assigns. A field added to bind needs a matching line
     * here.
     */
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
