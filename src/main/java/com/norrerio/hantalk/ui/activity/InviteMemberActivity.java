/*
 * Lets the user pick members from an organization tree, from search results or from an auto-bot
 * list, then hands the selection to InviteMemberPresenter, which answers through this class's View
 * callbacks. The invite type read from the intent or saved state chooses the menu items, the
 * invite button text and which request is finally sent: creating a group (after an optional
 * profile image upload), inviting into an existing group or talk, creating a talk, or saving
 * favorites. Team navigation is a stack of team ids in mClickedTeamList that back presses pop, and
 * the last fetched tree is cached with its team id. Each network call runs on a new thread,
 * reports on the main thread, and offers a retry snackbar when an error carries no server code.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.FavoriteAddEvent;
import com.norrerio.hantalk.event.InviteGroupMemberEvent;
import com.norrerio.hantalk.event.InviteTalkMemberEvent;
import com.norrerio.hantalk.event.ModifyChatEvent;
import com.norrerio.hantalk.event.NewGroupEvent;
import com.norrerio.hantalk.event.PermissionEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.ServerConstants;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.CreateTalkResponse;
import com.norrerio.hantalk.network.bean.GetSearchTreesResponse;
import com.norrerio.hantalk.network.bean.GetTalkResponse;
import com.norrerio.hantalk.network.bean.InviteMembersRequest;
import com.norrerio.hantalk.network.bean.InviteTalkMembersResponse;
import com.norrerio.hantalk.network.bean.ModifyGroupMembersResponse;
import com.norrerio.hantalk.network.bean.PostGroupRequest;
import com.norrerio.hantalk.network.bean.PostGroupResponse;
import com.norrerio.hantalk.network.bean.SearchTreesInfo;
import com.norrerio.hantalk.network.bean.SetSnoListRequest;
import com.norrerio.hantalk.network.bean.UploadFileResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.InviteMemberPresenter;
import com.norrerio.hantalk.ui.widget.SelectableMemberView;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InviteMemberActivity extends BaseActivity implements InviteMemberPresenter.View, SelectableMemberView.OnClickAutobotListener, SelectableMemberView.OnClickSearchMemberListener, SelectableMemberView.OnClickTeamListener, SelectableMemberView.OnLongClickTeamListener, SelectableMemberView.OnMemberChangedListener {
    /**
     * Returned as the activity name by getActivityName and used as the debug log tag.
     */
    private static final String TAG = "InviteMemberActivity";

    /**
     * Invite types carried in the "inviteType" extra, with TYPE_GROUP as the default when it is
     * absent. They pick the menu layout, decide whether selection changes update the buttons, and
     * are passed to the presenter for validation.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_TALK = 1;
    public static final int TYPE_FAVORITE = 2;
    public static final int TYPE_AUTO_BOT = 3;

    @BindView(R.id.a_invite_member_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_invite_member_selectable_member_view)
    SelectableMemberView mMemberView;
    /**
     * The query field and clear button inside the action bar SearchView, found by framework id in
     * setSearchView; closeSearchView empties the one and clicks the other.
     */
    private TextView mTvSearch;
    private ImageView mIvSearchDelete;

    /**
     * Group creation request, read only for TYPE_GROUP; validateImagePath, uploadGroupImage and
     * requestCreateGroup fill in profile_pic and members before it is sent.
     */
    PostGroupRequest mRequest;
    private int mInviteType;
    private String mGroupId;
    String mChatId;
    private boolean mIsMultiSelectable;
    /**
     * Members passed in by the caller; loadFavorite pre-checks them in the member view.
     */
    private ArrayList<Member> mFavoriteList;
    /**
     * Stack of visited team ids with the top at the end. onClickTeam pushes a team unless it
     * already is the top, onBackPressed pops, and showMainContents reloads the top, so it must
     * hold at least one id by then.
     */
    private List<String> mClickedTeamList;

    private UserService mUserApi;
    private GroupService mGroupApi;
    private ChatService mChatApi;

    private MenuItem mMenuInvite;
    private MenuItem mMenuComplete;
    private TextView mTvInvite;
    private SearchView mSearchView;

    /**
     * Last tree fetched by onClickTeam and the team id it belongs to; loadMyTeam redraws from it
     * when the same team is asked for again. loadAutoBot also stores its list here without
     * touching mMemberDataTeam.
     */
    SearchTreesInfo mMemberDataInfo;
    private String mMemberDataTeam;
    Member mMyInfo;
    InviteMemberPresenter mPresenter;

    /**
     * Reads six keys from the launching intent on a fresh start or from the saved bundle on
     * recreation, so onSaveInstanceState must write them under the same names. The group request
     * is read only for TYPE_GROUP; for the other types mRequest is left as it is.
     */
    private void getExtras(Bundle savedInstanceState) {
        Intent intent;
        if (savedInstanceState == null) {
            intent = getIntent();

            mInviteType = intent.getIntExtra("inviteType", InviteMemberActivity.TYPE_GROUP);
            mGroupId = intent.getStringExtra("groupId");
            mChatId = intent.getStringExtra("chatId");
            mIsMultiSelectable = intent.getBooleanExtra("multiSelectable", false);
            // The cast is unchecked; when the extra is missing the list stays null.
            mFavoriteList = (ArrayList<Member>) intent.getSerializableExtra("favoriteList");
            if (mInviteType == InviteMemberActivity.TYPE_GROUP) {
                mRequest = (PostGroupRequest) intent.getSerializableExtra("groupRequestInfo");
            }
        } else {
            mInviteType = savedInstanceState.getInt("inviteType", InviteMemberActivity.TYPE_GROUP);
            mGroupId = savedInstanceState.getString("groupId");
            mChatId = savedInstanceState.getString("chatId");
            mIsMultiSelectable = savedInstanceState.getBoolean("multiSelectable", false);
            mFavoriteList = (ArrayList<Member>) savedInstanceState.getSerializable("favoriteList");
            if (mInviteType == InviteMemberActivity.TYPE_GROUP) {
                mRequest = (PostGroupRequest) savedInstanceState.getSerializable("groupRequestInfo");
            }
        }
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before anything below looks at mInviteType or mIsMultiSelectable.
        getExtras(savedInstanceState);

        setContentView(R.layout.a_invite_member);

        mPresenter = new InviteMemberPresenter(this);
        // Starts empty; the first team id is pushed when onClickTeam runs for the starting team.
        mClickedTeamList = new CopyOnWriteArrayList<>();

        enableHomeUp();
        // The progress dialog is built with the shared subscriptions, and showLoading and
        // hideLoading use it from here on.
        dialog = DialogManager.buildProgressDialog(this, subscriptions);

        // This activity receives the member view's team clicks and long clicks, selection count
        // changes, search clicks and auto-bot clicks.
        mMemberView.setOnClickTeamListener(this);
        mMemberView.setOnLongClickTeamListener(this);
        // With multi-select off, the member view is told to allow a single choice only; the same
        // flag goes to the presenter on validation.
        mMemberView.setMultiSelectable(mIsMultiSelectable);
        mMemberView.setOnMemberChangedListener(this);
        mMemberView.setOnClickSearchMemberListener(this);
        mMemberView.setOnClickAutobotListener(this);

        mUserApi = retrofit.create(UserService.class);
        mGroupApi = retrofit.create(GroupService.class);

        // Read from Realm here; loadMyTeam falls back to this member's department when it gets no
        // team id.
        mMyInfo = RealmHelper.getInstance().getMyInfo(realm);

        // The presenter gets the extras last, once listeners, APIs and mMyInfo are ready for any
        // callback it makes into this view.
        mPresenter.validateExtras(mInviteType, mRequest, mGroupId, mChatId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_invite_member, menu);

        // Sets mSearchView's activated flag when the search item expands; onBackPressed reads that
        // flag to decide whether a back press only closes the search.
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.menu_search), new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // mSearchView is assigned in setSearchView further down, so on this first pass it
                // can still be null.
                if (mSearchView != null) {
                    mSearchView.setActivated(true);
                }
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return false;
            }
        });

        mMenuInvite = menu.findItem(R.id.menu_invite);
        mMenuComplete = menu.findItem(R.id.menu_complete);
        // Talk and auto-bot invites start with the invite item disabled and swap which of the
        // items at menu positions 1 and 2 is visible; the other types show position 1 and hide
        // position 2. These positions depend on the item order in menu_invite_member.
        if (InviteMemberActivity.TYPE_TALK == mInviteType) {
            mMenuInvite.setEnabled(false);
            // 완료버튼
            menu.getItem(1).setVisible(false);
            menu.getItem(2).setVisible(true);
            // 자동봇
        } else if (InviteMemberActivity.TYPE_AUTO_BOT == mInviteType) {
            mMenuInvite.setEnabled(false);
            // 완료버튼
            menu.getItem(1).setVisible(false);
            menu.getItem(2).setVisible(true);
            // 일반
        } else {
            if (InviteMemberActivity.TYPE_FAVORITE == mInviteType) {
                // Favorites start with the complete item disabled; onMenuEnable turns it on once a
                // member is selected.
                mMenuComplete.setEnabled(false);
            }
            menu.getItem(1).setVisible(true);
            menu.getItem(2).setVisible(false);
        }
        // setSearchView assigns mSearchView, mTvInvite and the search text views that
        // onBackPressed, onMenuEnable and closeSearchView use.
        setSearchView(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the keys getExtras reads back; null ids, request and favorites are left out, and
        // getExtras reads missing keys as null again.
        outState.putInt("inviteType", mInviteType);
        if (mChatId != null) {
            outState.putString("chatId", mChatId);
        }
        if (mGroupId != null) {
            outState.putString("groupId", mGroupId);
        }
        outState.putBoolean("multiSelectable", mIsMultiSelectable);
        if (mRequest != null) {
            outState.putSerializable("groupRequestInfo", mRequest);
        }
        if (mFavoriteList != null) {
            outState.putSerializable("favoriteList", mFavoriteList);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reapplies the same values onCreate already read from this bundle, before the framework
        // restores the view state.
        getExtras(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onMenuEnable(int selectCnt) {
        String txt = getString(R.string.invite);
        if (selectCnt > 0) {
            // The DefaultLocale suppression covers this format call, which uses the default locale
            // for %d.
            txt = String.format("%s %d", txt, selectCnt);
        }

        if (InviteMemberActivity.TYPE_TALK == mInviteType ||
                InviteMemberActivity.TYPE_AUTO_BOT == mInviteType) {
            mMenuInvite.setTitle(txt);
            mMenuInvite.setEnabled(selectCnt > 0);
            mTvInvite.setText(txt);
            mTvInvite.setTextColor(ContextCompat.getColor(this, selectCnt > 0 ? android.R.color.white : R.color.gray9));
            mTvInvite.setEnabled(selectCnt > 0);
        } else if (InviteMemberActivity.TYPE_FAVORITE == mInviteType) {
            mMenuComplete.setEnabled(selectCnt > 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Invite and complete both lead to the same validation; the presenter branches on the
        // invite type.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_invite:
            case R.id.menu_complete:
                validateSelectedMembers();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search first, then walks up the team stack. With stack [A, B, C] it
        // pops C and reloads B; onClickTeam sees B already on top and does not push it again. When
        // the stack is empty, or this pop empties it, the presenter decides what back does.
        if (mSearchView.isActivated()) { // 검색창이 열려져 있으면 닫기
            closeSearchView();
        } else if (mClickedTeamList.size() > 0) {
            mClickedTeamList.remove(mClickedTeamList.size() - 1);
            if (mClickedTeamList.size() > 0)
                onClickTeam(mClickedTeamList.get(mClickedTeamList.size() - 1));
            else // 검색창도 닫혀있는 상태면 액티비티 종료
                mPresenter.onBackPressed(mSearchView);
        } else { // 검색창도 닫혀있는 상태면 액티비티 종료
            mPresenter.onBackPressed(mSearchView);
        }
    }

    @Override
    public void loadMyTeam(String teamId) { // 최초로 호출될 때는 teamId가 null
        // A null or empty id means the user's own department, taken from mMyInfo. The navigation
        // bar is prepared before the tree is loaded.
        if (teamId == null || teamId.isEmpty()) {
            teamId = mMyInfo.getDepartment().getFull();
        }

        mMemberView.prepareOrgNavi(teamId);  // 네비게이션 바의 팀 명칭을 활성화 함
        // Once that team's tree has been fetched it is redrawn from mMemberDataInfo without another
        // request.
        if (mMemberDataInfo == null || !teamId.equals(mMemberDataTeam)) {
            onClickTeam(teamId);
        } else {
            mMemberView.setSearchTreesInfo(mMemberDataInfo);
        }
    }

    @Override
    public void onClickTeam(final String teamId) {
        // Pushes teamId unless it equals the top, so reloading the current team from a back press
        // or a retry does not stack it twice.
        if (mClickedTeamList.size() > 0) {
            if (!teamId.equals(mClickedTeamList.get(mClickedTeamList.size() - 1))) {
                mClickedTeamList.add(teamId);
            }
        } else {
            mClickedTeamList.add(teamId);
        }

        // On success the response and its team id become the cache and the view switches to invite
        // mode before drawing. A failure with no code offers a retry of the same team; a server
        // error shows only its message.
        mUserApi.searchTrees(teamId)
                .compose(this.<GetSearchTreesResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSearchTreesResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout
                                    , R.string.message_network_fail, R.string.retry
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            onClickTeam(teamId);
                                        }
                                    });
                        } else {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(GetSearchTreesResponse response) {
                        mMemberDataInfo = response.data;
                        mMemberDataTeam = teamId;
                        mMemberView.setType(SelectableMemberView.TYPE_INVITE);    // 팀 타입으로 전환함
                        mMemberView.prepareOrgNavi(teamId);
                        mMemberView.setSearchTreesInfo(mMemberDataInfo);
                    }
                });
    }

    @Override
    public void onLongClickTeam(final String teamId) {
        // A long press fetches the team without pushing it onto the navigation stack. Its users go
        // to onLongClickDept, and mMemberDataInfo keeps the tree of the team currently shown.
        mUserApi.searchTrees(teamId)
                .compose(this.<GetSearchTreesResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSearchTreesResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout
                                    , R.string.message_network_fail, R.string.retry
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            onLongClickTeam(teamId);
                                        }
                                    });
                        } else {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(GetSearchTreesResponse response) {
                        mMemberView.onLongClickDept(response.data.users);
                    }
                });
    }


    @Override
    public void onMemberChanged(int count) {
        // Group invites ignore selection changes; for the other types the count drives the invite
        // or complete button.
        if (InviteMemberActivity.TYPE_TALK == mInviteType || InviteMemberActivity.TYPE_AUTO_BOT == mInviteType || InviteMemberActivity.TYPE_FAVORITE == mInviteType)
            onMenuEnable(count);
    }

    @Override
    public void onClickSearchMember() {
        // No-op
    }

    /**
     * Tapping an auto-bot validates the selection right away, along the same path as the invite
     * button.
     */
    @Override
    public void onClickAutobot() {
        validateSelectedMembers();
    }

    /**
     * Passes the keys of the member view's memberBoxMap and its checkedMembers to the presenter,
     * together with type, ids and multi-select mode. The retry snackbars of the invite, talk
     * creation, group creation and upload calls rerun this, so a retry uses the selection as it
     * stands at that moment.
     */
    @Override
    public void validateSelectedMembers() {
        mPresenter.validateSelectedMembers(
                mInviteType
                , mChatId
                , mGroupId
                , mIsMultiSelectable
                , mMemberView.memberBoxMap.keySet()
                , mMemberView.checkedMembers
        );
    }

    /**
     * Resets the screen to the auto-bot list: clears the empty-search state and the query, hides
     * the department bar, and reloads the bots from the server.
     */
    @Override
    public void showAutoBotMainContents() {
        mMemberView.setType(SelectableMemberView.TYPE_AUTO_BOT);    // 자동봇 타입으로 전환함

        hideSearchEmpty();
        closeSearchView();
        hideDepartment();
        loadAutoBot();
    }

    /**
     * Returns to the organization tree at the top of the team stack; get on the last index throws
     * when the stack is empty, so a team must have been visited first.
     */
    @Override
    public void showMainContents() {
        mMemberView.setType(SelectableMemberView.TYPE_INVITE);    // 팀 타입으로 전환함

        hideSearchEmpty();
        closeSearchView();
        showDepartment();
        loadMyTeam(mClickedTeamList.get(mClickedTeamList.size() - 1));
    }

    @Override
    public void drawSearchMemberList(SearchTreesInfo rsp) {
        // Search and auto-bot results replace the tree in the member view, with the department bar
        // hidden.
        hideDepartment();
        mMemberView.setSearchTreesInfo(rsp);
    }

    @Override
    public void loadFavorite() {
        // 즐겨찾기 멤버 목록 그리기
        mMemberView.setFavoriteMemberChecked(mFavoriteList);
    }

    @Override
    public void loadTalk(String chatId) {
        mMemberView.setType(SelectableMemberView.TYPE_INVITE);

        // The chat for chatId is read from this activity's Realm, and its current members are
        // shown pre-checked.
        Talk talk = RealmHelper.getInstance().getTalk(realm, chatId);
        mMemberView.setMemberChecked(talk.getMembers());
    }

    /**
     * Fetches the auto-bot list with an empty query and draws it like a search result.
     * NOT_FOUND_CHAT and NOT_JOINED_USER_CHAT delete the stored talk for mChatId, send
     * ModifyChatEvent, close every TalkDetailActivity and this screen, and the message is still
     * toasted.
     */
    @Override
    public void loadAutoBot() {
        mMemberView.setType(SelectableMemberView.TYPE_AUTO_BOT);    // 자동봇 타입으로 전환함
        mMemberView.setAutoBot();

        // The retry snackbar here reruns this load.
        showLoading();

        // Replaces the UserService made in onCreate with a new one from the same retrofit
        // instance.
        mUserApi = retrofit.create(UserService.class);
        Subscription s = mUserApi.getAutoBotList("")
                .compose(this.<GetSearchTreesResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSearchTreesResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout
                                    , R.string.message_network_fail, R.string.retry
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadAutoBot();
                                        }
                                    });
                        } else {
                            switch (code) {
                                case "NOT_FOUND_CHAT":
                                case "NOT_JOINED_USER_CHAT":
                                    // The delete runs inside a Realm transaction, and the event
                                    // and the finishing of screens happen inside it as well.
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            RealmHelper.getInstance().getTalk(realm, mChatId).deleteFromRealm();

                                            ModifyChatEvent.getInstance().sendEvent(mChatId);

                                            ActivityManager.getInstance().finishAllActivityOfTag(TalkDetailActivity.class.getSimpleName());
                                            finishActivity();
                                        }
                                    });
                                    break;
                            }
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetSearchTreesResponse response) {
                        hideLoading();
                        mMemberDataInfo = response.data;
                        mMemberView.setType(SelectableMemberView.TYPE_AUTO_BOT);
                        drawSearchMemberList(mMemberDataInfo);
                    }
                });
        // Added to subscriptions so it is tracked with the progress dialog built from the same
        // set.
        subscriptions.add(s);
    }

    @Override
    public void setGroupMemberChecked() {
        // No-op
    }

    @Override
    public void showLoading() {
        // Both loading methods use the one progress dialog built in onCreate, so nested steps such
        // as getTalk hide it before showing it again.
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showSearchEmpty(String str) {
        mMemberView.showSearchEmpty(str);
    }

    @Override
    public void hideSearchEmpty() {
        mMemberView.hideSearchEmpty();
    }

    @Override
    public void showSearchErrorToast() {
        ToastUtils.show(getResources().getString(R.string.group_search_toast));
    }

    @Override
    public void showConfirmDialog() {
        // The negative button only dismisses so the user can keep picking; the positive one goes
        // on to validateImagePath with an empty member list.
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_select_member_message)
                .setNegativeButton(R.string.dialog_invite_member, null)
                .setPositiveButton(R.string.dialog_invite_later,
                        (dialog, which) -> validateImagePath(new ArrayList<>()))
                .show();
    }

    @Override
    public void requestSetFavoriteUser(ArrayList<Member> members) {
        // Collects the sno of each selected member in selection order, so members [A, B] give [A's
        // sno, B's sno].
        int size = members.size();
        String[] snoArray = new String[size];
        for (int i = 0; i < size; i++) {
            snoArray[i] = members.get(i).getSno();
        }

        SetSnoListRequest params = new SetSnoListRequest();
        params.sno = snoArray;

        // On success the whole member list is sent through FavoriteAddEvent and the screen closes.
        // FIND_USER_INFO_FAILURE closes it too and the server message is still shown; a retry
        // resends the same members.
        mUserApi.setFavoriteUser(params)
                .compose(this.<CommonBooleanResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout
                                    , R.string.message_network_fail, R.string.retry
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestSetFavoriteUser(members);
                                        }
                                    });
                        } else {
                            switch (code) {
                                case "FIND_USER_INFO_FAILURE":
                                    finishActivity();
                                    break;
                            }
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        if (MyApplication.isDebug) {
                            Logger.d(TAG, "requestSetFavoriteUser: " + new Gson().toJson(response.data));
                        }
                        FavoriteAddEvent.getInstance().sendEvent(members);
                        finishActivity();
                    }
                });
    }


    @Override
    public void validateImagePath(ArrayList<String> members) {
        MultipartBody.Part imageBody = null;
        String profilePic = mRequest.profile_pic;
        if (!TextUtils.isEmpty(profilePic)) {
            URI uri = URI.create(com.norrerio.hantalk.util.TextUtils.encode(profilePic));
            // A drawable resource URI is resolved by the name after its last slash, so a URI
            // ending in /ic_group looks up drawable ic_group in this package.
            if (uri.toString().startsWith("android.resource")) {
                String path = uri.toString();
                int resId = getResources().getIdentifier(path.substring(path.lastIndexOf("/") + 1,
                        path.length()), "drawable", getPackageName());

                byte[] byteArray = null;
                Drawable drawable = ContextCompat.getDrawable(InviteMemberActivity.this, resId);
                if (drawable != null) {
                    // The cast assumes a bitmap drawable; when the resource is not found byteArray
                    // stays null.
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 100 has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byteArray = stream.toByteArray();
                }

                imageBody = MultipartBody.Part.createFormData("file", "default", RequestBody.create(MediaType.parse("image/png"), byteArray));
            } else {
                // An image already on the API server needs no upload: removing API_FILES turns
                // API_FILES followed by a/b.png into a/b.png, which is kept as profile_pic.
                if (uri.toString().startsWith(ServerConstants.API_SERVER)) {
                    String filePath = uri.toString().replace(ServerConstants.API_FILES, "");
                    mRequest.profile_pic = filePath;
                } else {
                    // Any other URI is treated as a local file path and sent with the MIME type
                    // derived from the original profile_pic string.
                    File file = FileUtils.getFile(uri.getPath());
                    RequestBody body = RequestBody.create(MediaType.parse(com.norrerio.hantalk.util.FileUtils.getMimeType(profilePic)), file);
                    imageBody = MultipartBody.Part.createFormData("file", file.getName(), body);
                }
            }

        }

        mPresenter.validateRequest(members, imageBody);
    }

    @Override
    public void startGroupTalkSetting(CreateTalkRequest requestBody) {
        // Hands the talk request to ChatNameActivity to name the chat; this screen stays open.
        Intent intent = new Intent(this, ChatNameActivity.class);
        intent.putExtra("talkRequestInfo", requestBody);
        startActivity(intent);
    }

    @Override
    public void requestInviteTalkMembers(final InviteMembersRequest request1) {
        showLoading();

        mChatApi = retrofit.create(ChatService.class);
        Subscription s = mChatApi.inviteTalkMembers(mChatId, request1)
                .compose(this.<InviteTalkMembersResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<InviteTalkMembersResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout
                                    , R.string.message_network_fail, R.string.retry
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            validateSelectedMembers();
                                        }
                                    });
                        } else {
                            switch (code) {
                                case "NOT_FOUND_CHAT": // 대화 정보 없음
                                case "NOT_JOINED_USER_CHAT": // 대화에 참여할 권한 없음
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            RealmHelper.getInstance().getTalk(realm, mChatId).deleteFromRealm();

                                            // 대화 참여자 리스트 리프레시
                                            ModifyChatEvent.getInstance().sendEvent(mChatId);

                                            // 처리 후 tack된 액티비티 모두 종료시킴
                                            ActivityManager.getInstance().finishAllActivityOfTag(TalkDetailActivity.class.getSimpleName());
                                            finishActivity();
                                        }
                                    });
                                    break;
                            }
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(InviteTalkMembersResponse rsp) {
                        // This step's dialog is hidden first, and getTalk shows it again for its
                        // own request.
                        hideLoading();
                        getTalk(rsp);   // 참여자 초대를 성공하면 대화 내용를 받으로 감
                    }
                });
        subscriptions.add(s);
        if (MyApplication.isDebug) {
            Logger.d(TAG, "requestInviteTalkMembers: " + new Gson().toJson(request1));
        }
    }

    /**
     * Fetches the chat named in the invite response and stores it in Realm. When isNew is set,
     * every open TalkDetailActivity closes and a new one starts on the returned chat id; otherwise
     * InviteTalkMemberEvent carries mChatId. Either way this screen finishes.
     */
    final void getTalk(final InviteTalkMembersResponse rsp) {
        // Read before the request because the parameter of the inner onSuccess is also named rsp
        // and hides this one.
        final boolean isNew = rsp.data.isNew;

        showLoading();
        mChatApi.getChat(rsp.data.chatId)
                .compose(this.<GetTalkResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetTalkResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout
                                    , R.string.message_network_fail, R.string.retry
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            validateSelectedMembers();
                                        }
                                    });
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(final GetTalkResponse rsp) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.copyToRealmOrUpdate(rsp.data);

                                if (isNew) {
                                    // 기존에 열려 있는 대화한 종료시킴
                                    ActivityManager.getInstance().finishAllActivityOfTag(TalkDetailActivity.class.getSimpleName());

                                    // 새로운 대화 시작
                                    Intent intent = new Intent(InviteMemberActivity.this, TalkDetailActivity.class);
                                    // CLEAR_TOP brings an existing TalkDetailActivity in the task
                                    // to the front by clearing whatever sits above it.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("chatId", rsp.data.getChatId());
                                    startActivity(intent);
                                } else {
                                    // 대화 목록 리프레시 요청
                                    InviteTalkMemberEvent.getInstance().sendEvent(mChatId);

                                }
                                finishActivity();

                                hideLoading();
                            }
                        });
                    }
                });
    }

    @Override
    public void requestCreateTalk(CreateTalkRequest request) {
        showLoading();

        // A local service captured by the flatMap function; mChatApi is not used for this path.
        ChatService api = retrofit.create(ChatService.class);
        Subscription s = api.createTalk(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<CreateTalkResponse, Observable<GetTalkResponse>>() {
                    @Override
                    public Observable<GetTalkResponse> call(CreateTalkResponse createTalkResponse) {
                        return api.getChat(createTalkResponse.data.chatId)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new RetrofitSubscriber<GetTalkResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout
                                    , R.string.message_network_fail, R.string.retry
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            validateSelectedMembers();
                                        }
                                    });
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetTalkResponse response) {
                        realm.executeTransaction(realm -> {
                            realm.copyToRealmOrUpdate(response.data);
                            String chatId = response.data.getChatId();
                            Intent intent = new Intent(InviteMemberActivity.this, TalkDetailActivity.class);
                            intent.putExtra("chatId", chatId);
                            startActivity(intent);
                            finishActivity();
                        });

                        hideLoading();
                    }
                });
        subscriptions.add(s);
        if (MyApplication.isDebug) {
            Logger.d(TAG, "requestCreateTalk: " + new Gson().toJson(request));
        }
    }

    @Override
    public void requestCreateGroup(final ArrayList<String> members) {
        showLoading();

        mRequest.members = members;
        Subscription s = mGroupApi.createGroup(mRequest)
                .compose(this.<PostGroupResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<PostGroupResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout
                                    , R.string.message_network_fail, R.string.retry
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            validateSelectedMembers();
                                        }
                                    });
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(PostGroupResponse rsp) {
                        // 새로 생성된 그룹 실시간 알림
                        NewGroupEvent.getInstance().buildGroup(mMyInfo, mRequest, rsp);

                        // 그룹 생성 완료 후 그룹 활동 시작
                        ActivityManager.getInstance().finishAllActivityOfTag(
                                NewGroupActivity.class.getSimpleName());

                        finishActivity();

                        Intent intent = new Intent(InviteMemberActivity.this
                                , GroupActivity.class);
                        intent.putExtra("groupId", rsp.data.groupId);
                        intent.putExtra("groupName", rsp.data.name);

                        startActivity(intent);
                        hideLoading();
                    }
                });
        subscriptions.add(s);
        if (MyApplication.isDebug) {
            Logger.d(TAG, "requestCreateGroup: " + new Gson().toJson(mRequest));
        }
    }

    @Override
    public void uploadGroupImage(final ArrayList<String> members, MultipartBody.Part imageBody) {
        showLoading();
        mRequest.members = members;
        Subscription s = mGroupApi.uploadFile("_unknown", imageBody)
                .compose(this.<UploadFileResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<UploadFileResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout
                                    , R.string.message_network_fail, R.string.retry
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            validateSelectedMembers();
                                        }
                                    });
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(UploadFileResponse response) {
                        mRequest.profile_pic = response.data.name;
                        hideLoading();
                        requestCreateGroup(members);
                    }
                });
        subscriptions.add(s);
    }

    @Override
    public void requestInviteGroupMembers(final String groupId, final InviteMembersRequest request) {
        mGroupApi.inviteMembers(groupId, request)
                .compose(this.<ModifyGroupMembersResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<ModifyGroupMembersResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout
                                    , R.string.message_network_fail, R.string.retry
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestInviteGroupMembers(groupId, request);
                                        }
                                    });
                        } else {
                            switch (code) {
                                case "BAD_GROUP_PERMISSION": // 그룹 쓰기 권한 없음
                                    PermissionEvent.getInstance().setPermission(null);
                                    finishActivity();
                                    break;
                                case "NOT_FOUND_GROUP": // 그룹 없음
                                case "NOT_JOINED_GROUP": // 그룹 참여 사용자 없음
                                    ActivityManager.getInstance().finishAllActivityOfTag(
                                            GroupSettingActivity.class.getSimpleName());
                                    ActivityManager.getInstance().finishAllActivityOfTag(
                                            GroupActivity.class.getSimpleName());
                                    finishActivity();
                                    break;
                            }
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ModifyGroupMembersResponse rsp) {
                        // 그룹 목록 리프레시 요청
                        InviteGroupMemberEvent.getInstance().sendEvent(request.members.size());

                        hideLoading();
                        finishActivity();
                    }
                });
    }

    @Override
    public void requestSearchMember(final String searchStr) {
        showLoading();
        Subscription s = mUserApi.searchUsers(searchStr)
                .compose(this.<GetSearchTreesResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSearchTreesResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout
                                    , R.string.message_network_fail, R.string.retry
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestSearchMember(searchStr);
                                        }
                                    });
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetSearchTreesResponse response) {
                        mPresenter.validateSearchMembers(response.data, searchStr);
                        hideLoading();
                    }
                });

        subscriptions.add(s);
        if (MyApplication.isDebug) {
            Logger.d(TAG, "requestSearchMember: " + new Gson().toJson(mRequest));
        }
    }

    @Override
    public void requestSearchAutoBot(final String searchStr) {
        showLoading();
        Subscription s = mUserApi.getAutoBotList(searchStr)
                .compose(this.<GetSearchTreesResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSearchTreesResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout
                                    , R.string.message_network_fail, R.string.retry
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestSearchAutoBot(searchStr);
                                        }
                                    });
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetSearchTreesResponse response) {
                        mPresenter.validateSearchMembers(response.data, searchStr);
                        hideLoading();
                    }
                });

        subscriptions.add(s);
        if (MyApplication.isDebug) {
            Logger.d(TAG, "requestSearchMember: " + new Gson().toJson(mRequest));
        }
    }

    @Override
    public void setActivityTitle(String title) {
        setTitle(title);
    }

    @Override
    public void setSearchView(Menu menu) {
        mSearchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        mSearchView.setSubmitButtonEnabled(true);

        ImageView go = ButterKnife.findById(mSearchView, R.id.search_go_btn);
        LinearLayout ll = ButterKnife.findById(mSearchView, R.id.submit_area);
        ll.removeView(go);

        mTvInvite = new TextView(this);
        TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        // Reads the theme's borderless selectable background, with 0 as the fallback when the
        // attribute is missing; the array is recycled right after.
        int selectableItemBackgroundBorderless = typedArray.getResourceId(0, 0);
        mTvInvite.setBackgroundResource(selectableItemBackgroundBorderless);
        typedArray.recycle();

        // 16 dp of side padding, which is 48 px on a density 3 screen; by the same scale the 160
        // dp held back below is 480 px, capping the bar at 600 px on a 1080 px wide display.
        int padding = (int) DisplayUtils.dpToPx(16);
        mTvInvite.setGravity(Gravity.CENTER_VERTICAL);
        mTvInvite.setPadding(padding, 0, padding, 0);
        if (InviteMemberActivity.TYPE_TALK == mInviteType || InviteMemberActivity.TYPE_AUTO_BOT == mInviteType) {
            mTvInvite.setEnabled(false);
            mTvInvite.setTextColor(ContextCompat.getColor(InviteMemberActivity.this, R.color.search));
            mTvInvite.setText(R.string.invite);
        } else {
            mTvInvite.setTextColor(ContextCompat.getColor(InviteMemberActivity.this, android.R.color.white));
            mTvInvite.setText(R.string.complete);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.addView(mTvInvite, 0, layoutParams);
        // The open search leaves the bar room for the menu's invite or complete item beside it
        mSearchView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - (int) DisplayUtils.dpToPx(160));

        mTvInvite.setOnClickListener(v -> validateSelectedMembers());

        mTvSearch = ButterKnife.findById(mSearchView, R.id.search_src_text);
        mIvSearchDelete = ButterKnife.findById(mSearchView, R.id.search_close_btn);
        mTvSearch.setHintTextColor(ContextCompat.getColor(this, R.color.gray9));
        mSearchView.setQueryHint(getString(R.string.hint_group_member_search));

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Auto-bot invites search bots, every other type searches users after the view
                // switches to search mode. Returning true marks the submit as handled, so
                // SearchView takes no default action.
                if (InviteMemberActivity.TYPE_AUTO_BOT == mInviteType) {
                    mMemberView.setType(SelectableMemberView.TYPE_AUTO_BOT);
                    mPresenter.search(true, query);
                } else {
                    mMemberView.setType(SelectableMemberView.TYPE_SEARCH);    // 검색 타입으로 전환함
                    mPresenter.search(false, query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // 검색창이 열려졌을 때에 대한 동작
        mSearchView.setOnSearchClickListener(v -> mSearchView.setActivated(true));

        // Closing works in stages: with text present it only clears the text; with an empty field,
        // type 2 calls showMainContents, type 3 calls showAutoBotMainContents, and any other type
        // switches to invite mode and deactivates search. Returning false keeps SearchView's own
        // close handling.
        mSearchView.setOnCloseListener(() -> {
            if (!TextUtils.isEmpty(mTvSearch.getText().toString())) { // 검색창의 삭제버튼 동작
                mTvSearch.setText("");
            } else if (2 == mMemberView.getType()) {
                showMainContents();
            } else if (3 == mMemberView.getType()) { // 자동봇에서 동작
                showAutoBotMainContents();
            } else { // 닫기 동작
                mMemberView.setType(SelectableMemberView.TYPE_INVITE);
                mTvSearch.setText("");
                mSearchView.setActivated(false);
            }
            return false;
        });
    }

    @Override
    public void closeSearchView() {
        // The query is emptied first so that the close click below skips the text-clearing branch
        // of the close listener and takes one of its mode branches.
        mTvSearch.setText("");
        if (3 != mMemberView.getType()) { // 자동봇에서는 자동봇 뷰로 돌아가야 하기 때문에
            mIvSearchDelete.performClick();
        }
        // Cleared last; onBackPressed reads this flag to decide whether back only closes the
        // search.
        mSearchView.setActivated(false);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showDepartment() {
        mMemberView.showDepartment();
    }

    @Override
    public void hideDepartment() {
        mMemberView.hideDepartment();
    }
}
