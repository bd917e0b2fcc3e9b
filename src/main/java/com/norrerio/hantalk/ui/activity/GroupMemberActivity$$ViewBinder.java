/*
 * Binds the four views of the group member screen onto the activity's fields, after the parent
 * binder has bound the base views, and returns an Unbinder that later nulls those same fields.
 * Each view is looked up as required and then cast to the field's type. The quoted field name is
 * passed along for the failure message.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class GroupMemberActivity$$ViewBinder<T extends GroupMemberActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * Protected hook, so a subclass binder can return its own unbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Base class fields are bound first, so a missing base view fails before any of these are
        // set.
        super.bind(finder, target, source);
        
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from the source, instead of leaving the
        // field null.
        view = finder.findRequiredView(source, R.id.a_group_member_coordinatorlayout, "field 'mCoordinatorLayout'");
        target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.a_group_member_coordinatorlayout, "field 'mCoordinatorLayout'");
        view = finder.findRequiredView(source, R.id.a_group_member_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.a_group_member_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.a_group_member_recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.a_group_member_recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.a_group_member_tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (TextView) finder.castView(view, R.id.a_group_member_tv_empty, "field 'mTvEmpty'");
        
        return unbinder;
    }
    
    protected static class InnerUnbinder<T extends GroupMemberActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled after the first unbind, so a second call lands here and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        /**
         * Clears only the fields this binder set. The views stay in the layout.
         */
        protected void clearFields(T target) {
            target.mCoordinatorLayout = null;
            target.mSwipeRefreshLayout = null;
            target.mRecyclerView = null;
            target.mTvEmpty = null;
            
        }
    }
}
