/*
 * Binds an EmoticonView's views and favorite-button click from a layout source. bind looks up each
 * required view by resource id, casts it into the target's field, and makes the favorite button
 * call onClickFavorite through a debouncing listener. It returns an InnerUnbinder that remembers
 * the target and the favorite button. unbind then nulls the three view fields and removes the
 * click listener. unbind may run only once, because it clears its target reference.
 */
package com.norrerio.hantalk.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class EmoticonView$$ViewBinder<T extends EmoticonView> implements ViewBinder<T> {

    /**
     * Protected and separate from bind, so a subclass can return its own unbinder that holds extra
     * views.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        final InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // findRequiredView fails when the id is absent from the source; the text names the member
        // that needed the view, for that failure message.
        view = finder.findRequiredView(source, R.id.w_emoticon_vew_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.w_emoticon_vew_viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.w_emoticon_view_hsv, "field 'mHsv'");
        target.mHsv = finder.castView(view, R.id.w_emoticon_view_hsv, "field 'mHsv'");
        view = finder.findRequiredView(source, R.id.w_emoticon_view_ll_buttons_container, "field 'mLlButtonsContainer'");
        target.mLlButtonsContainer = finder.castView(view, R.id.w_emoticon_view_ll_buttons_container, "field 'mLlButtonsContainer'");
        view = finder.findRequiredView(source, R.id.w_emoticon_view_btn_favorite, "method 'onClickFavorite'");
        // The button is kept on the unbinder because the target has no field for it, and
        // clearViews needs it to remove the listener.
        unbinder.favoriteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFavorite();
            }
        });

        return unbinder;
    }

    protected static class InnerUnbinder<T extends EmoticonView> implements Unbinder {
        private T target;

        View favoriteButton;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        protected void clearViews(T target) {
            target.mViewPager = null;
            target.mHsv = null;
            target.mLlButtonsContainer = null;

            // Clearing the listener drops the anonymous listener's reference to the target.
            favoriteButton.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // The target is set to null right after clearViews, so a second unbind call fails
            // here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }
    }
}
