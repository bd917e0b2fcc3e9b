/*
 * Binds the three views of the comments screen into the activity's fields, after the parent binder
 * has bound its own. The binder then hands back an unbinder that later clears those fields. bind
 * looks up each view by its resource id, requiring it to be present, and casts it to the field's
 * type. The unbinder holds the target until unbind is called, and unbind may succeed only once.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class MyCommentsActivity$$ViewBinder<T extends MyCommentsActivity> extends BaseActivity$$ViewBinder<T> {
    protected MyCommentsActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new MyCommentsActivity$$ViewBinder.InnerUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The parent's fields are bound first, so the whole activity is bound before the unbinder
        // is returned.
        super.bind(finder, target, source);
        MyCommentsActivity$$ViewBinder.InnerUnbinder<T> unbinder = this.createUnbinder(target);
        // The quoted field description is what the finder puts in its error if the view is missing
        // or has the wrong type.
        target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(finder.findRequiredView(source, R.id.a_my_comment_coordinatorlayout, "field \'mCoordinatorLayout\'"), R.id.a_my_comment_coordinatorlayout, "field \'mCoordinatorLayout\'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.a_my_comments_swiperefreshlayout, "field \'mSwipeRefreshLayout\'"), R.id.a_my_comments_swiperefreshlayout, "field \'mSwipeRefreshLayout\'");
        target.mRecyclerView = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.a_my_comments_recyclerview, "field \'mRecyclerView\'"), R.id.a_my_comments_recyclerview, "field \'mRecyclerView\'");
        return unbinder;
    }

    protected static class InnerUnbinder<T extends MyCommentsActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Nulls only this class's three fields, so the activity stops holding those views.
         */
        protected void clearViews(T target) {
            target.mCoordinatorLayout = null;
            target.mSwipeRefreshLayout = null;
            target.mRecyclerView = null;
        }

        @Override
        public final void unbind() {
            // A cleared target marks an unbinder already used, so a second unbind throws instead
            // of running silently.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }
    }
}
