/*
 * Butter Knife binder for the main screen. After the base bindings it fills the view fields from
 * a_main, wires the title arrow and three floating-button actions through debouncing listeners,
 * and loads the tab titles array. The views that got listeners are stored on the InnerUnbinder,
 * which clears the fields and removes those listeners. bind has to run before unbind.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.norrerio.hantalk.R;

/**
 * Binds MainActivity's views, its click handlers and its tab titles after the base class
 * bindings. Each findRequiredView throws if the id is missing from a_main.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Base class bindings go first; this class adds its own on top.
        super.bind(finder, target, source);
        // Created before any listener is set, so each clickable view can be recorded on it as it
        // is bound.
        InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);

        // castView converts the found view to the field's type; the description string names the
        // field in the error if the view has the wrong type.
        target.mFabMe = (FloatingActionsMenu) finder.castView((View) finder.findRequiredView(source, R.id.a_main_fab_me, "field 'mFabMe'"), R.id.a_main_fab_me, "field 'mFabMe'");
        target.mFabWith = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.a_main_fab_with, "field 'mFabWith'"), R.id.a_main_fab_with, "field 'mFabWith'");
        target.mFabTalk = (FloatingActionsMenu) finder.castView((View) finder.findRequiredView(source, R.id.a_main_fab_talk, "field 'mFabTalk'"), R.id.a_main_fab_talk, "field 'mFabTalk'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.a_main_viewpager, "field 'mViewPager'"), R.id.a_main_viewpager, "field 'mViewPager'");
        target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_main_tablayout, "field 'mTabLayout'"), R.id.a_main_tablayout, "field 'mTabLayout'");
        target.mFlBackground = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_main_fl_background, "field 'mFlBackground'"), R.id.a_main_fl_background, "field 'mFlBackground'");
        target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_main_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_main_coordinatorlayout, "field 'mCoordinatorLayout'");
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.a_main_toolbar, "field 'mToolbar'"), R.id.a_main_toolbar, "field 'mToolbar'");
        target.mTvToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.a_main_tv_title, "field 'mTvToolbarTitle'"), R.id.a_main_tv_title, "field 'mTvToolbarTitle'");

        // The title arrow is both a field and a click target.
        View titleView = (View) finder.findRequiredView(source, R.id.a_main_iv_title_arrow, "field 'mIvToolBarTitleArrow' and method 'onClickTitle'");
        target.mIvToolBarTitleArrow = (ImageView) finder.castView(titleView, R.id.a_main_iv_title_arrow, "field 'mIvToolBarTitleArrow'");
        unbinder.titleView = titleView;
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The title handler gets the clicked view; the floating-button handlers take no
                // arguments.
                target.onClickTitle(v);
            }
        });

        // These three views are click targets only, with no field, so the unbinder is what holds
        // them.
        View meMemoView = (View) finder.findRequiredView(source, R.id.a_main_fab_me_memo, "method 'onClickMeMemo'");
        unbinder.meMemoView = meMemoView;
        // Each debouncing listener ignores repeat taps that arrive before the main thread's next
        // pass, so a double tap runs the handler once.
        meMemoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMeMemo();
            }
        });
        View meMailView = (View) finder.findRequiredView(source, R.id.a_main_fab_me_mail, "method 'onClickMeMail'");
        unbinder.meMailView = meMailView;
        meMailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMeMail();
            }
        });
        View writeFeedView = (View) finder.findRequiredView(source, R.id.a_main_fab_me_write_feed, "method 'onClickWritingFeed'");
        unbinder.writeFeedView = writeFeedView;
        writeFeedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWritingFeed();
            }
        });

        // A resource array rather than a view; it is read from the context of the bound source.
        Context context = finder.getContext(source);
        // Resolved from resources at bind time; unbind leaves this array set, unlike the view
        // fields.
        target.MAIN_TAB_TITLES = context.getResources().getStringArray(R.array.main_tabs);

        return unbinder;
    }

    /**
     * Holds the views that received listeners, so unbind can detach them. Each unbinder works
     * once.
     */
    protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
        private T target;

        View titleView;
        View meMemoView;
        View meMailView;
        View writeFeedView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Fields are cleared so the activity no longer holds the views after unbind.
            target.mFabMe = null;
            target.mFabWith = null;
            target.mFabTalk = null;
            target.mViewPager = null;
            target.mTabLayout = null;
            target.mFlBackground = null;
            target.mCoordinatorLayout = null;
            target.mToolbar = null;
            target.mTvToolbarTitle = null;
            // Removing the listeners drops the anonymous classes' hold on the target activity.
            titleView.setOnClickListener(null);
            target.mIvToolBarTitleArrow = null;
            meMemoView.setOnClickListener(null);
            meMailView.setOnClickListener(null);
            writeFeedView.setOnClickListener(null);

            // Nulling target is what makes a later call fail at the check above.
            this.target = null;
        }
    }
}
