/*
 * Looks up every view of a favorite-user row by resource id, covering both the plain layout and
 * the edit layout, casts each to its declared type and assigns it to the matching ViewHolder
 * field. All seven lookups are required, so the row layout must contain every id even though the
 * holder hides one of the two containers. The returned unbinder nulls those same seven fields
 * once, and a second unbind throws.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FavoriteAdapter$ViewHolder$$ViewBinder<T extends FavoriteAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Each lookup fails when its id is missing from the source, naming the quoted field in the
        // error. The cast then checks the found view against the field's type.
        target.llFavoriteUserContainer = (LinearLayout)finder.castView((View)finder.findRequiredView(
                source, R.id.i_favorite_ll_user_container, "field 'llFavoriteUserContainer'"), R.id.i_favorite_ll_user_container, "field 'llFavoriteUserContainer'");

        target.ivProfile = (CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.i_favorite_iv_profile, "field 'ivProfile'"), R.id.i_favorite_iv_profile, "field 'ivProfile'");
        target.tvName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.i_favorite_tv_name, "field 'tvName'"), R.id.i_favorite_tv_name, "field 'tvName'");

        target.rlFavoriteUserEditContainer = (RelativeLayout)finder.castView((View)finder.findRequiredView(
                source, R.id.i_favorite_rl_user_edit_container, "field 'rlFavoriteUserEditContainer'"), R.id.i_favorite_rl_user_edit_container, "field 'rlFavoriteUserEditContainer'");

        target.ivProfileEdit = (CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.i_favorite_iv_profile_edit, "field 'ivProfileEdit'"), R.id.i_favorite_iv_profile_edit, "field 'ivProfileEdit'");
        target.tvNameEdit = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.i_favorite_tv_name_edit, "field 'tvNameEdit'"), R.id.i_favorite_tv_name_edit, "field 'tvNameEdit'");
        target.ivHolder = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.i_favorite_iv_holder, "field 'ivHolder'"), R.id.i_favorite_iv_holder, "field 'ivHolder'");
        return unbinder;
    }

    /**
     * Being protected, this and clearViews can be overridden by a subclass binder to return an
     * unbinder that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends FavoriteAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        protected void clearViews(T target) {
            target.llFavoriteUserContainer = null;
            target.ivProfile = null;
            target.tvName = null;
            target.rlFavoriteUserEditContainer = null;
            target.ivProfileEdit = null;
            target.tvNameEdit = null;
            target.ivHolder = null;
        }

        @Override
        public final void unbind() {
            // The target reference is the only state. It is nulled after clearing, so the holder's
            // views are released and the unbinder cannot run twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }
    }
}
