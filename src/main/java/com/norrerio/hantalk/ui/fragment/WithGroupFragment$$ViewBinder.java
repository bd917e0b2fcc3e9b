/*
 * Binds the fragment's swipe-refresh layout and recycler view fields by resource id and returns an
 * unbinder that later sets both fields back to null. bind must run before the fields are used, and
 * unbind works only once because a second call finds the target cleared and throws.
 */
package com.norrerio.hantalk.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class WithGroupFragment$$ViewBinder<T extends WithGroupFragment> implements ViewBinder<T> {

    protected static class InnerUnbinder<T extends WithGroupFragment>
            implements Unbinder {

        /**
         * Set to null by unbind, so it also records whether the bindings are still live.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clears both view fields that bind assigned, so the fragment keeps no view references
         * after unbinding; a subclass can override this to release more.
         */
        protected void releaseViews(T target) {
            target.mSwipeRefreshLayout = null;
            target.mRecyclerView = null;
        }

        @Override
        public final void unbind() {
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }
    }

    /**
     * Override this method to return a customized Unbinder implementation.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before the fields are assigned but returned only afterwards, so
        // a failed lookup leaves the caller without one.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView looks the view up in source by id, with the field description used to
        // name the field if the lookup fails; castView then converts it to the field's type.
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(
                finder.findRequiredView(source,
                R.id.f_with_group_swiperefreshlayout,
                "field 'mSwipeRefreshLayout'"), R.id.f_with_group_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        target.mRecyclerView = (RecyclerView) finder.castView(
                finder.findRequiredView(source, R.id.f_with_group_rv_list,
                        "field 'mRecyclerView'"), R.id.f_with_group_rv_list, "field 'mRecyclerView'");
        return unbinder;
    }
}
