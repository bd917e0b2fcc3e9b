/*
 * Binds a MainAppsFragment's view fields and click handlers to the views of an inflated layout,
 * and returns an unbinder that undoes it. bind looks up each required view by id in the given
 * source, casts it to the field's type and stores it on the target. Three views also get debounced
 * click listeners that call back into the target. The unbinder keeps those three views so unbind
 * can detach their listeners and null every bound field; unbind may run only once per bind.
 */
package com.norrerio.hantalk.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainAppsFragment$$ViewBinder<T extends MainAppsFragment> implements ViewBinder<T>{

    /**
     * Kept as a separate protected factory so a subclass of this binder can return its own
     * InnerUnbinder subclass.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails when the id is absent from the source, and castView fails when
        // the view is not a ScrollView; the quoted text names the field in that failure message,
        // so a layout change surfaces here at bind time rather than as a later null.
        target.mSvRoot = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.f_main_apps_sv_root, "field 'mSvRoot'"), R.id.f_main_apps_sv_root, "field 'mSvRoot'");
        target.mIvProfile = (CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.f_main_apps_iv_profile, "field 'mIvProfile'"), R.id.f_main_apps_iv_profile, "field 'mIvProfile'");
        target.mTvProfileName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.f_main_apps_tv_profile_name, "field 'mTvProfileName'"), R.id.f_main_apps_tv_profile_name, "field 'mTvProfileName'");
        target.mTvProfileTeam = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.f_main_apps_tv_profile_team, "field 'mTvProfileTeam'"), R.id.f_main_apps_tv_profile_team, "field 'mTvProfileTeam'");
        target.mTvStatus = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.f_main_apps_tv_status, "field 'mTvStatus'"), R.id.f_main_apps_tv_status, "field 'mTvStatus'");
        target.mTvWorkingTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.f_main_apps_tv_working_time, "field 'mTvWorkingTime'"), R.id.f_main_apps_tv_working_time, "field 'mTvWorkingTime'");
        target.mRvMyApps = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.f_main_apps_rv_my_apps, "field 'mRvMyApps'"), R.id.f_main_apps_rv_my_apps, "field 'mRvMyApps'");
        // This view is both a field and a click target, so one lookup serves both; the unbinder
        // keeps the raw view so unbind can still remove the listener.
        View view = (View) finder.findRequiredView(source, R.id.f_main_apps_fl_expandable_handle, "field 'mFlExpandableHandleButton' and method 'onClickAppsHandleButton'");
        target.mFlExpandableHandleButton = (FrameLayout)finder.castView(view, R.id.f_main_apps_fl_expandable_handle, "field 'mFlExpandableHandleButton'");
        unbinder.expandableHandleView = view;
        // The debouncing listener drops clicks that arrive before the main thread has posted back
        // after the previous one, so a fast double tap calls onClickAppsHandleButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAppsHandleButton();
            }
        });
        target.mTvExpandableHandle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.f_main_apps_tv_expandable_handle, "field 'mTvExpandableHandle'"), R.id.f_main_apps_tv_expandable_handle, "field 'mTvExpandableHandle'");
        target.mRvCompanyApps = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.f_main_apps_rv_company_apps, "field 'mRvCompanyApps'"), R.id.f_main_apps_rv_company_apps, "field 'mRvCompanyApps'");
        target.mTvMenuTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.f_main_apps_tv_menu_title, "field 'mTvMenuTitle'"), R.id.f_main_apps_tv_menu_title, "field 'mTvMenuTitle'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.f_main_apps_swiperefreshlayout, "field 'mSwipeRefreshLayout'"), R.id.f_main_apps_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        // The profile container is bound only to a method, never to a field, so the unbinder's
        // reference is the only handle for removing its listener later.
        View view2 = (View)finder.findRequiredView(source, R.id.f_main_apps_rl_profile, "method 'onClickProfile'");
        unbinder.profileView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickProfile();
            }
        });
        View view3 = (View)finder.findRequiredView(source, R.id.f_main_apps_tv_edit_button, "method 'onClickAppsSetting'");
        unbinder.editButtonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAppsSetting();
            }
        });

        return unbinder;
    }

    /**
     * Holds the target and the three views with listeners; target becomes null after the first
     * unbind, which marks the bindings as cleared.
     */
    protected static class InnerUnbinder<T extends MainAppsFragment> implements Unbinder {
        private T target;
        View expandableHandleView;
        View profileView;
        View editButtonView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of clearing twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls every field that bind assigned and removes the three click listeners, whose
         * anonymous classes capture the target, so the views stop keeping the fragment reachable.
         * Protected so a subclass can extend the clearing.
         */
        protected void clearFields(T target) {
            target.mSvRoot = null;
            target.mIvProfile = null;
            target.mTvProfileName = null;
            target.mTvProfileTeam = null;
            target.mTvStatus = null;
            target.mTvWorkingTime = null;
            target.mRvMyApps = null;
            this.expandableHandleView.setOnClickListener(null);
            target.mFlExpandableHandleButton = null;
            target.mTvExpandableHandle = null;
            target.mRvCompanyApps = null;
            target.mTvMenuTitle = null;
            target.mSwipeRefreshLayout = null;
            this.profileView.setOnClickListener(null);
            this.editButtonView.setOnClickListener(null);
        }
    }
}
