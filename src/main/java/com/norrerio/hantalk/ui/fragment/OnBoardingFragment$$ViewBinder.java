package com.norrerio.hantalk.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

/**
 * Binds the three onboarding views by id and returns an unbinder that nulls them again.
 */
public class OnBoardingFragment$$ViewBinder<T extends OnBoardingFragment> implements ViewBinder<T> {

    /**
     * Creates a new instance of the unbinder that is used to nullify all injected views.
     *
     * @param target Target class for view binding.
     */
    protected InnerUnbinder<T> createUnbinder(final T target) {
        return new InnerUnbinder<T>(target);
    }

    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        // The unbinder is created before any lookup, and it holds the target until unbind.
        final InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // Each view is required, so a layout missing one of these ids fails here. The field name
        // string only labels the error.
        view = finder.findRequiredView(source, R.id.f_on_boarding_image_view, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.f_on_boarding_image_view, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.f_on_boarding_tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.f_on_boarding_tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.f_on_boarding_tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.f_on_boarding_tv_content, "field 'mTvContent'");
        return unbinder;
    }

    /**
     * Holds the target until unbind; subclasses may extend clearFields to null more fields.
     */
    protected static class InnerUnbinder<T extends OnBoardingFragment>
            implements Unbinder {

        private T target;

        /** Create a new unbinder instance. */
        protected InnerUnbinder(final T target) {
            this.target = target;
        }

        /**
         * Clears the bound view fields.
         * This method is called from the {@link #unbind()} method.
         *
         * @param target Target class for view binding.
         */
        protected void clearFields(final T target) {
            target.mImageView = null;
            target.mTvTitle = null;
            target.mTvContent = null;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, because the first one nulls target.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            clearFields(target);
            target = null;
        }
    }
}
