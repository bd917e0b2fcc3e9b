/*
 * Shows an organization tree for one team at a time and lets the user move between teams and
 * search for members. Loading starts from the user's own department, which is read from Realm.
 * Each team selection pushes the team name onto a history list, fetches that team's tree through
 * UserService.searchTrees and passes the result to MemberView. The back key first clears any
 * search text; otherwise it pops the history and reloads the previous team. Queries submitted in
 * the toolbar SearchView go to the presenter, and member-search responses are returned to it
 * through validateSearchMembers.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.GetSearchTreesResponse;
import com.norrerio.hantalk.network.bean.SearchTreesInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.OrganizationChartDetailPresenter;
import com.norrerio.hantalk.ui.widget.MemberView;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrganizationChartDetailActivity extends BaseActivity implements OrganizationChartDetailPresenter.View, MemberView.OnClickTeamListener {

    private static final String TAG = "OrganizationChartDetailActivity";

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @BindView(R.id.a_organization_chart_detail_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_organization_chart_detail_memberview)
    MemberView mMemberView;

    /**
     * Created in onCreate; it receives submitted queries and search responses.
     */
    OrganizationChartDetailPresenter mPresenter;
    /**
     * Together with mMemberDataTeam this caches the last tree that loaded successfully and the
     * team it belongs to, so loadMyTeam can skip refetching.
     */
    SearchTreesInfo mMemberDataInfo;
    private String mMemberDataTeam;
    private UserService mUserApi;

    /**
     * Set to true when a query is submitted; the close listener resets it when it restores the
     * team view.
     */
    private boolean mSearchCheck;

    // History of visited teams, used for back navigation
    private List<String> mClickedTeamList;

    /**
     * These three are assigned only in setSearchView, from onCreateOptionsMenu; onBackPressed and
     * closeSearchView dereference them, so they are null until the menu exists.
     */
    private SearchView mSearchView;
    private TextView mTvSearch;
    private ImageView mIvSearchDelete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_organization_chart_detail);
        enableHomeUp();
        setTitle("");

        mPresenter = new OrganizationChartDetailPresenter(this);

        // dialog and subscriptions are inherited fields; dialog is the progress indicator used by
        // showLoading and hideLoading.
        dialog = DialogManager.buildProgressDialog(this, subscriptions);
        mMemberView.setOnClickTeamListener(this);
        // Long clicks reach onLongClickTeam, whose body is empty, so they have no effect here.
        mMemberView.setOnLongClickTeamListener(this);

        mUserApi = retrofit.create(UserService.class);

        mSearchCheck = false;
        // The history starts empty, so the first onClickTeam always appends to it.
        mClickedTeamList = new CopyOnWriteArrayList<>();

        // An empty name resolves to the user's own full department name.
        loadMyTeam("");
    }

    /**
     * A null or empty name means the user's own full department name. Once that team's tree has
     * been loaded, the cached mMemberDataInfo is shown and no new request is made.
     */
    public void loadMyTeam(String teamName) {
        Member userInfo = RealmHelper.getInstance().getMyInfo(realm);
        if (teamName == null || teamName.isEmpty()) {
            teamName = userInfo.getDepartment().getFull();
        }
        // The navigation is prepared before the cache check, so it shows teamName even when the
        // cached tree is reused.
        mMemberView.prepareOrgNavi(teamName);
        // Example: with "A" cached, loadMyTeam("A") redraws from the cache without a request and
        // leaves the history unchanged; loadMyTeam("B") calls onClickTeam("B"), which fetches B
        // and replaces the cache on success.
        if(mMemberDataInfo == null || !teamName.equals(mMemberDataTeam))
            onClickTeam(teamName);
        else
            mMemberView.setSearchTreesInfo(mMemberDataInfo);
    }

    @Override
    public void onBackPressed() {
        // When the query field holds text, back presses the search close button instead of
        // navigating.
        if (mTvSearch.getText().length() > 0) {
            mIvSearchDelete.performClick();
        } else if (mClickedTeamList.size() > 0) {
            // Example: history [A, B, C]; back removes C and reloads B, and onClickTeam does not
            // re-add B because it already equals the last entry. With history [A], back removes A
            // and finishes.
            mClickedTeamList.remove(mClickedTeamList.size() - 1);
            if (mClickedTeamList.size() > 0) {
                onClickTeam(mClickedTeamList.get(mClickedTeamList.size() - 1));
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_search, menu);
        // Only the item at index 0 stays visible; the items at indexes 1 and 2 are hidden.
        menu.getItem(0).setVisible(true);
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        // This must run before onActionViewExpanded, because it is what assigns mSearchView.
        setSearchView(menu);
        mSearchView.onActionViewExpanded();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                isConsumed = true;
                break;
            // Like Up, the close item finishes at once and ignores the team history.
            case R.id.menu_close:
                finish();
                isConsumed = true;
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

    @Override
    public void closeSearchView() {
        // Clears the query, presses the close button, then marks the search view inactive.
        mTvSearch.setText("");
        mIvSearchDelete.performClick();
        mSearchView.setActivated(false);
    }

    @Override
    public void drawSearchMemberList(SearchTreesInfo searchTreesInfo) {
        // Search results replace the department display in the same MemberView.
        hideDepartment();
        mMemberView.setSearchTreesInfo(searchTreesInfo);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideDepartment() {
        mMemberView.hideDepartment();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void hideSearchEmpty() {
        mMemberView.hideSearchEmpty();
    }

    @Override
    public void requestSearchMember(String searchText) {
        // Both subscriber callbacks dismiss this dialog, on success and on failure.
        showLoading();
        Subscription subscription = mUserApi.searchUsers(searchText)
                .compose(this.<GetSearchTreesResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSearchTreesResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // An empty code triggers a network-failure snackbar whose retry action
                        // re-runs the same search; otherwise the server's message is shown as a
                        // toast.
                        if (TextUtils.isEmpty(code))
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> requestSearchMember(searchText));
                        else
                            showToast(message);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetSearchTreesResponse response) {
                        // The presenter decides from the response data and the query what the view
                        // should show.
                        mPresenter.validateSearchMembers(response.data, searchText);
                        hideLoading();
                    }
                });

        // Kept in subscriptions, the same collection that was passed to the progress dialog
        // builder.
        subscriptions.add(subscription);
    }

    @Override
    public void showDepartment() {
        mMemberView.showDepartment();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showMainContents() {
        hideSearchEmpty();
        showDepartment();
        closeSearchView();
        // Reloads the last team in the history. This relies on the history holding at least one
        // entry, which the first load in onCreate provides.
        loadMyTeam(mClickedTeamList.get(mClickedTeamList.size() - 1));

    }

    @Override
    public void showSearchEmpty(String searchText) {
        mMemberView.showSearchEmpty(searchText);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    public void setSearchView(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        mSearchView = (SearchView) searchItem.getActionView();
        mTvSearch = ButterKnife.findById(mSearchView, R.id.search_src_text);
        mIvSearchDelete = ButterKnife.findById(mSearchView, R.id.search_close_btn);
        mTvSearch.setHintTextColor(ContextCompat.getColor(this, R.color.gray9));
        mSearchView.setQueryHint(getString(R.string.hint_group_member_search));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Logger.d(TAG, "onQueryTextSubmit: query=" + query);
                // Records the submit so the close listener knows to restore the team view.
                mSearchCheck = true;
                mSearchView.clearFocus();
                mPresenter.search(query);
                // Returning true marks the submit as handled.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's default handling, so no
                // search runs on each keystroke.
                return false;
            }
        });
        mSearchView.setOnSearchClickListener(v -> {
            mSearchView.setActivated(true);
        });
        // Clears the query first; after a search, closing restores the team view
        mSearchView.setOnCloseListener(() -> {
            // Three cases: with text present, the text is cleared. With no text and no submitted
            // search, the text is cleared as well. With no text after a search, the flag is reset
            // and the team view is restored. Returning false lets SearchView go on with its own
            // close handling.
            if (!TextUtils.isEmpty(mTvSearch.getText().toString())) {
                mTvSearch.setText("");
            } else {
                if (!mSearchCheck) {
                    mTvSearch.setText("");
                } else {
                    mSearchCheck = false;
                    showMainContents();
                }
            }
            return false;
        });
    }

    @Override
    public void onLongClickTeam(String teamName) {

    }

    @Override
    public void onClickTeam(String teamName) {
        // An entry is added only when teamName differs from the last one, so reloading the current
        // team adds none. Example: [A, B] plus "B" stays [A, B]; [A, B] plus "A" becomes [A, B,
        // A].
        if (mClickedTeamList.size() > 0) {
            if (!teamName.equals(mClickedTeamList.get(mClickedTeamList.size() - 1))) {
                mClickedTeamList.add(teamName);
            }
        } else {
            mClickedTeamList.add(teamName);
        }
        // Unlike requestSearchMember, this shows no loading dialog and is not added to
        // subscriptions; bindToLifecycle ties the request to the activity's lifecycle.
        mUserApi.searchTrees(teamName)
                .compose(this.<GetSearchTreesResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSearchTreesResponse>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Only failures with an empty code show the retry snackbar; errors that
                        // carry a code show nothing.
                        if (TextUtils.isEmpty(errorCode))
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> onClickTeam(teamName));
                    }

                    @Override
                    public void onSuccess(GetSearchTreesResponse getSearchTreesResponse) {
                        // The cache is replaced only on success, so a failed fetch keeps the
                        // previous tree and team.
                        mMemberDataInfo = getSearchTreesResponse.data;
                        mMemberDataTeam = teamName;
                        mMemberView.prepareOrgNavi(teamName);
                        mMemberView.setSearchTreesInfo(getSearchTreesResponse.data);
                    }
                });
    }
}
