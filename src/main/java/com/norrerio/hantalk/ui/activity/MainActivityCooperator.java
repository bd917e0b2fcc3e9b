/*
 * Drives the cooperator variant of the main screen: a two-tab pager for apps and talk, with a
 * toolbar title, per-tab floating buttons, option menus and a talk unread badge. onCreate reads
 * notification extras and subscribes to badge events. onPostCreate builds the pager and tab views,
 * restores the last tab and hands the extras to MainPresenter. The presenter calls back through
 * the MainPresenter.View methods to open detail screens, set badges or toggle menus.
 * mCurrentTabPosition is shared state read by the toolbar, options menu, title popup and search.
 * onDestroy saves it for the next launch, and each onStart fetches missing emoticon sets into
 * Realm.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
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
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.event.MainFilePermissionEvent;
import com.norrerio.hantalk.event.MeRefreshEvent;
import com.norrerio.hantalk.event.OnClickTitleEvent;
import com.norrerio.hantalk.event.TalkBadgeEvent;
import com.norrerio.hantalk.event.WithBadgeEvent;
import com.norrerio.hantalk.network.MqttHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.ServerConstants;
import com.norrerio.hantalk.network.api.BlossomService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.AppAccessAgreementRequest;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GetEmoticonResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Emoticon;
import com.norrerio.hantalk.realm.bean.EmoticonDetails;
import com.norrerio.hantalk.realm.bean.EmoticonSub;
import com.norrerio.hantalk.ui.adapter.MainPagerAdapter;
import com.norrerio.hantalk.ui.fragment.MainWithFragment;
import com.norrerio.hantalk.ui.presenter.MainPresenter;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivityCooperator extends BaseActivity implements MainPresenter.View {
    /**
     * Tab indices match pager positions. MAIN_TAB_COUNT (2) is how many tab views are built.
     * MAIN_TAB_WITH (3) lies past that count and is only checked by hideTabBadge.
     */
    public static final int MAIN_TAB_APPS = 0;
    public static final int MAIN_TAB_TALK = 1;
    public static final int MAIN_TAB_COUNT = 2;
    public static final int MAIN_TAB_WITH = 3;
    /**
     * Indexed by tab position in setupTabWithIcons, so it needs at least MAIN_TAB_COUNT entries.
     */
    private static final int[] MAIN_TAB_ICON_RES = {
            R.drawable.tab_icon_apps,
            R.drawable.tab_icon_talk
    };
    private static final String TAG = "MainActivityCooperator";
    @BindView(R.id.a_main_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_main_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.a_main_tv_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.a_main_iv_title_arrow)
    ImageView mIvToolBarTitleArrow;
    @BindView(R.id.a_main_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.a_main_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.a_main_fl_background)
    FrameLayout mFlBackground;
    @BindView(R.id.a_main_fab_me)
    FloatingActionsMenu mFabMe;
    @BindView(R.id.a_main_fab_talk)
    FloatingActionsMenu mFabTalk;

    @BindView(R.id.a_main_fab_with)
    FloatingActionButton mFabWith;
    /**
     * Filled by the view binder from a string array resource. setToolbarTitle reads index 0 or 1
     * of it.
     */
    @BindArray(R.array.main_tabs_cooperator)
    String[] MAIN_TAB_TITLES;
    private MainPagerAdapter mMainAdapter;
    private MainPresenter mPresenter;
    private ArrayList<GroupInfo> mGroupList;
    private int mCurrentTabPosition;
    private String mChatId;
    private String mGroupId;
    private FeedInfo mFeed;
    private CommentInfo mComment;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    /**
     * Each emoticon set whose details are null or have an empty list gets its own request keyed by
     * title. The lookup runs on every onStart until the data is present. Failures are ignored, so
     * the next start simply tries again.
     */
    private void checkEmoticons() {
        RealmList<Emoticon> emoticons = RealmHelper.getInstance().getEmoticons(realm);
        for (Emoticon emoticon : emoticons) {
            if (emoticon.getDetails() == null || Utils.isListEmpty(emoticon.getDetails().getList())) {
                final String title = emoticon.getTitle();
                retrofit.create(BlossomService.class).getEmoticons(title)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RetrofitSubscriber<GetEmoticonResponse>() {
                            @Override
                            public void onError(String url, String message) {
                            }

                            @Override
                            public void onSuccess(GetEmoticonResponse response) {
                                // Realm writes must happen inside a transaction. The emoticon is
                                // looked up again through the transaction's realm by title rather
                                // than reusing the loop variable.
                                realm.executeTransaction(realm -> {
                                    Emoticon emoticon = RealmHelper.getInstance().getEmoticon(realm, title);
                                    EmoticonDetails emoticonDetails = realm.createObject(EmoticonDetails.class);
                                    emoticonDetails.setDate(response.data.getDate());
                                    RealmList<EmoticonSub> subList = new RealmList<>();
                                    for (EmoticonSub sub : response.data.getList()) {
                                        // An EmoticonSub that already exists for this title and
                                        // name is reused and updated, so a refetch does not
                                        // duplicate entries. Only subs not found are created, and
                                        // only those get their name set.
                                        EmoticonSub s = RealmHelper.getInstance().getEmoticonSubByTitle(realm, title, sub.getName());
                                        if (s == null) {
                                            s = realm.createObject(EmoticonSub.class);
                                            s.setName(sub.getName());
                                        }
                                        s.setTitle(title);
                                        s.setFile(sub.getFile());
                                        subList.add(s);
                                    }
                                    emoticonDetails.setList(subList);
                                    // copyToRealmOrUpdate is called first so that setDetails acts
                                    // on the Realm-managed emoticon and the link is stored.
                                    realm.copyToRealmOrUpdate(emoticon);
                                    emoticon.setDetails(emoticonDetails);
                                });
                            }
                        });
            }
        }
    }

    /**
     * With no saved state, the values come from the launching intent. After recreation, they come
     * from the bundle written in onSaveInstanceState. A key that was not present yields null
     * either way.
     */
    private void getExtras(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            Intent intent = getIntent();
            mChatId = intent.getStringExtra("chatId");
            mFeed = (FeedInfo) intent.getSerializableExtra("feedInfo");
            mComment = (CommentInfo) intent.getSerializableExtra("commentInfo");
            mGroupId = intent.getStringExtra("groupId");
        } else {
            mChatId = savedInstanceState.getString("chatId");
            mFeed = (FeedInfo) savedInstanceState.getSerializable("feedInfo");
            mComment = (CommentInfo) savedInstanceState.getSerializable("commentInfo");
            mGroupId = savedInstanceState.getString("groupId");
        }
    }

    /**
     * For MAIN_TAB_WITH the group badges in Realm are cleared and the overall badge is recomputed
     * before the tab's badge image is hidden. The tab must already have the custom view set by
     * setupTabWithIcons.
     */
    private void hideTabBadge(int position) {
        if (MainActivityCooperator.MAIN_TAB_WITH == position) {
            RealmHelper.getInstance().clearGroupBadges(realm);
            RealmHelper.getInstance().updateBadge(realm);
        }
        View tabView = mTabLayout.getTabAt(position).getCustomView();
        ImageView badgeView = ButterKnife.findById(tabView, R.id.c_main_tab_iv_with_badge);
        badgeView.setVisibility(View.GONE);
    }

    private void onClickFile() {
        MainFilePermissionEvent.getInstance().sendEvent();
    }

    /**
     * The default label shares the apps branch, so any position other than talk hides the title
     * arrow and all floating buttons. Talk differs only by showing the arrow.
     */
    private void setDefaultViewByTabPosition() {
        switch (mCurrentTabPosition) {
            default:
            case MainActivityCooperator.MAIN_TAB_APPS:
                mIvToolBarTitleArrow.setVisibility(View.GONE);
                mFabMe.setVisibility(View.GONE);
                mFabWith.setVisibility(View.GONE);
                mFabTalk.setVisibility(View.GONE);
                break;
            case MainActivityCooperator.MAIN_TAB_TALK:
                mIvToolBarTitleArrow.setVisibility(View.VISIBLE);
                mFabMe.setVisibility(View.GONE);
                mFabWith.setVisibility(View.GONE);
                mFabTalk.setVisibility(View.GONE);
                break;
        }

        setToolbarTitle(mCurrentTabPosition);
    }

    /**
     * Every TalkBadgeEvent recounts the talk badge from Realm and draws it on the talk tab's
     * custom view. The subscription is tied to the activity lifecycle.
     */
    private void setEvent() {
        TalkBadgeEvent.getInstnace().getObservable()
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    Logger.d(TAG, "TalkBadgeEvent: ");
                    TextView talksBadge = null;
                    if (MyApplication.isCooperator) {
                        talksBadge = (TextView) mTabLayout.getTabAt(MAIN_TAB_TALK).getCustomView().findViewById(R.id.c_main_tab_tv_badge);
                    } else {
                        talksBadge = (TextView) mTabLayout.getTabAt(MAIN_TAB_TALK).getCustomView().findViewById(R.id.c_main_tab_tv_badge);
                    }
                    setTalkBadge(talksBadge);
                }, Throwable::printStackTrace);
    }

    /**
     * Realm is reopened if closed, because this can run from an event after the current instance
     * was closed. For example, a count of 5 shows "5", and 0 clears the text and hides the badge.
     */
    private void setTalkBadge(TextView talksBadge) {
        if (realm.isClosed()) {
            realm = RealmHelper.getInstance().getDefaultInstance();
        }
        int badges = RealmHelper.getInstance().getTalksBadges(realm);
        if (badges > 0) {
            talksBadge.setText(String.valueOf(badges));
            talksBadge.setVisibility(View.VISIBLE);
        } else {
            talksBadge.setText("");
            talksBadge.setVisibility(View.GONE);
        }
    }

    private void setToolbarTitle(final int position) {
        // Positions above 1 fall back to title 0. For example, MAIN_TAB_WITH (3) shows the first
        // title, which keeps the index inside the titles array.
        int real_pos = (position > 1) ? 0 : position;
        mTvToolbarTitle.setText(MAIN_TAB_TITLES[real_pos]);
    }

    /**
     * Needs the tabs that setupWithViewPager created, so it must run after that call in
     * onPostCreate. Each tab gets an inflated custom view with its icon. Only the talk tab shows a
     * count badge, and the with-badge image starts hidden everywhere.
     */
    private void setupTabWithIcons() {
        for (int position = 0; position < MAIN_TAB_COUNT; position++) {
            View tab = LayoutInflater.from(this).inflate(R.layout.c_main_tab, null);

            tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView icon = ButterKnife.findById(tab, R.id.c_main_tab_iv_icon);
            TextView badge = ButterKnife.findById(tab, R.id.c_main_tab_tv_badge);
            ImageView badge_with = ButterKnife.findById(tab, R.id.c_main_tab_iv_with_badge);
            icon.setImageResource(MAIN_TAB_ICON_RES[position]);

            ButterKnife.findById(tab, R.id.c_main_tab_iv_with_badge).setVisibility(View.GONE);
            if (MAIN_TAB_TALK == position) { // talk tab
                setTalkBadge(badge);
            } else { // other tab
                badge.setVisibility(View.GONE);
            }

            badge_with.setVisibility(View.GONE);
            mTabLayout.getTabAt(position).setCustomView(tab);
            Logger.d(TAG, "setupTabWithIcons TAB : " + position);
        }
    }


    @Override
    public void clearNoticeBadge() {
        // The stored flag is cleared first, so initNoticeBadges also reports no badge later.
        // Subscribers are then told to hide it now.
        SharedPreferencesHelper.setBoolean(MainActivityCooperator.this, "notice_alarm", false);
        WithBadgeEvent.getInstance().sendEvent(false);
    }

    @Override
    public void collapseMeMenu() {
        mFabMe.collapse();
    }

    @Override
    public void collapseTalkMenu() {
    }

    @Override
    public void expandedFloatingMeMenu() {
        // The overlay is shown behind the menu. Tapping it collapses the me menu.
        mFlBackground.setVisibility(View.VISIBLE);
        mFlBackground.setOnClickListener((view) -> mFabMe.collapse());
    }

    @Override
    public void expandedFloatingTalkMenu() {
        mFlBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void hideNewsfeedTitleArrow() {
        mIvToolBarTitleArrow.setVisibility(View.GONE);
    }

    @Override
    public void initNoticeBadges() {
        // Forwards the stored notice flag, which defaults to false, to WithBadgeEvent subscribers.
        if (SharedPreferencesHelper.getBoolean(MainActivityCooperator.this, "notice_alarm", false)) {
            WithBadgeEvent.getInstance().sendEvent(true);
        } else {
            WithBadgeEvent.getInstance().sendEvent(false);
        }
    }

    @Override
    public void onBackPressed() {
        // back navigation is ignored on the main screen
    }

    @OnClick(R.id.a_main_fab_me_memo)
    public void onClickMeMemo() {
        mFabMe.collapse();
        Intent i = new Intent(MainActivityCooperator.this, MeDetailActivity.class);
        // The memo form is a web page opened inside MeDetailActivity. The address is the server
        // base followed by the memo write path.
        i.putExtra("url", String.format("%s/WebSite/Mobile/Memo/MemoWrite.aspx?System=Memo", ServerConstants.WEB_URL));
        startActivity(i);
    }

    @OnClick(R.id.a_main_fab_me_mail)
    public void onClickMeMail() {
        mFabMe.collapse();
        Intent i = new Intent(MainActivityCooperator.this, MeDetailActivity.class);
        i.putExtra("url", String.format("%s/WebSite/Mobile/Mail/MailWrite.aspx?System=Mail", ServerConstants.WEB_URL));
        startActivity(i);
    }

    @OnClick(R.id.a_main_fab_talk)
    public void onClickTalk() {
        // inviteType 1 with multi-selection is the same launch as the create talk menu item.
        Intent intent = new Intent(MainActivityCooperator.this, InviteMemberActivity.class);
        intent.putExtra("inviteType", 1);
        intent.putExtra("multiSelectable", true);
        startActivity(intent);
    }

    @OnClick(R.id.a_main_rl_title_button)
    public void onClickTitle(View view) {
        // The talk sort and filter menu is inflated only on the talk tab. On any other tab the
        // popup has no items. Each choice is forwarded as a string key through OnClickTitleEvent.
        PopupMenu popupMenu = new PopupMenu(MainActivityCooperator.this, view);
        if (mCurrentTabPosition == 1) {
            popupMenu.getMenuInflater().inflate(R.menu.menu_main_talk_popup, popupMenu.getMenu());
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_order_by_new:
                    OnClickTitleEvent.getInstance().sendEvent("viewNew");
                    break;
                case R.id.menu_order_by_favorite:
                    OnClickTitleEvent.getInstance().sendEvent("viewFavorite");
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

    @OnClick(R.id.a_main_fab_with)
    public void onClickWritingFeed() {
        Intent i = new Intent(MainActivityCooperator.this, SelectGroupActivity.class);
        i.putExtra("groupList", mGroupList);
        startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before anything else, so onPostCreate can hand them to the presenter.
        getExtras(savedInstanceState);

        setContentView(R.layout.a_main);

        mPresenter = new MainPresenter(MainActivityCooperator.this);

        setSupportActionBar(mToolbar);

        setEvent();

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // From Android M on, if the app is not exempt from battery optimization, the system dialog
        // asking for that exemption is opened on each creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The apps menu marks itself handled. The talk menu is inflated, but isInflated stays
        // false, so the result returned for it comes from super. Any other position uses super
        // only.
        boolean isInflated = false;
        switch (mCurrentTabPosition) {
            case MainActivityCooperator.MAIN_TAB_APPS:
                getMenuInflater().inflate(R.menu.menu_main_apps, menu);
                isInflated = true;
                break;


            case MainActivityCooperator.MAIN_TAB_TALK:
                getMenuInflater().inflate(R.menu.menu_main_talk, menu);
                break;
        }
        if (!isInflated) {
            isInflated = super.onCreateOptionsMenu(menu);
        }
        return isInflated;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The lock time is saved only when the key_lock_need flag, which defaults to true, is
        // false.
        boolean isLockNeed = SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "key_lock_need", true);
        if (!isLockNeed) {
            SharedPreferencesHelper.setLong(MyApplication.getInstance(), "key_lock_time", System.currentTimeMillis());
        }
        // The tab is saved here and restored in onPostCreate. The MQTT link is closed together
        // with the screen.
        SharedPreferencesHelper.setInt(MyApplication.getInstance(), "current_tab_position", mCurrentTabPosition);
        MqttHelper.disconnect();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Branches that call super return its result. The others report the item handled with
        // true.
        boolean isSelected = true;
        switch (item.getItemId()) {
            case R.id.menu_favorite:
                Intent i = new Intent(MainActivityCooperator.this, FavoriteActivity.class);
                startActivity(i);
                isSelected = super.onOptionsItemSelected(item);
                break;

            case R.id.menu_create_group:
                i = new Intent(MainActivityCooperator.this, NewGroupActivity.class);
                startActivity(i);
                break;

            case R.id.menu_apps_setting:
                i = new Intent(MainActivityCooperator.this, SettingActivity.class);
                i.putExtra("groupList", mGroupList);
                startActivity(i);
                isSelected = super.onOptionsItemSelected(item);
                break;

            case R.id.menu_create_talk:
                i = new Intent(MainActivityCooperator.this, InviteMemberActivity.class);
                i.putExtra("inviteType", 1);
                i.putExtra("multiSelectable", true);
                startActivity(i);
                break;

            case R.id.menu_search:
                i = new Intent(MainActivityCooperator.this, SearchActivity.class);
                // The current tab index is passed as the search type, so search follows the
                // visible tab.
                i.putExtra("searchType", mCurrentTabPosition);
                i.putExtra("groupList", mGroupList);
                startActivity(i);
                break;

            case R.id.menu_refresh:
                // refresh
                MeRefreshEvent.getInstance().sendEvent(false);
                break;

            case R.id.menu_filter:
                i = new Intent(MainActivityCooperator.this, MeFilterActivity.class);
                startActivity(i);
                break;

            case R.id.menu_write:
                i = new Intent(MainActivityCooperator.this, SelectGroupActivity.class);
                i.putExtra("groupList", mGroupList);
                startActivity(i);
                break;


            case R.id.menu_me_setting:
                i = new Intent(MainActivityCooperator.this, MeSettingActivity.class);
                startActivity(i);
                break;

            case R.id.menu_order_group:
                i = new Intent(MainActivityCooperator.this, GroupOrderSettingActivity.class);
                i.putExtra("groupList", mGroupList);
                startActivity(i);
                break;

            case R.id.menu_group_alarm_setting:
                i = new Intent(MainActivityCooperator.this, AllGroupAlarmSettingActivity.class);
                i.putExtra("groupList", mGroupList);
                startActivity(i);
                break;

            case R.id.menu_contact:
                startContactEmail();
                isSelected = super.onOptionsItemSelected(item);
                break;

            case R.id.menu_logout:
                showLogoutDialog();
                isSelected = super.onOptionsItemSelected(item);
                break;


            default:
                isSelected = super.onOptionsItemSelected(item);
                break;
        }
        return isSelected;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        mMainAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // 20 dp is converted to pixels for the gap between pages.
        mViewPager.setPageMargin((int) DisplayUtils.dpToPx(20));
        mViewPager.setPageMarginDrawable(R.color.default_background);
        mViewPager.setAdapter(mMainAdapter);

        // A stored tab above talk is reset to apps. For example, a saved 3 becomes 0, because only
        // positions 0 and 1 exist in this variant.
        mCurrentTabPosition = SharedPreferencesHelper.getInt(MyApplication.getInstance(), "current_tab_position", MAIN_TAB_APPS);
        if (mCurrentTabPosition > MAIN_TAB_TALK)
            mCurrentTabPosition = MAIN_TAB_APPS;
        // MAIN_TAB_COUNT - 1 = 1 keeps the other page alive while one is shown, so both fragments
        // stay in memory.
        mViewPager.setOffscreenPageLimit(MAIN_TAB_COUNT - 1);

        // The page is set before setupWithViewPager, so the tab bar starts on the restored
        // position.
        mViewPager.setCurrentItem(mCurrentTabPosition);

        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);

                // Reselecting a tab clears its badge, except on talk, and scrolls that tab's
                // fragment to the top.
                int position = tab.getPosition();
                if (MainActivityCooperator.MAIN_TAB_TALK != position) { // not the talk tab
                    hideTabBadge(position);
                }

                mMainAdapter.getFragment(position).moveScrollTop();
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Selecting a tab updates the shared position first, then the toolbar and buttons,
                // clears non-talk badges and rebuilds the options menu for the new tab.
                mCurrentTabPosition = tab.getPosition();
                setDefaultViewByTabPosition();
                if (MainActivityCooperator.MAIN_TAB_TALK != mCurrentTabPosition) { // not the talk tab
                    hideTabBadge(mCurrentTabPosition);
                }
                invalidateOptionsMenu();
            }
        });
        setDefaultViewByTabPosition();
        setupTabWithIcons();

        // Notification targets are used once. They are nulled afterwards, so onSaveInstanceState
        // writes none of them and a recreated activity does not open the same detail again.
        mPresenter.checkNotifications(mChatId, mFeed, mComment, mGroupId);
        mChatId = null;
        mFeed = null;
        mComment = null;
        mGroupId = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE: {
                // Both storage permissions of the group must be granted. A result with fewer than
                // two entries also counts as a refusal and shows the toast.
                if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(getString(R.string.permission_group_storage));
                } else { // permission granted
                    onClickFile();
                }
            }
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The Android lifecycle calls this after onStart and before onPostCreate. Reading the
        // bundle again here gives onPostCreate the saved notification targets.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only targets still pending are saved. After onPostCreate has run they are null and
        // nothing is written.
        if (mChatId != null) outState.putString("chatId", mChatId);
        if (mFeed != null) outState.putSerializable("feedInfo", mFeed);
        if (mComment != null) outState.putSerializable("commentInfo", mComment);
        if (mGroupId != null) outState.putString("groupId", mGroupId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkEmoticons();
    }

    public void onWithFragmentChanged() {
        // The presenter gets the current tab and the with fragment's static current page. The
        // options menu is then rebuilt to match.
        mPresenter.onWithFragmentChanged(mCurrentTabPosition, MainWithFragment.mCurrentFragment);
        invalidateOptionsMenu();
    }

    public void sendGpsAccessAgree(boolean isAgree) {
        AppAccessAgreementRequest request = new AppAccessAgreementRequest();
        request.category = "APP_ACCESS_AGREEMENT";
        request.item = "GPS/BLUETOOTH";
        // The choice is sent as consent or non-consent for the GPS/BLUETOOTH item. Only after the
        // server answers ok is that same string stored under gps_use_agree. Errors leave the
        // preference unchanged.
        request.result = isAgree ? "consent" : "non-consent";
        retrofit.create(UserService.class).sendAppAccessAgree(request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onError(String url, String message) {
                    }

                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        if(response.data.ok && request.item.equalsIgnoreCase("GPS/BLUETOOTH")) {
							SharedPreferencesHelper.setString(MyApplication.getInstance(), "gps_use_agree", request.result);
                        }
                    }
                });
    }

    public void showGpsAccessAuthDialog() {
        // The dialog cannot be dismissed without a choice, so one of the two buttons always sends
        // a result to the server.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.access_gps))
                .setCancelable(false)
                .setMessage(getString(R.string.message_access_gps))
                .setPositiveButton(getString(R.string.dialog_agree), (dialogInterface, i) -> {
                    sendGpsAccessAgree(true);
                })
                .setNegativeButton(getString(R.string.dialog_not_agree), (dialogInterface, i) -> {
                    sendGpsAccessAgree(false);
                })
                .show();

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNewsfeedTitleArrow() {
        mIvToolBarTitleArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.show(text);
    }

    @Override
    public void slideToFirst(int count) {
        // The pager jumps to the page at index count.
        mViewPager.setCurrentItem(count);
    }

    @Override
    public void startFeedDetail(FeedInfo feedInfo) {
        Intent i = new Intent(MainActivityCooperator.this, FeedDetailActivity.class);
        i.putExtra("groupId", feedInfo.groupId);
        i.putExtra("feedInfo", feedInfo);
        startActivity(i);
    }

    @Override
    public void startFeedDetailByComment(CommentInfo comment) {
        // Opens the feed from a comment by ids only, passing 0 as the feed position.
        Intent i = new Intent(MainActivityCooperator.this, FeedDetailActivity.class);
        i.putExtra("groupId", comment.groupId);
        i.putExtra("feedId", comment.feedId);
        i.putExtra("commentId", comment.commentId);
        i.putExtra("feedPosition", 0);
        startActivity(i);
    }

    @Override
    public void startGroupDetail(String groupId) {
        Intent intent = new Intent(MainActivityCooperator.this, GroupActivity.class);
        intent.putExtra("groupId", groupId);
        startActivity(intent);
    }

    @Override
    public void startTalkDetail(String chatId) {
        Intent i = new Intent(MainActivityCooperator.this, TalkDetailActivity.class);
        i.putExtra("chatId", chatId);
        startActivity(i);
    }

    @Override
    public void validateLock() {
        // Opens the lock screen in create mode so the user sets up a lock.
        Intent i = new Intent(this, LockScreenActivity.class);
        i.putExtra("setting_mode", "lock_mode_create");
        startActivity(i);
    }


}
