/*
 * Runs the main tabbed screen: a ViewPager of seven pages tied to a TabLayout whose tabs get
 * custom icon and badge views, a toolbar whose title, arrow and options menu follow the selected
 * tab, and floating buttons that differ by tab. Notification targets are read from the launch
 * intent or the saved state in onCreate, handed to MainPresenter in onPostCreate and then cleared.
 * Singleton events link it to the fragments: it listens for talk badges, check-in requests and the
 * group list, and sends refresh and list-filter events. The server supplies the talk floating
 * buttons and takes the GPS consent, Realm supplies badge counts and emoticons, and the selected
 * tab is saved to preferences in onDestroy and read back on the next onPostCreate.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.event.GroupListEvent;
import com.norrerio.hantalk.event.LocationPermissionEvent;
import com.norrerio.hantalk.event.MainFilePermissionEvent;
import com.norrerio.hantalk.event.MainOrganRefreshEvent;
import com.norrerio.hantalk.event.MainSettingRefreshEvent;
import com.norrerio.hantalk.event.MainTalkRefreshEvent;
import com.norrerio.hantalk.event.MeRefreshEvent;
import com.norrerio.hantalk.event.OnClickTitleEvent;
import com.norrerio.hantalk.event.TalkBadgeEvent;
import com.norrerio.hantalk.event.WithBadgeEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.MqttHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.ServerConstants;
import com.norrerio.hantalk.network.api.BlossomService;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.AppAccessAgreementRequest;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.GetEmoticonResponse;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.FloatingActionsMenuResponse;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.FloatingButton;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.GetTalkResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Emoticon;
import com.norrerio.hantalk.ui.adapter.MainPagerAdapter;
import com.norrerio.hantalk.ui.fragment.MainWithFragment;
import com.norrerio.hantalk.ui.presenter.MainPresenter;
import com.norrerio.hantalk.util.BeaconUtils;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.ShakeListener;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements MainPresenter.View {

    /**
     * Tag for log lines and the name returned by getActivityName.
     */
    private static final String TAG = "MainActivity";

    /**
     * Tab icons indexed by pager position, so the order must match the MAIN_TAB_* constants and
     * the seven entries must match MAIN_TAB_COUNT; index 6 has an icon but no named constant.
     */
    private static final int[] MAIN_TAB_ICON_RES = {R.drawable.tab_icon_org, R.drawable.tab_icon_talk, R.drawable.tab_icon_setting,
            R.drawable.tab_icon_with, R.drawable.tab_icon_me, R.drawable.tab_icon_apps, R.drawable.tab_icon_ssg};

    /**
     * Pager and tab positions; each value also indexes MAIN_TAB_ICON_RES and MAIN_TAB_TITLES.
     */
    public static final int MAIN_TAB_ORG = 0;
    public static final int MAIN_TAB_TALK = 1;
    public static final int MAIN_TAB_SETTING = 2;
    public static final int MAIN_TAB_WITH = 3;
    public static final int MAIN_TAB_ME = 4;
    public static final int MAIN_TAB_APPS = 5;
    /**
     * Number of tabs setupTabWithIcons decorates; the adapter must supply at least this many
     * pages.
     */
    public static final int MAIN_TAB_COUNT = 7;

    /**
     * Bundle key under which isTalkFloatingUse survives recreation.
     */
    public static final String IS_TALK_FLOATING_USE = "IS_TALK_FLOATING_USE";

    @BindView(R.id.a_main_fab_me)
    FloatingActionsMenu mFabMe;
    @BindView(R.id.a_main_fab_with)
    FloatingActionButton mFabWith;
    @BindView(R.id.a_main_fab_talk)
    FloatingActionsMenu mFabTalk;

    @BindView(R.id.a_main_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.a_main_tablayout)
    TabLayout mTabLayout;

    @BindView(R.id.a_main_fl_background)
    FrameLayout mFlBackground;

    @BindView(R.id.a_main_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_main_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.a_main_tv_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.a_main_iv_title_arrow)
    ImageView mIvToolBarTitleArrow;

    /**
     * Toolbar titles indexed by tab position, so the array resource needs an entry for every
     * position the pager can reach.
     */
    @BindArray(R.array.main_tabs)
    String[] MAIN_TAB_TITLES;

    private MainPagerAdapter mMainAdapter;

    /**
     * Index of the selected tab; it drives the fab visibility, the toolbar title, the options menu
     * and the search type, and is saved under "current_tab_position" in onDestroy.
     */
    private int mCurrentTabPosition;
    private MainPresenter mPresenter;

    /**
     * Latest group list from GroupListEvent; it stays null until the first event arrives and is
     * passed as the "groupList" extra to the screens opened from here.
     */
    private ArrayList<GroupInfo> mGroupList;
    /**
     * Set from the server's floating menu response or from the saved state; while false,
     * setDefaultViewByTabPosition keeps the talk floating menu hidden even on the talk tab.
     */
    public boolean isTalkFloatingUse;

    /**
     * Listener handed to the presenter on every back press; null until setOnBackPressedListener is
     * called.
     */
    private MainOrgFragment.OnBackPressedListener onBackPressedListener;

    private ImageView mIvWithBadge;

    /**
     * Notification targets waiting to be opened; they are non-null only between getExtras and the
     * hand-off to checkNotifications in onPostCreate.
     */
    private String mChatId;
    private FeedInfo mFeed;
    private CommentInfo mComment;
    private String mGroupId;
    /**
     * Check id of the most recent LocationPermissionEvent, kept so the beacon check can start
     * later, after the consent dialog or the permission prompt.
     */
    private String mCheckId;
    /**
     * Created in onCreate and resumed and paused with the activity.
     */
    private ShakeListener mShakeListener;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set so the notification fields and the floating flag are
        // filled before any later step reads them.
        getExtras(savedInstanceState);
        setContentView(R.layout.a_main);
        mPresenter = new MainPresenter(this);
        setSupportActionBar(mToolbar);
        // Starts an asynchronous request; the talk buttons are added when the response arrives,
        // which may be after onPostCreate has set up the tabs.
        getFloatingActionsMenu();
        setFloatingActionsMenuListener();
        // The with-tab button opens the same feed writing flow as the me-menu write item bound to
        // onClickWritingFeed.
        mFabWith.setOnClickListener(v -> onClickWritingFeed());
        // Subscriptions are bound to the lifecycle, so they stop when the activity is destroyed.
        setEvent();
        // A shake opens the check screen that the check-in screens' shake switch stored, as the
        // Apps tab does (BLE is there, as those screens open only through it); "FAVORITE" is off.
        mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(() -> {
            String checkId = SharedPreferencesHelper.getString(MyApplication.getInstance(), "shake_activity", "FAVORITE");
            // The stored value is sent through the same event setEvent handles, so a shake goes
            // through the same GPS consent and location permission checks as any other check-in
            // request.
            if (!checkId.equals("FAVORITE")) LocationPermissionEvent.getInstance().sendEvent(checkId);
        });
        mPresenter.validateLock();
        // Ask the user to exclude the app from battery optimizations
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // isIgnoringBatteryOptimizations only exists from API 23; the version test is checked
        // first, so older devices never call it.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!powerManager.isIgnoringBatteryOptimizations(getPackageName()))) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // This settings action needs a package: URI naming the app whose exemption is
            // requested.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        mMainAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // Pages are separated by a 20 dp gap filled with the background color.
        mViewPager.setPageMargin((int) DisplayUtils.dpToPx(20));
        mViewPager.setPageMarginDrawable(R.color.default_background);
        mViewPager.setAdapter(mMainAdapter);
        // ViewPager 에서 페이지를 미리 보여주는 갯수를 설정
        mViewPager.setOffscreenPageLimit(2);

        // The last used tab is restored, defaulting to the talk tab on first launch.
        mCurrentTabPosition = SharedPreferencesHelper.getInt(MyApplication.getInstance(), "current_tab_position", MAIN_TAB_TALK);
        // Set before setupWithViewPager so the TabLayout starts with the restored page selected.
        mViewPager.setCurrentItem(mCurrentTabPosition);

        setDefaultViewByTabPosition();

        mTabLayout.setupWithViewPager(mViewPager);
        // Extending ViewPagerOnTabSelectedListener means the super calls move the pager, so only
        // the extra per-tab work is done here.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
                int position = tab.getPosition();
                switch (position) {
                    case MAIN_TAB_TALK:
                        MainTalkRefreshEvent.getInstance().sendEvent(true);
                        break;
                    case MAIN_TAB_ORG:
                        // On a reselect mCurrentTabPosition already equals position, so the badge
                        // of the tapped tab is cleared.
                        hideTabBadge(mCurrentTabPosition);
                        MainOrganRefreshEvent.getInstance().sendEvent(true);
                        break;
                    case MAIN_TAB_SETTING:
                        hideTabBadge(mCurrentTabPosition);
                        MainSettingRefreshEvent.getInstance().sendEvent(true);
                }
                // Runs for every reselected tab, after any refresh event, so the page also returns
                // to its top; the adapter must return a fragment for every position.
                mMainAdapter.getFragment(position).moveScrollTop();
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

                // Updated before setDefaultViewByTabPosition and invalidateOptionsMenu, since both
                // read it.
                mCurrentTabPosition = tab.getPosition();

                setDefaultViewByTabPosition();
                switch (mCurrentTabPosition) {
                    case MAIN_TAB_ORG:
                    case MAIN_TAB_SETTING:
                        hideTabBadge(mCurrentTabPosition);
                        break;
                    default:
                        break;
                }
                // Makes the framework call onCreateOptionsMenu again so the menu matches the new
                // tab.
                invalidateOptionsMenu();
            }
        });

        // Must follow setupWithViewPager, because only then do the tabs exist for getTabAt to
        // return.
        setupTabWithIcons();

        // The pending targets are handed over once and then cleared, so a later
        // onSaveInstanceState does not store them and a recreated activity does not open them
        // again.
        mPresenter.checkNotifications(mChatId, mFeed, mComment, mGroupId);
        mChatId = null;
        mFeed = null;
        mComment = null;
        mGroupId = null;
    }

    /**
     * Only the talk tab shows the title arrow and the talk menu, and the talk menu only when
     * isTalkFloatingUse is set. The with and me tabs show their own floating button or menu.
     */
    private void setDefaultViewByTabPosition() {
        switch (mCurrentTabPosition) {
            case MAIN_TAB_TALK:
                mIvToolBarTitleArrow.setVisibility(View.VISIBLE);
                mFabMe.setVisibility(View.GONE);
                mFabWith.setVisibility(View.GONE);
                mFabTalk.setVisibility(isTalkFloatingUse ? View.VISIBLE : View.GONE);
                break;
            default:
                mIvToolBarTitleArrow.setVisibility(View.GONE);
                mFabMe.setVisibility(mCurrentTabPosition == MAIN_TAB_ME ? View.VISIBLE : View.GONE);
                mFabWith.setVisibility(mCurrentTabPosition == MAIN_TAB_WITH ? View.VISIBLE : View.GONE);
                mFabTalk.setVisibility(View.GONE);
                break;
        }

        // The title follows the same position, and the list of title strings must cover it.
        setToolbarTitle(mCurrentTabPosition);
    }

    private void setToolbarTitle(int position) {
        // Position 1 (talk), for example, shows the second string of the main_tabs array.
        mTvToolbarTitle.setText(MAIN_TAB_TITLES[position]);
    }

    /**
     * Hides only the with-badge image, not the count badge, of the tab at index i.
     */
    private void hideTabBadge(int i) {
        TabLayout.Tab tab = mTabLayout.getTabAt(i);
        // The custom view exists only after setupTabWithIcons, so this must not run earlier.
        View customView = tab.getCustomView();
        ImageView badge = ButterKnife.findById(customView, R.id.c_main_tab_iv_with_badge);
        badge.setVisibility(View.GONE);
    }

    private void setupTabWithIcons() {
        for (int i = 0; i < MAIN_TAB_COUNT; i++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with a null root, which drops the layout params of the XML root, so they
            // are set by hand on the next line.
            View view = inflater.inflate(R.layout.c_main_tab, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView icon = ButterKnife.findById(view, R.id.c_main_tab_iv_icon);
            TextView badge = ButterKnife.findById(view, R.id.c_main_tab_tv_badge);
            ImageView withBadge = ButterKnife.findById(view, R.id.c_main_tab_iv_with_badge);
            // The icon comes from MAIN_TAB_ICON_RES at the same index as the tab.
            icon.setImageResource(MAIN_TAB_ICON_RES[i]);

            // Looks up the same view id as withBadge, so this and the later withBadge line hide
            // the same image.
            ImageView iv = ButterKnife.findById(view, R.id.c_main_tab_iv_with_badge);
            iv.setVisibility(View.GONE);

            // Only the talk tab shows a count badge, filled from Realm; every other tab starts
            // with it hidden.
            if (MAIN_TAB_TALK == i) {
                setTalkBadge(badge);
            } else {
                badge.setVisibility(View.GONE);
            }

            withBadge.setVisibility(View.GONE);

            // getTabAt returns null for a missing index, so the adapter must have created all
            // MAIN_TAB_COUNT tabs.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(view);
            Logger.d(TAG, "setupTabWithIcons TAB : " + i);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    // Reads the notification targets from the saved state, or from the launching intent when there is none
    private void getExtras(Bundle savedInstanceState) {
        // On a fresh start the targets come from the launch intent extras; after a recreation they
        // come only from the bundle.
        if (savedInstanceState == null) {
            Intent fcmIntent = getIntent();
            mChatId = fcmIntent.getStringExtra("chatId");
            mFeed = (FeedInfo) fcmIntent.getSerializableExtra("feedInfo");
            mComment = (CommentInfo) fcmIntent.getSerializableExtra("commentInfo");
            mGroupId = fcmIntent.getStringExtra("groupId");
        } else {
            mChatId = savedInstanceState.getString("chatId");
            mFeed = (FeedInfo) savedInstanceState.getSerializable("feedInfo");
            mComment = (CommentInfo) savedInstanceState.getSerializable("commentInfo");
            mGroupId = savedInstanceState.getString("groupId");
            // Read only from the saved state; on a fresh launch it stays false until the server
            // response sets it.
            isTalkFloatingUse = savedInstanceState.getBoolean(IS_TALK_FLOATING_USE, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so emoticons whose details are still missing are fetched again.
        checkEmoticons();
    }

    // Fetches the details of every stored emoticon that has none yet
    private void checkEmoticons() {
        try {
            List<Emoticon> emoticons = RealmHelper.getInstance().getEmoticons(realm);
            for (Emoticon emoticon : emoticons) {
                // Details that are null and details with an empty list both count as missing.
                if (emoticon.getDetails() == null || Utils.isListEmpty(emoticon.getDetails().getList())) {
                    // The title is used both as the request id and as the key to find the record
                    // again when the response arrives.
                    final String id = emoticon.getTitle();
                    // One request is sent for each emoticon without details; bindToLifecycle stops
                    // the callbacks once the activity's lifecycle ends.
                    retrofit.create(BlossomService.class).getEmoticons(id).compose(bindToLifecycle())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RetrofitSubscriber<GetEmoticonResponse>() {
                                @Override
                                public void onSuccess(GetEmoticonResponse response) {
                                    // A separate default Realm instance is opened for this write
                                    // and closed at the end, inside its own transaction.
                                    Realm r = Realm.getDefaultInstance();
                                    r.beginTransaction();
                                    Emoticon e = r.where(Emoticon.class).equalTo("title", id).findFirst();
                                    e.setDetails(response.data);
                                    r.copyToRealmOrUpdate(e);
                                    r.commitTransaction();
                                    r.close();
                                }

                                @Override
                                public void onError(String errorMessage, String code) {

                                }
                            });
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, "NullPointerException checkEmoticons()");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The floating flag is always saved; the targets are saved only while still pending, so
        // after onPostCreate has cleared them nothing is stored.
        outState.putBoolean(IS_TALK_FLOATING_USE, isTalkFloatingUse);
        if (mChatId != null) {
            outState.putString("chatId", mChatId);
        }

        if (mFeed != null) {
            outState.putSerializable("feedInfo", mFeed);
        }

        if (mComment != null) {
            outState.putSerializable("commentInfo", mComment);
        }

        if (mGroupId != null) {
            outState.putString("groupId", mGroupId);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shake listener runs only while the activity is in the foreground, matching the pause
        // in onPause.
        mShakeListener.resume();
    }

    @Override
    protected void onPause() {
        mShakeListener.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With a default of true, the lock time is recorded only when "key_lock_need" has been set
        // to false.
        if (!SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "key_lock_need", true)) {
            SharedPreferencesHelper.setLong(MyApplication.getInstance(), "key_lock_time", System.currentTimeMillis());
        }
        // Read back in onPostCreate to reopen this tab next time.
        SharedPreferencesHelper.setInt(MyApplication.getInstance(), "current_tab_position", mCurrentTabPosition);
        // The MQTT connection is closed along with this screen.
        MqttHelper.disconnect();
    }

    public void onWithFragmentChanged() {
        // Passes the current tab and the with-fragment's static current page to the presenter,
        // then rebuilds the options menu.
        mPresenter.onWithFragmentChanged(mCurrentTabPosition, MainWithFragment.mCurrentFragment);
        invalidateOptionsMenu();
    }

    public void onClickGroupTalk() {
        // The talk menu is collapsed first so it is closed when the user returns.
        mFabTalk.collapse();
        Intent intent = new Intent(this, InviteMemberActivity.class);
        // inviteType 1 with multiple selection, the same extras the create-talk menu item sends.
        intent.putExtra("inviteType", 1);
        intent.putExtra("multiSelectable", true);
        startActivity(intent);
    }

    @OnClick(R.id.a_main_fab_me_memo)
    public void onClickMeMemo() {
        mFabMe.collapse();
        Intent intent = new Intent(this, MeDetailActivity.class);
        // The page address is WEB_URL followed by /WebSite/Mobile/Memo/MemoWrite.aspx?System=Memo;
        // the mail action below builds its address the same way with Mail.
        String url = String.format("%s/WebSite/Mobile/Memo/MemoWrite.aspx?System=%s", ServerConstants.WEB_URL, "Memo");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @OnClick(R.id.a_main_fab_me_mail)
    public void onClickMeMail() {
        mFabMe.collapse();
        Intent intent = new Intent(this, MeDetailActivity.class);
        String url = String.format("%s/WebSite/Mobile/Mail/MailWrite.aspx?System=%s", ServerConstants.WEB_URL, "Mail");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void expandedFloatingTalkMenu() {
        // The background overlay is shown, and a tap on it collapses the talk menu;
        // onMenuCollapsed hides it again.
        mFlBackground.setVisibility(View.VISIBLE);
        mFlBackground.setOnClickListener(v -> mFabTalk.collapse());
    }

    @Override
    public void expandedFloatingMeMenu() {
        mFlBackground.setVisibility(View.VISIBLE);
        mFlBackground.setOnClickListener(v -> mFabMe.collapse());
    }

    @Override
    public void collapseMeMenu() {
        mFabMe.collapse();
    }

    @Override
    public void collapseTalkMenu() {
        mFabTalk.collapse();
    }

    /**
     * Hides the overlay and removes its click listener; it is called from the talk menu's update
     * listener.
     */
    private void onMenuCollapsed() {
        mFlBackground.setVisibility(View.GONE);
        mFlBackground.setOnClickListener(null);
    }

    @Override
    public void startGroupDetail(String groupId) {
        Intent intent = new Intent(this, GroupActivity.class);
        intent.putExtra("groupId", groupId);
        startActivity(intent);
    }

    @Override
    public void slideToFirst(int position) {
        // Moves the pager to the given position; the TabLayout follows the page change, so
        // onTabSelected updates the toolbar, fabs and menu.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void startTalkDetail(String chatId) {
        Intent talkDetailIntent = new Intent(this, TalkDetailActivity.class);
        talkDetailIntent.putExtra("chatId", chatId);
        startActivity(talkDetailIntent);
    }

    @Override
    public void startFeedDetail(FeedInfo info) {
        // The full feed object and its group id are passed on.
        Intent feedDetailIntent = new Intent(this, FeedDetailActivity.class);
        feedDetailIntent.putExtra("groupId", info.groupId);
        feedDetailIntent.putExtra("feedInfo", info);
        startActivity(feedDetailIntent);
    }

    @Override
    public void startFeedDetailByComment(CommentInfo info) {
        // Only ids are passed for a comment target, with the feed position set to 0.
        Intent feedDetailIntent = new Intent(this, FeedDetailActivity.class);
        feedDetailIntent.putExtra("groupId", info.groupId);
        feedDetailIntent.putExtra("feedId", info.feedId);
        feedDetailIntent.putExtra("commentId", info.commentId);
        feedDetailIntent.putExtra("feedPosition", 0);
        startActivity(feedDetailIntent);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void validateLock() {
        // The "lock" flag is set before the lock screen opens in its create mode.
        SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "lock", true);
        Intent intent = new Intent(this, LockScreenActivity.class);
        intent.putExtra("setting_mode", "lock_mode_create");
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void clearNoticeBadge() {
        // The stored notice flag and the with badge are cleared together.
        SharedPreferencesHelper.setBoolean(this, "notice_alarm", false);
        WithBadgeEvent.getInstance().sendEvent(false);
    }

    @Override
    public void initNoticeBadges() {
        // The with badge is set from the stored "notice_alarm" flag, which defaults to false.
        if (SharedPreferencesHelper.getBoolean(this, "notice_alarm", false)) {
            WithBadgeEvent.getInstance().sendEvent(true);
        } else {
            WithBadgeEvent.getInstance().sendEvent(false);
        }
    }

    @Override
    public void showNewsfeedTitleArrow() {
        // These change the arrow directly until the next setDefaultViewByTabPosition call resets
        // it for the tab.
        mIvToolBarTitleArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNewsfeedTitleArrow() {
        mIvToolBarTitleArrow.setVisibility(View.GONE);
    }

    @OnClick(R.id.a_main_iv_title_arrow)
    public void onClickTitle(View view) {
        // Only the talk tab fills the popup with menu_main_talk_popup; on any other tab the popup
        // has no items.
        PopupMenu popupMenu = new PopupMenu(this, view);
        switch (mCurrentTabPosition) {
            case MAIN_TAB_TALK:
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.menu_main_talk_popup, popupMenu.getMenu());
            default:
                break;
        }

        // Each item becomes a filter string sent through OnClickTitleEvent; returning true marks
        // the click as handled.
        popupMenu.setOnMenuItemClickListener((MenuItem item) -> {
                switch (item.getItemId()) {
                    case R.id.menu_order_by_favorite:
                        OnClickTitleEvent.getInstance().sendEvent("viewFavorite");
                        break;
                    case R.id.menu_order_by_new:
                        OnClickTitleEvent.getInstance().sendEvent("viewNew");
                        break;
                    case R.id.menu_show_all:
                        OnClickTitleEvent.getInstance().sendEvent("viewAll");
                        break;
                    case R.id.menu_show_mention:
                        OnClickTitleEvent.getInstance().sendEvent("viewMentioned");
                        break;
                }

                return true;
        });

        popupMenu.show();
    }

    public void getFloatingActionsMenu() {
        showLoading();
        Subscription subscription = retrofit.create(UserService.class).getFloatingActionsMenu()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<FloatingActionsMenuResponse>() {
                    @Override
                    public void onSuccess(FloatingActionsMenuResponse response) {
                        // Replaces any value restored from the saved state with the server's
                        // setting.
                        isTalkFloatingUse = response.data.isUse;
                        // With a null or empty button list no buttons are added and the visibility
                        // is not reapplied here.
                        if (!Utils.isListEmpty(response.data.floatingBtnList)) {
                            setFloatingActionsMenu(response.data.floatingBtnList);
                        }
                    }

                    @Override
                    public void onError(String errorMessage, String code) {
                        hideLoading();
                    }
                });
        // The subscription is added to subscriptions instead of being bound with bindToLifecycle.
        subscriptions.add(subscription);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Values of FloatingButton.type that the talk floating buttons respond to; any other type does
     * nothing on click.
     */
    private static final String TYPE_TALK = "talk";
    private static final String TYPE_AUTO_BOT = "autobot";

    /**
     * Only the talk menu gets this listener, so its collapse hides the overlay and its expansion
     * is reported to the presenter.
     */
    final void setFloatingActionsMenuListener() {
        mFabTalk.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuCollapsed() {
                MainActivity.this.onMenuCollapsed();
            }

            @Override
            public void onMenuExpanded() {
                // The presenter is told which tab's menu opened.
                mPresenter.onMenuExpanded(MAIN_TAB_TALK);
            }
        });
    }

    public void startBeaconCheckActivity(String checkId) {
        // BeaconUtils is set up with this activity before isSupportBluetooth is checked.
        BeaconUtils.getInstance(this, this);
        if (BeaconUtils.isSupportBluetooth()) {
            // "wtmf2" and "wtm" each open their own check screen, "atm" and "meal" share
            // BeaconCheckActivity, and any other id opens nothing; without Bluetooth support
            // nothing opens either.
            switch (checkId) {
                case "wtmf2":
                    Intent intent1 = new Intent(this, BeaconCheckWtmfActivity.class);
                    intent1.putExtra("checkId", checkId);
                    // CLEAR_TOP reuses an open check screen and closes the screens above it
                    // instead of stacking another copy.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    break;
                case "wtm":
                    Intent intent2 = new Intent(this, BeaconCheckWtmActivity.class);
                    intent2.putExtra("checkId", checkId);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                    break;
                case "atm":
                case "meal":
                    Intent intent3 = new Intent(this, BeaconCheckActivity.class);
                    intent3.putExtra("checkId", checkId);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent3);
                    break;
            }
        }
    }


    @OnClick(R.id.a_main_fab_me_write_feed)
    public void onClickWritingFeed() {
        // The group list may still be null if GroupListEvent has not fired yet.
        Intent intent = new Intent(this, SelectGroupActivity.class);
        intent.putExtra("groupList", mGroupList);
        startActivity(intent);
    }

    // Creates the talk, then loads it before opening its detail screen
    public void requestCreateTalk(CreateTalkRequest request) {
        // The talk menu is collapsed before the request so it is closed when the detail screen
        // opens.
        mFabTalk.collapse();
        showLoading();
        ChatService service = retrofit.create(ChatService.class);
        Subscription subscription = service.createTalk(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> service.getChat(response.data.chatId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new RetrofitSubscriber<GetTalkResponse>() {
                    @Override
                    public void onSuccess(GetTalkResponse response) {
                        // Nothing opens if the talk response or its data is null, but the loading
                        // state is still cleared.
                        if (response != null && response.data != null) {
                            Intent intent = new Intent(MainActivity.this, TalkDetailActivity.class);
                            intent.putExtra("chatId", response.data.getChatId());
                            // Both branches pass the talk name returned by the server as the
                            // title.
                            if (request.members.size() == 1) {
                                intent.putExtra(TalkDetailActivity.BUNDLE_TITLE, response.data.getName());
                            } else {
                                intent.putExtra(TalkDetailActivity.BUNDLE_TITLE, response.data.getName());
                            }
                            // The requested member list goes to the detail screen along with the
                            // chat id.
                            intent.putExtra(TalkDetailActivity.BUNDLE_MEMBERS, request.members);
                            startActivity(intent);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(String errorMessage, String code) {
                        hideLoading();
                    }
                });
        subscriptions.add(subscription);
        // The request JSON is logged only in debug builds.
        if (MyApplication.isDebug) Logger.d(TAG, "requestCreateTalk: " + new Gson().toJson(request));
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stays true unless a case takes the super result, so the menu is shown even when the
        // setting tab adds no items.
        boolean result = true;
        switch (mCurrentTabPosition) {
            case MAIN_TAB_ORG:
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.menu_main_org, menu);
                break;
            case MAIN_TAB_TALK:
                inflater = getMenuInflater();
                inflater.inflate(R.menu.menu_main_talk, menu);
                // The talk tab adds its items and then also takes the super result.
                result = super.onCreateOptionsMenu(menu);
                break;
            case MAIN_TAB_SETTING:
                break;
            // The with, me and apps items (feed and group order, filter, me and apps settings)
            case MAIN_TAB_WITH:
            case MAIN_TAB_ME:
            case MAIN_TAB_APPS:
                getMenuInflater().inflate(R.menu.menu_main_apps, menu);
                break;
            default:
                // Reached for position 6, the only tab without a named constant.
                result = super.onCreateOptionsMenu(menu);
                break;
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Always true, so the menu built in onCreateOptionsMenu is shown without changes.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int currentPosition = mCurrentTabPosition;

        // Cases that return true stop here; only contact, apps setting, favorite and logout break
        // out and reach the super call.
        switch (item.getItemId()) {
            case R.id.menu_order_feed:
                Intent orderIntent = new Intent(this, FeedOrderSettingActivity.class);
                startActivity(orderIntent);
                return true;
            case R.id.menu_group_alarm_setting:
                Intent alarmIntent = new Intent(this, AllGroupAlarmSettingActivity.class);
                alarmIntent.putExtra("groupList", mGroupList);
                startActivity(alarmIntent);
                return true;
            case R.id.menu_order_group:
                Intent groupOrderIntent = new Intent(this, GroupOrderSettingActivity.class);
                groupOrderIntent.putExtra("groupList", mGroupList);
                startActivity(groupOrderIntent);
                return true;
            case R.id.menu_create_group:
                Intent newGroupIntent = new Intent(this, NewGroupActivity.class);
                startActivity(newGroupIntent);
                return true;
            case R.id.menu_contact:
                startContactEmail();
                break;
            case R.id.menu_apps_setting:
                Intent settingIntent = new Intent(this, SettingActivity.class);
                settingIntent.putExtra("groupList", mGroupList);
                startActivity(settingIntent);
                break;
            case R.id.menu_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                // The tab index is passed as the search type, so the search depends on the tab the
                // user is on.
                searchIntent.putExtra("searchType", currentPosition);
                searchIntent.putExtra("groupList", mGroupList);
                startActivity(searchIntent);
                return true;
            case R.id.menu_write:
                Intent writeIntent = new Intent(this, SelectGroupActivity.class);
                writeIntent.putExtra("groupList", mGroupList);
                startActivity(writeIntent);
                return true;
            case R.id.menu_notification:
                Intent noticeIntent = new Intent(this, NotificationActivity.class);
                noticeIntent.putExtra("groupList", mGroupList);
                startActivity(noticeIntent);
                return true;
            case R.id.menu_favorite:
                Intent bookmarkIntent = new Intent(this, FavoriteActivity.class);
                startActivity(bookmarkIntent);
                break;
            case R.id.menu_logout:
                showLogoutDialog();
                break;
            case R.id.menu_refresh:
                MeRefreshEvent.getInstance().sendEvent(false);
                return true;
            case R.id.menu_filter:
                Intent filterIntent = new Intent(this, MeFilterActivity.class);
                startActivity(filterIntent);
                return true;
            case R.id.menu_me_setting:
                Intent meIntent = new Intent(this, MeSettingActivity.class);
                startActivity(meIntent);
                return true;
            case R.id.menu_org_search:
                Intent orgIntent = new Intent(this, OrganizationChartDetailActivity.class);
                startActivity(orgIntent);
                return true;

            case R.id.menu_create_bot:
                Intent createBotIntent = new Intent(this, InviteMemberActivity.class);
                // inviteType 3 with single selection, unlike the create-talk item.
                createBotIntent.putExtra("inviteType", 3);
                createBotIntent.putExtra("multiSelectable", false);
                startActivity(createBotIntent);
                return true;
            case R.id.menu_create_talk:
                Intent createTalkIntent = new Intent(this, InviteMemberActivity.class);
                createTalkIntent.putExtra("inviteType", 1);
                createTalkIntent.putExtra("multiSelectable", true);
                startActivity(createTalkIntent);
                return true;
            case R.id.menu_talk_bg:
                Intent bgIntent = new Intent(this, TalkBgSettingActivity.class);
                startActivity(bgIntent);
                return true;
            case R.id.menu_show_all: // as the title popup's items: the With tab's newsfeed lists all or my mentions
            case R.id.menu_show_mention:
                OnClickTitleEvent.getInstance().sendEvent(item.getItemId() == R.id.menu_show_all ? "viewAll" : "viewMentioned");
                return true;
            // Any item id not listed, including the toolbar's home button, is marked handled and
            // does not reach super.
            default:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter decides what a back press does; finishActivity is
        // the callback that closes this screen.
        mPresenter.onBackPressed(mCurrentTabPosition, mFabMe, onBackPressedListener);
    }

    public void setOnBackPressedListener(MainOrgFragment.OnBackPressedListener onBackPressedListener) {
        // A single listener is held; setting a new one replaces the old.
        this.onBackPressedListener = onBackPressedListener;
    }

    // Adds one mini button to the talk menu for every floating button of the server
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    final void setFloatingActionsMenu(ArrayList<FloatingButton> items) {
        for (final FloatingButton button : items) {
            // One mini button per server item, added to the talk floating menu.
            com.getbase.floatingactionbutton.FloatingActionButton actionButton = new com.getbase.floatingactionbutton.FloatingActionButton(this);
            actionButton.setSize(com.getbase.floatingactionbutton.FloatingActionButton.SIZE_MINI);
            // Each button needs its own view id; generateViewId is why this method and onCreate
            // carry the API annotation.
            actionButton.setId(View.generateViewId());
            actionButton.setTitle(button.title);
            actionButton.setColorNormalResId(R.color.white);
            actionButton.setColorPressedResId(R.color.white);
            // The icon is loaded only when the server gives an image path, with the default chat
            // button image as placeholder.
            if (button.img != null)
                GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(button.img), R.drawable.chat_btn_floating_default, actionButton);

            actionButton.setOnClickListener((View v) -> {
                if (button.type.equals(TYPE_TALK)) {
                    onClickGroupTalk();
                } else if (button.type.equals(TYPE_AUTO_BOT)) {
                    // An autobot button starts a talk with one member, the button's sno.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(button.sno);
                    CreateTalkRequest request = new CreateTalkRequest();
                    request.members = list;
                    requestCreateTalk(request);
                }
            });
            mFabTalk.addButton(actionButton);
        }

        // The talk menu visibility is reapplied now that isTalkFloatingUse has been set from the
        // response.
        setDefaultViewByTabPosition();
    }

    private void setEvent() {
        // On each badge event the talk count is read again from Realm; errors are ignored.
        TalkBadgeEvent.getInstnace().getObservable().compose(bindToLifecycle()).subscribe(v -> {
            Logger.d(TAG, "TalkBadgeEvent: ");
                // Needs the custom view set by setupTabWithIcons.
                View customView = mTabLayout.getTabAt(MAIN_TAB_TALK).getCustomView();
                TextView badge = customView.findViewById(R.id.c_main_tab_tv_badge);
                setTalkBadge(badge);
        }, throwable -> {

        });

        LocationPermissionEvent.getInstance().getObservable()
                .filter(s -> s != null)
                .compose(bindToLifecycle())
                .subscribe(checkId -> {
                    if (MyApplication.isDebug)
                        Logger.d(TAG, "LocationPermissionEvent: " + checkId);
                    // Stored before any check so the dialog and permission callbacks can start the
                    // same check later.
                    mCheckId = checkId;
                    // When GPS access is agreed and location permission is held the check screen
                    // opens at once; when access is not agreed the consent dialog is shown.
                    if (isAcceesAuthGps()) {
                        if (PermissionUtils.hasLocationPermission(MainActivity.this)) {
                            startBeaconCheckActivity(checkId);
                        }
                    } else {
                        showGpsAccessAuthDialog();
                    }

                }, throwable -> {

                });

        // The group list the With tab loads is the one handed to the group screens this one opens.
        GroupListEvent.getInstance().getObservable()
                .filter(groups -> groups != null)
                .compose(bindToLifecycle())
                .subscribe(groups -> mGroupList = groups, Throwable::printStackTrace);
    }

    /**
     * Shows the badge when Realm holds any group badges, reopening the default Realm first if the
     * current one is closed.
     */
    private void setGroupBadge(ImageView badge) {
        if (realm.isClosed()) {
            realm = RealmHelper.getInstance().getDefaultInstance();
        }
        if (RealmHelper.getInstance().getGroupBadges(realm) > 0) {
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the view when v is true and hides it otherwise.
     */
    private void setNoticeGroupBadge(ImageView iv, boolean v) {
        if (v) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    private void setTalkBadge(TextView badge) {
        // A closed Realm is replaced with the default instance before querying.
        if (realm.isClosed()) {
            realm = RealmHelper.getInstance().getDefaultInstance();
        }
        // A count of 3, for example, shows "3"; a count of 0 clears the text and hides the badge.
        int count = RealmHelper.getInstance().getTalksBadges(realm);
        if (count > 0) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setText("");
            badge.setVisibility(View.GONE);
        }
    }

    public void showGpsAccessAuthDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must agree or decline; either choice is sent to the server.
        builder.setTitle(getString(R.string.access_gps))
                .setCancelable(false)
                .setMessage(getString(R.string.message_access_gps))
                .setPositiveButton(getString(R.string.dialog_agree), (DialogInterface dialog, int which) -> sendGpsAccessAgree(true))
                .setNegativeButton(getString(R.string.dialog_not_agree),  (DialogInterface dialog, int which) -> sendGpsAccessAgree(false))
                .show();
    }

    public void sendGpsAccessAgree(boolean ok) {
        // The consent record says "consent" or "non-consent" for the GPS/BLUETOOTH item.
        AppAccessAgreementRequest request = new AppAccessAgreementRequest();
        request.category = "APP_ACCESS_AGREEMENT";
        request.item = "GPS/BLUETOOTH";
        request.result = ok ? "consent" : "non-consent";
        retrofit.create(UserService.class).sendAppAccessAgree(request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        // The choice is stored locally only after the server accepts it.
                        if (response.data.ok && request.item.equalsIgnoreCase("GPS/BLUETOOTH")) {
                            // The result string is stored under "gps_use_agree".
                            SharedPreferencesHelper.setString(MyApplication.getInstance(), "gps_use_agree", request.result);
                            // After agreement the check starts only if location permission is
                            // already held; without it nothing starts here.
                            if (ok) {
                                if (PermissionUtils.hasLocationPermission(MainActivity.this)) {
                                    startBeaconCheckActivity(mCheckId);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage, String code) {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE:
                // Both of the first two grants must be given; with results {GRANTED, DENIED} the
                // toast is shown instead.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    onClickFile();
                } else {
                    ToastUtils.show(getString(R.string.permission_group_storage));
                }
                break;
            case PermissionUtils.REQUEST_PERMISSION_LOCATION:
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the check that was pending when permission was requested, using the
                    // stored mCheckId.
                    startBeaconCheckActivity(mCheckId);
                } else {
                    ToastUtils.show(getString(R.string.permission_denied_location));
                }
                break;
        }
    }

    private void onClickFile() {
        // The event tells subscribers that storage permission is now granted.
        MainFilePermissionEvent.getInstance().sendEvent();
    }

}
