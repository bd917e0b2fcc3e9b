/*
 * Binds the archive-setting screen's coordinator layout and recycler view from a view source onto
 * the activity's fields, after the base class has bound its own. It then returns an unbinder that
 * later nulls both fields. The unbinder holds the activity until unbind runs, and it can only be
 * unbound once.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class TalkArchiveSettingActivity$$ViewBinder<T extends TalkArchiveSettingActivity>
        extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        InnerUnbinder<T>
                unbinder =
                createUnbinder(target);
        // Each lookup is a required find by layout id followed by a cast. The field name is passed
        // as the description used in any lookup error.
        target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_state_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_state_coordinatorlayout, "field 'mCoordinatorLayout'");
        target.mRecyclerView =
                (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.a_state_recyclerview, "field 'mRecyclerView'"), R.id.a_state_recyclerview, "field 'mRecyclerView'");
        return unbinder;
    }

    /**
     * Subclasses can override this hook to return an unbinder whose clearViews also clears their
     * own fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends TalkArchiveSettingActivity>
            implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        protected void clearViews(T target) {
            target.mCoordinatorLayout = null;
            target.mRecyclerView = null;
        }

        @Override
        public final void unbind() {
            // The null check turns a second unbind into an IllegalStateException rather than a
            // silent no-op.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(target);
            // The reference is dropped after clearing, so the unbinder no longer keeps the
            // activity reachable.
            target = null;
        }
    }
}
