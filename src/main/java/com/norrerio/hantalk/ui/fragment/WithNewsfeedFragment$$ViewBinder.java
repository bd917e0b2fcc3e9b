/*
 * Fills the newsfeed fragment's four view fields and its default text size from the given source
 * through the Finder, then returns an unbinder for that fragment. The unbinder later nulls the
 * same four view fields, and only once. findRequiredView plus castView make a missing or wrongly
 * typed view fail at bind time, not later when the fragment touches the field.
 */
package com.norrerio.hantalk.ui.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class WithNewsfeedFragment$$ViewBinder<T extends WithNewsfeedFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before the fields are filled and keeps a reference to the target
        // until unbind is called.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.f_with_newsfeed_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.f_with_newsfeed_coordinatorlayout, "field 'mCoordinatorLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.f_with_newsfeed_swiperefreshlayout, "field 'mSwipeRefreshLayout'"), R.id.f_with_newsfeed_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.f_with_newsfeed_rv_list, "field 'mRecyclerView'"), R.id.f_with_newsfeed_rv_list, "field 'mRecyclerView'");
        target.mRlEmptyContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.f_with_newsfeed_rl_empty_container, "field 'mRlEmptyContainer'"), R.id.f_with_newsfeed_rl_empty_container, "field 'mRlEmptyContainer'");
        // The text size is an integer resource, not a view, so unbind does not clear it.
        target.mDefaultTextSize = finder.getContext(source).getResources().getInteger(R.integer.regular_text_size);
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends WithNewsfeedFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Only the view fields are nulled here; mDefaultTextSize keeps its value.
         */
        protected void clearFields(T target) {
            target.mCoordinatorLayout = null;
            target.mSwipeRefreshLayout = null;
            target.mRecyclerView = null;
            target.mRlEmptyContainer = null;
        }

        @Override
        public final void unbind() {
            // A second unbind call fails, because target is set to null after the first call
            // clears the fields.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            this.target = null;
        }
    }
}
