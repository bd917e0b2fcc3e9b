/*
 * Connects ProfileDetailActivity to its layout and resources. bind runs the base binder first,
 * then looks up each view by id and stores it in an activity field. It also hooks click or touch
 * handlers that call activity methods, builds two lists of button rows, and reads a string array
 * and a dimension. Every view that receives a listener is kept in an InnerUnbinder, which unbind
 * later uses to remove those listeners and null the activity fields. findRequiredView fails for
 * any listed id the layout lacks, so the layout must define all of them.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.norrerio.hantalk.R;

public class ProfileDetailActivity$$ViewBinder<T extends ProfileDetailActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The base binder runs first and handles whatever BaseActivity declares for binding.
        super.bind(finder, target, source);

        // Obtained through createUnbinder so a subclass binder can supply its own InnerUnbinder
        // subtype; the views stored on it below are the ones releaseViews later detaches.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // The description string is used only in the error raised when the view is absent; this
        // view serves both as the llPersonalSearchLayout field and as a click target.
        View v0 = finder.findRequiredView(source, R.id.a_profile_detail_ll_personnel_search_button, "field 'llPersonalSearchLayout' and method 'onClickPersonnelSearch'");
        target.llPersonalSearchLayout = finder.castView(v0, R.id.a_profile_detail_ll_personnel_search_button, "field 'llPersonalSearchLayout'");
        // Kept on the unbinder so releaseViews can remove the click listener.
        unbinder.personalSearchButton = v0;
        // DebouncingOnClickListener ignores a click that arrives before the previous accepted
        // click has finished its frame, so a rapid double tap runs the handler once.
        v0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPersonnelSearch();
            }
        });

        View v1 = finder.findRequiredView(source, R.id.a_profile_detail_ll_save_contacts_button, "field 'llSaveContactsLayout' and method 'onClickSaveContacts'");
        target.llSaveContactsLayout = finder.castView(v1, R.id.a_profile_detail_ll_save_contacts_button, "field 'llSaveContactsLayout'");
        unbinder.saveContactsButton = v1;
        v1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSaveContacts();
            }
        });

        // Field only, with no listener, so the unbinder keeps nothing for it.
        View v2 = finder.findRequiredView(source, R.id.a_profile_detail_cardview, "field 'mCardView'");
        target.mCardView = finder.castView(v2, R.id.a_profile_detail_cardview, "field 'mCardView'");

        // This coordinator layout is also the parent that the favorite, background and phone
        // subscribers pass to SnackbarUtils for their retry snackbars.
        View v3 = finder.findRequiredView(source, R.id.a_profile_detail_coordinatorlayout, "field 'mCoordinatorLayout' and method 'onTouchRoot'");
        target.mCoordinatorLayout = finder.castView(v3, R.id.a_profile_detail_coordinatorlayout, "field 'mCoordinatorLayout'");
        unbinder.coordinatorTouchView = v3;
        // The handler returns onTouchRoot's result: true consumes the touch on the root view, and
        // false lets normal handling continue.
        v3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouchRoot(p0, p1);
            }
        });

        View v4 = finder.findRequiredView(source, R.id.a_profile_detail_appbarlayout, "field 'mAppBarLayout'");
        target.mAppBarLayout = finder.castView(v4, R.id.a_profile_detail_appbarlayout, "field 'mAppBarLayout'");

        View v5 = finder.findRequiredView(source, R.id.a_profile_detail_iv_profile, "field 'mIvProfile' and method 'onClickProfileImage'");
        target.mIvProfile = finder.castView(v5, R.id.a_profile_detail_iv_profile, "field 'mIvProfile'");
        unbinder.profileImageButton = v5;
        v5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickProfileImage();
            }
        });

        View v6 = finder.findRequiredView(source, R.id.a_profile_detail_btn_profile_bg, "field 'mIvProfileBg' and method 'onClickProfileBgList'");
        target.mIvProfileBg = finder.castView(v6, R.id.a_profile_detail_btn_profile_bg, "field 'mIvProfileBg'");
        unbinder.profileBgButton = v6;
        v6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickProfileBgList();
            }
        });

        View v7 = finder.findRequiredView(source, R.id.a_profile_detail_btn_profile_bg_setting, "field 'mIvProfileBgBtn' and method 'onClickProfileBgSetting'");
        target.mIvProfileBgBtn = finder.castView(v7, R.id.a_profile_detail_btn_profile_bg_setting, "field 'mIvProfileBgBtn'");
        unbinder.profileBgSettingButton = v7;
        v7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickProfileBgSetting();
            }
        });

        View v8 = finder.findRequiredView(source, R.id.a_profile_detail_tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(v8, R.id.a_profile_detail_tv_name, "field 'mTvName'");

        // mBtnFavorite is the view that FavoriteAddSubscriber and FavoriteDeleteSubscriber switch
        // between liked and not liked.
        View v9 = finder.findRequiredView(source, R.id.a_profile_detail_btn_favorite, "field 'mBtnFavorite'");
        target.mBtnFavorite = finder.castView(v9, R.id.a_profile_detail_btn_favorite, "field 'mBtnFavorite'");

        View v10 = finder.findRequiredView(source, R.id.a_profile_detail_tv_sno, "field 'mTvSno'");
        target.mTvSno = finder.castView(v10, R.id.a_profile_detail_tv_sno, "field 'mTvSno'");

        View v11 = finder.findRequiredView(source, R.id.a_profile_detail_tv_company, "field 'mTvCompany'");
        target.mTvCompany = finder.castView(v11, R.id.a_profile_detail_tv_company, "field 'mTvCompany'");

        View v12 = finder.findRequiredView(source, R.id.a_profile_detail_tv_belong, "field 'mTvBelong'");
        target.mTvBelong = finder.castView(v12, R.id.a_profile_detail_tv_belong, "field 'mTvBelong'");

        View v13 = finder.findRequiredView(source, R.id.a_profile_detail_tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(v13, R.id.a_profile_detail_tv_phone, "field 'mTvPhone'");

        View v14 = finder.findRequiredView(source, R.id.a_profile_detail_tv_cellphone, "field 'mTvCellPhone'");
        target.mTvCellPhone = finder.castView(v14, R.id.a_profile_detail_tv_cellphone, "field 'mTvCellPhone'");

        View v15 = finder.findRequiredView(source, R.id.a_profile_detail_tv_mail, "field 'mTvMail'");
        target.mTvMail = finder.castView(v15, R.id.a_profile_detail_tv_mail, "field 'mTvMail'");

        View v16 = finder.findRequiredView(source, R.id.a_profile_detail_tv_status, "field 'mTvStatus'");
        target.mTvStatus = finder.castView(v16, R.id.a_profile_detail_tv_status, "field 'mTvStatus'");

        View v17 = finder.findRequiredView(source, R.id.a_profile_detail_tv_working_time, "field 'mTvWorkingTime'");
        target.mTvWorkingTime = finder.castView(v17, R.id.a_profile_detail_tv_working_time, "field 'mTvWorkingTime'");

        View v18 = finder.findRequiredView(source, R.id.a_profile_detail_tv_pc_state, "field 'mTvPcState'");
        target.mTvPcState = finder.castView(v18, R.id.a_profile_detail_tv_pc_state, "field 'mTvPcState'");

        // mTvTalk is bound to the R.id.chat id and gets no listener.
        View v19 = finder.findRequiredView(source, R.id.chat, "field 'mTvTalk'");
        target.mTvTalk = finder.castView(v19, R.id.chat, "field 'mTvTalk'");

        // The close button has no activity field, so the unbinder's closeButton reference is the
        // only way releaseViews can reach it; the same holds for the talk, sms, call, mail,
        // profile-setting and my-group buttons below.
        View v20 = finder.findRequiredView(source, R.id.a_profile_detail_btn_close, "method 'onClickClose'");
        unbinder.closeButton = v20;
        v20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });

        // The talk button id is looked up again below for both mLlMemberButtons and mLlMyButtons,
        // so this same view appears in each list.
        View v21 = finder.findRequiredView(source, R.id.a_profile_detail_ll_talk_button, "method 'onClickTalk'");
        unbinder.talkButton = v21;
        v21.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTalk();
            }
        });

        View v22 = finder.findRequiredView(source, R.id.a_profile_detail_ll_sms_button, "method 'onClickSms'");
        unbinder.smsButton = v22;
        v22.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSms();
            }
        });

        View v23 = finder.findRequiredView(source, R.id.a_profile_detail_ll_call_button, "method 'onClickCall'");
        unbinder.callButton = v23;
        v23.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCall();
            }
        });

        View v24 = finder.findRequiredView(source, R.id.a_profile_detail_ll_mail_button, "method 'onClickMail'");
        unbinder.mailButton = v24;
        v24.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMail();
            }
        });

        View v25 = finder.findRequiredView(source, R.id.a_profile_detail_ll_profile_setting_button, "method 'onClickProfileSetting'");
        unbinder.profileSettingButton = v25;
        v25.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickProfileSetting();
            }
        });

        View v26 = finder.findRequiredView(source, R.id.a_profile_detail_ll_my_group_button, "method 'onClickMyGroup'");
        unbinder.myGroupButton = v26;
        v26.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyGroup();
            }
        });

        // mLlMemberButtons holds the talk, sms and call rows in that order; the talk row is the
        // same view as v21, found again by id.
        LinearLayout v27 = finder.findRequiredView(source, R.id.a_profile_detail_ll_talk_button, "field 'mLlMemberButtons'");
        LinearLayout v28 = finder.findRequiredView(source, R.id.a_profile_detail_ll_sms_button, "field 'mLlMemberButtons'");
        LinearLayout v29 = finder.findRequiredView(source, R.id.a_profile_detail_ll_call_button, "field 'mLlMemberButtons'");
        target.mLlMemberButtons = Utils.listOf(v27, v28, v29);

        // mLlMyButtons holds the talk row, the a_profile_detail_view view and the profile-setting
        // row; each is assigned to a LinearLayout variable, so a view of another type at these ids
        // raises a ClassCastException.
        LinearLayout v30 = finder.findRequiredView(source, R.id.a_profile_detail_ll_talk_button, "field 'mLlMyButtons'");
        LinearLayout v31 = finder.findRequiredView(source, R.id.a_profile_detail_view, "field 'mLlMyButtons'");
        LinearLayout v32 = finder.findRequiredView(source, R.id.a_profile_detail_ll_profile_setting_button, "field 'mLlMyButtons'");
        target.mLlMyButtons = Utils.listOf(v30, v31, v32);
        // Resources come from the context of the bound source, so the values follow that context's
        // configuration.
        Resources resources = finder.getContext(source).getResources();
        // mAvatarBottomMargin is read from the profile_avatar_top_margin dimension and is already
        // converted to pixels as a float.
        target.mCallType = resources.getStringArray(R.array.profile_detail_calls);
        target.mAvatarBottomMargin = resources.getDimension(R.dimen.profile_avatar_top_margin);

        // The caller must keep this unbinder to release the bindings; unbind works only once.
        return unbinder;
    }

    /**
     * Hook for subclasses; the default returns a new InnerUnbinder tied to target.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target plus every view that got a listener in bind; the fields are package-visible
     * so bind can fill them directly.
     */
    protected static class InnerUnbinder<T extends ProfileDetailActivity> implements Unbinder {
        /**
         * A null target marks the bindings as already cleared.
         */
        private T target;
        View personalSearchButton;
        View saveContactsButton;
        View coordinatorTouchView;
        View profileImageButton;
        View profileBgButton;
        View profileBgSettingButton;
        View closeButton;
        View talkButton;
        View smsButton;
        View callButton;
        View mailButton;
        View profileSettingButton;
        View myGroupButton;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Removes each stored listener and nulls the matching activity field, so the views no
         * longer hold handlers that capture the activity, and the activity no longer holds the
         * views.
         */
        protected void releaseViews(T target) {
            // Every stored view must have been set by bind; a missing one throws
            // NullPointerException here.
            this.personalSearchButton.setOnClickListener(null);
            target.llPersonalSearchLayout = null;
            this.saveContactsButton.setOnClickListener(null);
            target.llSaveContactsLayout = null;
            target.mCardView = null;
            this.coordinatorTouchView.setOnTouchListener(null);
            target.mCoordinatorLayout = null;
            target.mAppBarLayout = null;
            this.profileImageButton.setOnClickListener(null);
            target.mIvProfile = null;
            this.profileBgButton.setOnClickListener(null);
            target.mIvProfileBg = null;
            this.profileBgSettingButton.setOnClickListener(null);
            target.mIvProfileBgBtn = null;
            target.mTvName = null;
            target.mBtnFavorite = null;
            target.mTvSno = null;
            target.mTvCompany = null;
            target.mTvBelong = null;
            target.mTvPhone = null;
            target.mTvCellPhone = null;
            target.mTvMail = null;
            target.mTvStatus = null;
            target.mTvWorkingTime = null;
            target.mTvPcState = null;
            target.mTvTalk = null;
            // These seven views have no activity field, so only their listeners are removed.
            this.closeButton.setOnClickListener(null);
            this.talkButton.setOnClickListener(null);
            this.smsButton.setOnClickListener(null);
            this.callButton.setOnClickListener(null);
            this.mailButton.setOnClickListener(null);
            this.profileSettingButton.setOnClickListener(null);
            this.myGroupButton.setOnClickListener(null);
            // The lists are only dropped; their talk, sms, call and profile-setting rows already
            // lost their listeners above.
            target.mLlMemberButtons = null;
            target.mLlMyButtons = null;
        }

        /**
         * Final, so subclasses change releaseViews rather than the once-only check.
         */
        @Override
        public final void unbind() {
            // A second call throws, because the first call set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            // Cleared only after releaseViews, so an exception there leaves the unbinder still
            // bound.
            target = null;
        }
    }
}
