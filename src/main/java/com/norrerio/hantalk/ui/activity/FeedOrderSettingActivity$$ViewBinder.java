/*
 * Wires the order-setting activity's coordinator layout and recycler view to their layout ids, and
 * clears them again on unbind. bind first lets the base binder attach its own views. It then looks
 * up each id as a required view, casts it to the field's type and stores it on the target. The
 * returned unbinder keeps the target until unbind nulls these two fields and drops the reference.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class FeedOrderSettingActivity$$ViewBinder<T extends com.norrerio.hantalk.ui.activity.FeedOrderSettingActivity> extends BaseActivity$$ViewBinder<T> {
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    @Override public Unbinder bind(Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.a_state_coordinatorlayout, "field 'mCoordinatorLayout'");
        target.mCoordinatorLayout = finder.castView(view, R.id.a_state_coordinatorlayout, "field 'mCoordinatorLayout'");
        view = finder.findRequiredView(source, R.id.a_state_recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.a_state_recyclerview, "field 'mRecyclerView'");
        return unbinder;
    }

    protected static class InnerUnbinder<T extends com.norrerio.hantalk.ui.activity.FeedOrderSettingActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind on the same unbinder throws, because the first call already set
            // target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            target.mCoordinatorLayout = null;
            target.mRecyclerView = null;
        }
    }
}
