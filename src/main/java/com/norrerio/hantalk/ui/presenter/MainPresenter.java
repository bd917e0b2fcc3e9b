package com.norrerio.hantalk.ui.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.ui.activity.MainActivity;
import com.norrerio.hantalk.ui.activity.MainOrgFragment;
import com.norrerio.hantalk.ui.fragment.BaseFragment;

/**
 * The type Main presenter.
 */
public class MainPresenter extends ActivityPresenter implements IMainPresenter {

    /**
     * The interface View.
     */
    public interface View extends ActivityPresenter.View {
        /**
         * Expanded me floating menu.
         */
        void expandedFloatingMeMenu();

        /**
         * Collapse me menu.
         * 나 메뉴 접기
         */
        void collapseMeMenu();

        /**
         * Expanded talk floating button.
         */
        void expandedFloatingTalkMenu();

        /**
         * Collapse talk menu.
         */
        void collapseTalkMenu();

        /**
         * Clear noti cleaner.
         * 알림배지 삭제
         */
        void clearNoticeBadge();

        /**
         * Init noti badges.
         */
        void initNoticeBadges();

        /**
         * Slide to first.
         */
        void slideToFirst(int pageNum);

        /**
         * Validate lock.
         *  암호 설정
         */
        void validateLock();

        /**
         * Show newsfeed title.
         */
        void showNewsfeedTitleArrow();

        /**
         * Hide newsfeed title.
         */
        void hideNewsfeedTitleArrow();

        /**
         * Start feed detail.
         *
         * @param feedBean the feed bean
         */
        void startFeedDetail(FeedInfo feedBean);

        /**
         * Start feed detail by comment.
         *
         * @param commentBean the comment bean
         */
        void startFeedDetailByComment(CommentInfo commentBean);

        /**
         * Start group detail.
         *
         * @param groupId the group id
         */
        void startGroupDetail(String groupId);

        /**
         * Start talk detail.
         *
         * @param curTalkId the cur talk id
         */
        void startTalkDetail(String curTalkId);
    }

    private final MainPresenter.View mView;
    /**
     * True during the 2 second window after the first back press; a second press inside that
     * window exits.
     */
    private boolean mIsAbleBack;

    /**
     * Instantiates a new Main presenter.
     *
     * @param view the view
     */
    public MainPresenter(MainPresenter.View view) {
        super(view);
        this.mView = view;
    }

    /**
     * Check notifications.
     *
     * @param curTalkId the cur talk id
     * @param feedBean  the feed bean
     * @param noticeId  the notice id
     * @param todayTalkBean  the today talk bean
     */
    @Override
    public void checkNotifications(String curTalkId, FeedInfo feedBean,
                                   CommentInfo todayTalkBean, String noticeId) {
        // A talk id takes priority over every other notification target.
        if (!TextUtils.isEmpty(curTalkId)) {
            this.mView.startTalkDetail(curTalkId);
        } else {
            // The feed opens only when exactly one of feed and comment is set; with both or
            // neither set, the notice id is tried instead.
            if (feedBean != null && todayTalkBean == null)
                this.mView.startFeedDetail(feedBean);
            else if (feedBean == null && todayTalkBean != null)
                this.mView.startFeedDetailByComment(todayTalkBean);
            else if (!TextUtils.isEmpty(noticeId))
                this.mView.startGroupDetail(noticeId);
        }
    }

    /**
     * On back pressed.
     *
     * @param itemId   the item id
     * @param actions  the actions
     * @param listener the listener
     */
    @Override
    public void onBackPressed(int itemId, FloatingActionsMenu actions, MainOrgFragment.OnBackPressedListener listener) {
        // Back first collapses an expanded menu, then goes to the current fragment's listener, and
        // only then counts toward exiting.
        if (actions.isExpanded()) {
            this.mView.collapseMeMenu();
        } else if (listener != null) {
            listener.onBackPressed();
        } else {
            if (!mIsAbleBack) {
                this.mIsAbleBack = true;
                this.mView.showToast(MyApplication.getInstance().getString(R.string.message_back_pressed_to_finish));
                // The timer only resets the flag after 2000 ms; onTick is empty, so the 1 ms
                // interval has no effect beyond the callbacks.
                new CountDownTimer(2000, 1) {
                    /**
                     * Callback fired on regular interval.
                     *
                     * @param millisUntilFinished The amount of time until finished.
                     */
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    /**
                     * Callback fired when the time is up.
                     */
                    @Override
                    public void onFinish() {
                        mIsAbleBack = false;
                    }
                }.start();
            } else {
                // Stores key_lock_need as true before the activity finishes through the double
                // back press.
                SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "key_lock_need", true);
                this.mView.finishActivity();
            }
        }
    }

    /**
     * On menu expanded.
     *
     * @param type the type
     */
    @Override
    public void onMenuExpanded(int type) {
        // Type 0 is accepted but does nothing; only type 1 expands the talk menu, and other values
        // are ignored.
        switch (type) {
            case 0:
                break;
            case 1:
                this.mView.expandedFloatingTalkMenu();
                break;
        }
    }

    /**
     * On with fragment changed.
     *
     * @param position   the position
     * @param baseFragment the base fragment
     */
    @Override
    public void onWithFragmentChanged(int position, BaseFragment baseFragment) {
        // A page change of the With tab hides the title arrow, which stays on the talk tab.
        if (position != MainActivity.MAIN_TAB_TALK)
            this.mView.hideNewsfeedTitleArrow();
    }

    /**
     * 암호 설정 확인
     */
    @Override
    public void validateLock() {
        // A missing or empty stored password triggers the view's validateLock; with a password
        // set, nothing happens.
        String lockPassword = SharedPreferencesHelper.getString(MyApplication.getInstance(), "key_lock_password", "");
        if (TextUtils.isEmpty(lockPassword)) {
            this.mView.validateLock();
        }
    }
}
