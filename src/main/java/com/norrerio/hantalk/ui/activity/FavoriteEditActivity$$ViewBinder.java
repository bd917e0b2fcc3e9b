/*
 * Binds FavoriteEditActivity's coordinator layout, list view and add button to the views found in
 * the given source, and returns an unbinder that undoes it. bind runs the base binder first,
 * assigns the two view fields, then wires the add button to onClickFavoriteAdd. The returned
 * InnerUnbinder keeps the button so its listener can be removed later.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class FavoriteEditActivity$$ViewBinder<T extends FavoriteEditActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The base class binds its own fields first, so this subclass only handles views in this
        // screen.
        super.bind(finder, target, source);

        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Required views must exist in source; the description string names the field in the error
        // if the id is missing.
        target.mCoordinatorLayout = finder.castView((View) finder.findRequiredView(source, R.id.a_favorite_edit_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_favorite_edit_coordinatorlayout, "field 'mCoordinatorLayout'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.a_favorite_edit_rv_favorite_edit, "field 'mRecyclerView'"), R.id.a_favorite_edit_rv_favorite_edit, "field 'mRecyclerView'");

        View view;
        view = (View) finder.findRequiredView(source, R.id.a_favorite_edit_tv_favorite_add, "method 'onClickFavoriteAdd'");
        // Kept on the unbinder because the activity holds no field for this button, yet unbind
        // must clear its listener.
        unbinder.favoriteAddView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap opens only one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFavoriteAdd();
            }
        });

        return unbinder;
    }

    /**
     * Subclasses can override this to return an InnerUnbinder subclass whose clearViews also
     * clears their own views.
     */
    protected InnerUnbinder<T> createUnbinder (T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends FavoriteEditActivity> implements Unbinder {

        private T target;

        View favoriteAddView;

        protected InnerUnbinder (T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks a finished unbind, so a second call fails instead of touching
            // views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearViews(target);

            target = null;
        }

        protected void clearViews (T target) {
            target.mCoordinatorLayout = null;
            target.mRecyclerView = null;

            // Detaching the listener drops the lambda's reference to the activity held through the
            // view.
            favoriteAddView.setOnClickListener(null);
        }
    }
}
