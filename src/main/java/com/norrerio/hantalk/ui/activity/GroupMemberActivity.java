/*
 * Shows the paged member list of one group, with a search box, an invite entry and a per-member
 * dialog to toggle admin rights, hand over leadership or remove the member. The group id, leader
 * sno, own sno, manager flag and invite flag come from the launching intent or from saved state.
 * The View methods here are the presenter's callbacks. Pages of 20 come through GroupService:
 * mOffset counts the rows already loaded, mHasMore records whether the last page was full, and
 * mListLock stops the scroll listener from starting a second request while one is running.
 * Refresh, search submit and search close reset the offset and empty the adapter before reloading.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.DeleteMemberEvent;
import com.norrerio.hantalk.event.InviteGroupMemberEvent;
import com.norrerio.hantalk.event.PermissionEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.bean.GetGroupMembersResponse;
import com.norrerio.hantalk.network.bean.GroupAdminRequest;
import com.norrerio.hantalk.network.bean.GroupLeaderRequest;
import com.norrerio.hantalk.network.bean.ModifyGroupMembersResponse;
import com.norrerio.hantalk.network.bean.PostTransferAdminResponse;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.adapter.GroupMemberListAdapter;
import com.norrerio.hantalk.ui.presenter.GroupMemberPresenter;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import io.realm.RealmList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupMemberActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,GroupMemberPresenter.View {
    /**
     * Also returned as the activity name and used as the log tag.
     */
    private static final String TAG = "GroupMemberActivity";
    @BindView(R.id.a_group_member_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_group_member_swiperefreshlayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.a_group_member_recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.a_group_member_tv_empty) TextView mTvEmpty;
    private SearchView mSearchView;
    TextView mSearchSrcText;
    ImageView mSearchCloseButton;
    GroupMemberListAdapter mAdapter;
    /**
     * Number of members already loaded, sent as the offset of the next page. For example, after
     * two full pages it is 40, and after one drop it is 39.
     */
    int mOffset;
    /**
     * True when the last page came back with at least 20 rows, so scrolling to the end may fetch
     * another page.
     */
    boolean mHasMore;
    /**
     * Set before a paging request and cleared in both the success and error callbacks.
     */
    boolean mListLock;
    private GroupService mGroupApi;
    GroupMemberPresenter mPresenter;
    private boolean mIsInviteEnabled;
    private String mGroupId;
    private String mAdminSno;
    private String mMySno;
    /**
     * Null while the plain list is shown. It is passed to the presenter on refresh, so a refresh
     * repeats an active search.
     */
    private String mCurrentQuery;
    private boolean mIsManager;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter is built below, because the adapter is given the leader sno
        // and the manager flag.
        getExtras(savedInstanceState);
        setContentView(R.layout.a_group_member);
        mPresenter = new GroupMemberPresenter(this);
        enableHomeUp();
        setEvent();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new GroupMemberListAdapter(this, mAdminSno, mIsManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: 20 items, first visible at 14, 6 rows on screen gives 6 + 14 == 20, so
                // the last item is visible and the next page is requested.
                int visibleItemCount = mRecyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                // load the next page once the last item is visible
                if(totalItemCount != 0 && (totalItemCount == visibleItemCount + pastVisibleItems)) {
                    // The lock blocks repeated scroll events while a page is loading. mHasMore
                    // stops paging after a short page.
                    if(!mListLock && mHasMore) {
                        mListLock = true;
                        mPresenter.validate(mGroupId);
                    }
                }
            }
        });
        // Created before the first validate call below, since the request methods use mGroupApi.
        mGroupApi = retrofit.create(GroupService.class);
        mPresenter.validate(mGroupId);
        mPresenter.validateManager(mIsManager);
    }

    private void getExtras(Bundle savedInstanceState) {
        // A fresh launch reads the intent, and a recreated activity reads its own saved bundle.
        // Missing booleans default to false.
        if(savedInstanceState == null) {
            final Intent intent = getIntent();
            mGroupId = intent.getStringExtra("groupId");
            mAdminSno = intent.getStringExtra("admin");
            mMySno = intent.getStringExtra("mySno");
            mIsManager = intent.getBooleanExtra("isManager",false);
            mIsInviteEnabled = intent.getBooleanExtra("invite_enabled",false);
        } else {
            mGroupId = savedInstanceState.getString("groupId");
            mAdminSno = savedInstanceState.getString("admin");
            mMySno = savedInstanceState.getString("mySno");
            mIsManager = savedInstanceState.getBoolean("isManager",false);
            mIsInviteEnabled = savedInstanceState.getBoolean("invite_enabled",false);
        }
    }

    private void setEvent() {
        // The subscription ends with the activity's lifecycle. Only positive values trigger a
        // reload from the first page.
        InviteGroupMemberEvent.getInstance().getObservable()
                .compose(bindToLifecycle())
                .filter(integer -> integer > 0)
                .subscribe(integer -> {
                    Logger.d(TAG, "InviteGroupMemberEvent: " + integer);
                    onRefresh();
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_search, menu);

        setSearchView(menu);

        // Menu items are picked by position. Index 1 is shown only when inviting is enabled, and
        // index 2 is always hidden, so these depend on the item order in menu_common_search.
        menu.getItem(1).setVisible(mIsInviteEnabled);
        menu.getItem(2).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    private void setSearchView(Menu menu) {
        mSearchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // The text field and close button are found by the SearchView's own internal ids.
        mSearchSrcText = ButterKnife.findById(mSearchView, R.id.search_src_text);
        mSearchCloseButton = ButterKnife.findById(mSearchView, R.id.search_close_btn);
        mSearchSrcText.setHintTextColor(ContextCompat.getColor(this,R.color.gray9));
        mSearchView.setQueryHint(getResources().getString(R.string.hint_group_member_search));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A new search starts from offset 0 with an empty list, so results are not
                // appended to the previous rows.
                mOffset = 0;
                mAdapter.clear();
                mPresenter.validateQuery(query);
                hideKeyboard();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returns false, so typing alone does not search. Only a submit does.
                return false;
            }
        });

        mSearchView.setOnSearchClickListener(v -> mSearchView.setActivated(true));

        mSearchView.setOnCloseListener(() -> {
            // First close with text only clears the field. A close with an empty field leaves
            // search mode, shows the list, forgets the query and reloads the unfiltered list.
            if(!TextUtils.isEmpty(mSearchSrcText.getText().toString())) {
                mSearchSrcText.setText("");
            } else {
                mSearchSrcText.setText("");
                mSearchView.setActivated(false);
                showList();
                mCurrentQuery = null;
                onRefresh();
            }
            return false;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(R.id.menu_invite == item.getItemId()) {
            final Intent intent = new Intent(this, InviteMemberActivity.class);
            // Opens the invite screen for this group with multi-selection and invite type 0.
            intent.putExtra("inviteType", 0);
            intent.putExtra("groupId", mGroupId);
            intent.putExtra("multiSelectable", true);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void requestMembers(String query) {
        showLoading();
        mGroupApi.getGroupMembers(mGroupId,null,mOffset, 20)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetGroupMembersResponse>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // An empty error code is treated as a network failure and gets a retry
                        // snackbar. Any server error code goes to onRequestMembersError.
                        if(TextUtils.isEmpty(errorCode))
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
                                    view -> requestMembers(query));
                        else
                            onRequestMembersError(errorCode, errorMessage);
                        mListLock = false;
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetGroupMembersResponse response) {
                        int size = response.data.members.size();
                        // A page of exactly 20 also sets mHasMore. If it was the last one, the
                        // next request returns 0 rows and clears the flag.
                        mHasMore = size >= 20 ? true : false;
                        if(size > 0)
                            drawMemberList(response.data.members);
                        // The offset advances by the rows actually received, so a short page of 7
                        // after 40 gives 47.
                        mOffset += size;
                        mListLock = false;
                        hideLoading();
                    }
                });
    }

    @Override
    public void requestSearchMembers(String query) {
        // Remembered so onRefresh repeats this search instead of reloading the plain list.
        mCurrentQuery = query;
        showLoading();
        mGroupApi.searchGroupMembers(mGroupId,query,mOffset,20)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetGroupMembersResponse>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (TextUtils.isEmpty(errorCode))
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
                                    view -> {
                                        // The retry reads the search field's current text rather
                                        // than the query of the failed request.
                                        String query = mSearchSrcText.getText().toString();
                                        mPresenter.validateQuery(query);
                                    });
                        else
                            onRequestMembersError(errorCode, errorMessage);
                        mListLock = false;
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetGroupMembersResponse response) {
                        int size = response.data.members.size();
                        mHasMore = size >= 20 ? true : false;
                        if(size > 0)
                            drawMemberList(response.data.members);
                        // Passes the query and the adapter's total count after this page was
                        // added.
                        mPresenter.checkDataSize(query, mAdapter.getItemCount());
                        mOffset += size;
                        mListLock = false;
                        hideLoading();
                    }
                });
    }

    /**
     * The two known code groups close screens. The server message is toasted for every code,
     * including unknown ones.
     */
    void onRequestMembersError(String errorCode, String errorMessage) {
        switch(errorCode) {
            case "BAD_GROUP_PERMISSION":
                // Cleared permission is published before this screen closes.
                PermissionEvent.getInstance().setPermission(null);
                finish();
                break;
            case "NOT_FOUND_GROUP":
            case "NOT_JOINED_GROUP":
                // Also closes every open group setting and group screen, found by their class
                // names as tags.
                ActivityManager.getInstance().finishAllActivityOfTag(GroupSettingActivity.class.getSimpleName());
                ActivityManager.getInstance().finishAllActivityOfTag(GroupActivity.class.getSimpleName());
                finish();
                break;
        }
        showToast(errorMessage);
    }

    final void drawMemberList(RealmList<Member> members) {
        // Appends to the rows already shown, which is how paging accumulates.
        mAdapter.addAll(members);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Cached row views are dropped before a full rebind, so no row is drawn from a recycled
        // holder of the old data.
        mRecyclerView.getRecycledViewPool().clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Reset before asking the presenter to reload, so the first page lands in an empty list.
        mOffset = 0;
        mAdapter.clear();
        notifyDataSetChanged();
        mPresenter.onRefresh(mGroupId,mCurrentQuery);
    }

    @Override
    public void showLoading() {
        // Posted to the view's queue rather than set directly.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }

    @Override
    public void showList() {
        mTvEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyMessage(String message) {
        mTvEmpty.setText(message);
        mTvEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showSearchToast() {
        ToastUtils.show(getResources().getString(R.string.group_search_toast));
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void closeSearchView() {
        // The text is emptied first, so the close click that follows sees an empty field.
        mSearchSrcText.setText("");
        mSearchCloseButton.performClick();
        mSearchView.setActivated(false);
    }

    @Override
    public void finishActivity() {
        finish();
    }


    @Override
    public void setOnManagerClickListener() {
        // Rows report the tapped member and its adapter position, which the dialog actions reuse
        // for updates.
        mAdapter.setOnManagerClickListener(((member, position) -> showManagerDialog(member, position)));
    }

    void showManagerDialog(Member member, int position) {
        // The items depend on whether the member is an admin and whether the current user is the
        // leader. The leader always gets three items: toggle admin, delegate leader, drop member.
        // For another user, an admin member offers only release, and a non-admin member offers add
        // and drop.
        CharSequence[] items = member.isAdmin()?
                mAdminSno.equals(mMySno) ?
                        new CharSequence[] {
                                String.format("%s %s",getString(R.string.admin_permission), getString(R.string.release)),
                                getString(R.string.delegate_leader),
                                getString(R.string.drop_member)
                        } :
                        new CharSequence[]{
                                String.format("%s %s",getString(R.string.admin_permission), getString(R.string.release))
                        }
                :mAdminSno.equals(mMySno) ?
                new CharSequence[] {
                        String.format("%s %s",getString(R.string.admin_permission), getString(R.string.add)),
                        getString(R.string.delegate_leader),
                        getString(R.string.drop_member)
                } :
                new CharSequence[] {
                        String.format("%s %s",getString(R.string.admin_permission), getString(R.string.add)),
                        getString(R.string.drop_member)
                };
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    // Choices are mapped by the leader check alone. For a non-leader, index 1 is
                    // drop, because the delegate item is absent from that list.
                    if(mAdminSno.equals(mMySno)) {
                        switch(which) {
                            case 0:
                                setAdmin(member, position);
                                break;
                            case 1:
                                delegateLeader(member.getSno());
                                break;
                            case 2:
                                dropMember(member.getSno(), position);
                                break;
                        }
                    } else {
                        switch(which) {
                            case 0:
                                setAdmin(member, position);
                                break;
                            case 1:
                                dropMember(member.getSno(), position);
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public void setActivityTitle(String title) {
        setTitle(title);
    }

    void dropMember(String targetSno, int position) {
        // Leaves any search or paging state as it is and removes the member on the server by sno.
        showLoading();
        mGroupApi.exitGroup(mGroupId, targetSno)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<ModifyGroupMembersResponse>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // A network failure offers a retry with the same sno and position.
                        if (TextUtils.isEmpty(errorCode))
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
                                    view -> dropMember(targetSno, position));
                        else
                            onRequestMembersError(errorCode, errorMessage);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ModifyGroupMembersResponse response) {
                        // Removal from the adapter is by sno. The position is used only for the
                        // removal animation.
                        mAdapter.remove(targetSno);
                        // One fewer row is on the server, so the next page offset moves back by
                        // one to avoid skipping a member.
                        mOffset--;
                        mAdapter.notifyItemRemoved(position);
                        // A full rebind and the event carrying the remaining row count are both
                        // posted, so they run after the removal notification.
                        mRecyclerView.post(() -> mAdapter.notifyDataSetChanged());
                        mRecyclerView.post(() -> DeleteMemberEvent.getInstance().sendEvent(mAdapter.getItemCount()));
                        hideLoading();
                    }
                });
    }

    void delegateLeader(String targetSno) {
        showLoading();
        final GroupLeaderRequest requestData = new GroupLeaderRequest();
        // The new leader's sno is sent in the request body.
        requestData.admin = targetSno;

        mGroupApi.delegateLeader(mGroupId, requestData)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<PostTransferAdminResponse>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if(TextUtils.isEmpty(errorCode))
                            SnackbarUtils.show(mCoordinatorLayout,R.string.message_network_fail,R.string.retry,view -> {
                                delegateLeader(targetSno);
                            });
                        else
                            onRequestMembersError(errorCode, errorMessage);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(PostTransferAdminResponse response) {
                        // The new leader's sno is published and the screen closes, because the
                        // current user's leader rights change.
                        PermissionEvent.getInstance().setPermission(targetSno);
                        finish();
                        hideLoading();
                    }
                });
    }

    void setAdmin(Member member, int position) {
        showLoading();
        final GroupAdminRequest requestData = new GroupAdminRequest();
        // Requests the opposite of the member's current admin state.
        requestData.isAdmin = !member.isAdmin();

        mGroupApi.setAdmin(mGroupId, member.getSno(), requestData)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<PostTransferAdminResponse>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if(TextUtils.isEmpty(errorCode))
                            SnackbarUtils.show(mCoordinatorLayout,R.string.message_network_fail,R.string.retry,view -> {
                                setAdmin(member, position);
                            });
                        else
                            onRequestMembersError(errorCode, errorMessage);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(PostTransferAdminResponse response) {
                        // Stores the admin state the server returned rather than the requested
                        // one, then redraws only that row.
                        member.setAdmin(response.data.isAdmin);
                        mAdapter.notifyItemChanged(position);
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the saved ids and flags before the base class restores its views.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Null strings are not saved, so a restore reads them back as null. Both flags are always
        // saved.
        if(mGroupId != null)
            outState.putString("groupId",mGroupId);
        if(mAdminSno != null)
            outState.putString("admin",mAdminSno);
        if(mMySno != null)
            outState.putString("mySno",mMySno);
        outState.putBoolean("isManager",mIsManager);
        outState.putBoolean("invite_enabled",mIsInviteEnabled);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The presenter gets the search view along with the back press and decides how to handle
        // it.
        mPresenter.onBackPressed(mSearchView);
    }
}
