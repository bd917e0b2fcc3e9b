/*
 * Wires the main cooperator screen's views, click handlers and tab titles into a
 * MainActivityCooperator and later undoes that wiring. bind first lets the parent binder set its
 * own fields. It then finds each required view by id in source, casts it into the target's field
 * and attaches click listeners that forward to the activity's handler methods. The clickable views
 * are kept in an InnerUnbinder, which unbind uses to null the fields and detach the listeners, and
 * it can be used only once.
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

public class MainActivityCooperator$$ViewBinder<T extends MainActivityCooperator> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The parent binder runs first, so fields declared by BaseActivity are set before this
        // class's. The Unbinder it returns is not kept; only the one created here is returned.
        super.bind(finder, target, source);
        // createUnbinder is a protected hook, so a subclass binder can supply its own
        // InnerUnbinder subtype while reusing this bind logic.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView throws when the id is missing from the layout, and castView throws when
        // the view has another type. The quoted field description only feeds those error messages,
        // so a layout without any of these ids fails here rather than later with a null field.
        target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_main_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_main_coordinatorlayout, "field 'mCoordinatorLayout'");
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.a_main_toolbar, "field 'mToolbar'"), R.id.a_main_toolbar, "field 'mToolbar'");
        target.mTvToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.a_main_tv_title, "field 'mTvToolbarTitle'"), R.id.a_main_tv_title, "field 'mTvToolbarTitle'");
        target.mIvToolBarTitleArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.a_main_iv_title_arrow, "field 'mIvToolBarTitleArrow'"), R.id.a_main_iv_title_arrow, "field 'mIvToolBarTitleArrow'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.a_main_viewpager, "field 'mViewPager'"), R.id.a_main_viewpager, "field 'mViewPager'");
        target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_main_tablayout, "field 'mTabLayout'"), R.id.a_main_tablayout, "field 'mTabLayout'");
        target.mFlBackground = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_main_fl_background, "field 'mFlBackground'"), R.id.a_main_fl_background, "field 'mFlBackground'");
        target.mFabMe = (FloatingActionsMenu) finder.castView((View) finder.findRequiredView(source, R.id.a_main_fab_me, "field 'mFabMe'"), R.id.a_main_fab_me, "field 'mFabMe'");

        // The view is kept in a local so the same instance is cast into mFabWith and also stored
        // in the unbinder. resetFields needs that stored instance to remove the listener after the
        // field has been nulled.
        View writingFeedView = (View) finder.findRequiredView(source, R.id.a_main_fab_with, "field 'mFabWith' and method 'onClickWritingFeed'");
        target.mFabWith = (FloatingActionButton) finder.castView(writingFeedView, R.id.a_main_fab_with, "field 'mFabWith'");
        unbinder.writingFeedView = writingFeedView;
        // DebouncingOnClickListener ignores clicks that follow an accepted one too quickly, so a
        // double tap opens the group picker only once.
        writingFeedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickWritingFeed();
            }
        });

        View talkView = (View) finder.findRequiredView(source, R.id.a_main_fab_talk, "field 'mFabTalk' and method 'onClickTalk'");
        target.mFabTalk = (FloatingActionsMenu) finder.castView(talkView, R.id.a_main_fab_talk, "field 'mFabTalk'");
        unbinder.talkView = talkView;
        talkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTalk();
            }
        });


        // This view has no field on the activity, only a click handler. The clicked view is passed
        // on so the title popup menu can anchor to it.
        View rl_titleButton = (View) finder.findRequiredView(source, R.id.a_main_rl_title_button, "method 'onClickTitle'");
        unbinder.titleView = rl_titleButton;
        rl_titleButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTitle(v);
            }
        });
        View fab_meMemo = (View) finder.findRequiredView(source, R.id.a_main_fab_me_memo, "method 'onClickMeMemo'");
        unbinder.meMemoView = fab_meMemo;
        fab_meMemo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMeMemo();
            }
        });
        View fab_meMail = (View) finder.findRequiredView(source, R.id.a_main_fab_me_mail, "method 'onClickMeMail'");
        unbinder.meMailView = fab_meMail;
        fab_meMail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMeMail();
            }
        });

        // The tab titles come from the resources of the context behind source, so they follow the
        // current locale and configuration.
        Context context = finder.getContext(source);
        target.MAIN_TAB_TITLES = context.getResources().getStringArray(R.array.main_tabs_cooperator);

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * InnerUnbinder holds the target and every view that got a listener, so all the bindings made
     * in bind can be reversed together.
     */
    protected static class InnerUnbinder<T extends MainActivityCooperator> implements Unbinder {
        private T target;

        View writingFeedView;
        View talkView;
        View titleView;
        View meMemoView;
        View meMailView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call fails here instead of
            // touching a released activity.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            resetFields(target);

            this.target = null;
        }

        /**
         * Every field set in bind is nulled and every listener is removed, so the views no longer
         * hold a reference back to the activity. A subclass that overrides this must call super to
         * keep that cleanup.
         */
        protected void resetFields(T target) {
            target.mCoordinatorLayout = null;
            target.mToolbar = null;
            target.mTvToolbarTitle = null;
            target.mIvToolBarTitleArrow = null;
            target.mViewPager = null;
            target.mTabLayout = null;
            target.mFlBackground = null;
            target.mFabMe = null;

            writingFeedView.setOnClickListener(null);
            target.mFabWith = null;
            talkView.setOnClickListener(null);
            target.mFabTalk = null;
            titleView.setOnClickListener(null);
            meMemoView.setOnClickListener(null);
            meMailView.setOnClickListener(null);
        }
    }
}
