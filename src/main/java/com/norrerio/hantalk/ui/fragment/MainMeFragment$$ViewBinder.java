/*
 * Binds the three views that MainMeFragment needs to its fields and returns an unbinder that sets
 * them back to null. bind looks up each view by id as a required view and casts it to the field's
 * type, so a missing view fails during binding with a message that names the field. The returned
 * unbinder keeps the target until unbind is called, which clears the fields once.
 */
package com.norrerio.hantalk.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class MainMeFragment$$ViewBinder<T extends MainMeFragment>
        implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup; if a required view is missing, the exception
        // ends bind and no unbinder is returned.
        InnerUnbinder<T> inner = createUnbinder(target);

        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.f_main_me_rv_list, "field 'mRecyclerView'"),
                R.id.f_main_me_rv_list, "field 'mRecyclerView'");
        target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.f_main_me_pb, "field 'mProgressBar'"),
                R.id.f_main_me_pb, "field 'mProgressBar'");
        target.mRlEmptyContainer = finder.castView(finder.findRequiredView(source, R.id.f_main_me_rl_empty_container, "field 'mRlEmptyContainer'"),
                R.id.f_main_me_rl_empty_container, "field 'mRlEmptyContainer'");

        return inner;
    }

    /**
     * Subclass binders can override this hook to return an unbinder that also clears their own
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MainMeFragment>
             implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        protected void unbindViews(T target) {
            target.mRecyclerView = null;
            target.mProgressBar = null;
            target.mRlEmptyContainer = null;
        }

        @Override public final void unbind() {
            // unbind sets target to null after clearing, so a second call throws instead of
            // quietly doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }
    }
}
