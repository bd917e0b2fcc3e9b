/*
 * Shows an organization chart of teams and members in a MemberView. It loads each team's tree from
 * the user service and keeps the last tree it received, along with the team it was requested for.
 * onActivityCreated wires the listeners, creates the API and starts with the user's own
 * department. Team clicks, pull-to-refresh and refresh events all reach onClickTeam, which also
 * records a history of clicked teams. Action bar searches go to the presenter, which calls back
 * requestSearchMember and the draw or empty-state methods. Closing a submitted search returns to
 * the last clicked team through showMainContents.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.MainOrganRefreshEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.GetSearchTreesResponse;
import com.norrerio.hantalk.network.bean.SearchTreesInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.fragment.BaseFragment;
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

public class MainOrgFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OrganizationChartDetailPresenter.View, MemberView.OnClickTeamListener {

    private static final String TAG = "OrganizationChartDetailActivity";

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    @BindView(R.id.a_organization_chart_detail_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.f_main_org_swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.a_organization_chart_detail_memberview)
    MemberView mMemberView;

    /**
     * History of teams passed to onClickTeam, with no two equal entries in a row. Its last entry
     * is the team that showMainContents returns to after a search.
     */
    private List<String> mClickedTeamList;
    private UserService mUserApi;
    private SearchView mSearchView;
    private TextView mTvSearch;
    private ImageView mIvSearchDelete;
    /**
     * True from the moment a query is submitted until the close button restores the main contents;
     * the close listener uses it to pick its branch.
     */
    private boolean mSearchCheck;
    OrganizationChartDetailPresenter mPresenter;
    /**
     * Last tree returned by searchTrees. mMemberDataTeam holds the team it was fetched for, and
     * loadMyTeam reuses the tree only when both match.
     */
    SearchTreesInfo mMemberDataInfo;
    private String mMemberDataTeam;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(R.layout.f_organization_chart);

        mPresenter = new OrganizationChartDetailPresenter(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        setEvents();

        mMemberView.setOnClickTeamListener(this);
        mMemberView.setOnLongClickTeamListener(this);
        // mUserApi and mClickedTeamList must be set before loadMyTeam, which may reach
        // onClickTeam, and onClickTeam uses both of them.
        mUserApi = retrofit.create(UserService.class);
        mSearchCheck = false;

        mClickedTeamList = new CopyOnWriteArrayList<>();
        // An empty team means the user's own department; the cache is still empty at this point,
        // so this always issues a request.
        loadMyTeam("");
    }

    // Reloads the organization tree whenever a refresh event is posted.
    private void setEvents() {
        subscriptions.add(MainOrganRefreshEvent.getInstance().getObservable()
                .subscribe(shouldRefresh -> {
                    // A false value is ignored, and errors are only printed.
                    if (shouldRefresh)
                        loadData();
                }, Throwable::printStackTrace));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_common_search, menu);
        // Item 0 is shown and item 1 is hidden, so this relies on the item order defined in
        // menu_common_search.
        menu.getItem(0).setVisible(true);
        menu.getItem(1).setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Resolves a null or empty team to the user's department. The server is called only while no
     * tree is cached for that team; otherwise the cached tree is redrawn.
     */
    @SuppressLint("LongLogTag")
    public void loadMyTeam(String team) {
        Member member = RealmHelper.getInstance().getMyInfo(realm);

        if (team == null || team.isEmpty()) {
            team = member.getDepartment().getFull();
        }

        mMemberView.prepareOrgNavi(team);

        // For example, after "Sales" has loaded, loadMyTeam("Sales") redraws the cached tree
        // without a request, while loadMyTeam("HR") calls onClickTeam("HR").
        if(mMemberDataInfo == null || !team.equals(mMemberDataTeam)) {
            onClickTeam(team);
        } else {
            mMemberView.setSearchTreesInfo(mMemberDataInfo);
        }
    }

    @Override
    public void onClickTeam(String teamName) {
        // Appends teamName unless it equals the last entry. For example, [A, B] plus B stays [A,
        // B], and plus A becomes [A, B, A].
        if (mClickedTeamList.size() > 0) {
            if (!teamName.equals(mClickedTeamList.get(mClickedTeamList.size() - 1))) {
                mClickedTeamList.add(teamName);
            }
        } else {
            mClickedTeamList.add(teamName);
        }

        showLoading();
        // The request runs on a new thread and its callbacks run on the main thread, where the
        // views are touched; bindToLifecycle ties the request to the fragment's lifecycle.
        mUserApi.searchTrees(teamName)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSearchTreesResponse>() {

                    @Override
                    public void onError(String resultCode, String resultMsg) {
                        hideLoading();

                        // An empty result code is treated as a network failure and offers a retry
                        // for the same team. Errors that carry a code only hide the loading
                        // indicator.
                        if (TextUtils.isEmpty(resultCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> onClickTeam(teamName));
                        }
                    }

                    @Override
                    public void onSuccess(GetSearchTreesResponse responseBody) {
                        hideLoading();

                        // Stores the tree and its team so that loadMyTeam can redraw it later
                        // without a new request.
                        mMemberDataInfo = responseBody.data;
                        mMemberDataTeam = teamName;
                        mMemberView.prepareOrgNavi(teamName);
                        mMemberView.setSearchTreesInfo(responseBody.data);
                    }
                });


    }

    @Override
    public void onLongClickTeam(String teamName) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through loadData, which also resets the team history.
        loadData();
    }

    @Override
    public void requestSearchMember(String query) {
        showLoading();

        Subscription subscription = mUserApi.searchUsers(query)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSearchTreesResponse>() {
                    @Override
                    public void onError(String resultCode, String resultMsg) {
                        // Unlike onClickTeam, an error that carries a code is shown to the user as
                        // a toast.
                        if (TextUtils.isEmpty(resultCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> requestSearchMember(query));
                        } else {
                            showToast(resultMsg);
                        }

                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetSearchTreesResponse responseBody) {
                        // The presenter decides between drawing the results and showing the empty
                        // state for this query.
                        mPresenter.validateSearchMembers(responseBody.data, query);

                        hideLoading();
                    }
                });

        // Besides the lifecycle binding, the subscription is also added to subscriptions.
        subscriptions.add(subscription);
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showLoading() {
        // Both methods change the indicator through post, so the change runs from the view's
        // message queue rather than inside the caller.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showSearchEmpty(String query) {
        mMemberView.showSearchEmpty(query);
    }

    @Override
    public void hideSearchEmpty() {
        mMemberView.hideSearchEmpty();
    }

    @Override
    public void closeSearchView() {
        // Uses mTvSearch, mIvSearchDelete and mSearchView, which are set only in setSearchView.
        mTvSearch.setText("");
        mIvSearchDelete.performClick();
        mSearchView.setActivated(false);
    }

    @Override
    public void hideDepartment() {
        mMemberView.hideDepartment();
    }

    @Override
    public void loadData() {
        // The history restarts, so afterwards its only entry is the user's department.
        if (mClickedTeamList != null && mClickedTeamList.size() > 0) {
            mClickedTeamList.clear();
        }
        onClickTeam(RealmHelper.getInstance().getMyInfo(realm).getDepartment().getFull());
    }

    @Override
    public void showDepartment() {
        mMemberView.showDepartment();
    }

    @Override
    public void moveScrollTop() {

    }

    @Override
    public void drawSearchMemberList(SearchTreesInfo responseBody) {
        hideDepartment();
        mMemberView.setSearchTreesInfo(responseBody);
    }

    @Override
    public void showMainContents() {
        hideSearchEmpty();
        showDepartment();
        closeSearchView();
        // Reads the last history entry, so it needs at least one; onActivityCreated and loadData
        // each add one through onClickTeam. If that team is the cached one, no request is sent.
        loadMyTeam(mClickedTeamList.get(mClickedTeamList.size() - 1));
    }

    public void setSearchView(Menu menu) {
        // Needs the menu to contain menu_search with a SearchView as its action view.
        mSearchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        mTvSearch = ButterKnife.findById(mSearchView, R.id.search_src_text);
        mIvSearchDelete = ButterKnife.findById(mSearchView, R.id.search_close_btn);
        mTvSearch.setHintTextColor(ContextCompat.getColor(getContext(), R.color.gray9));
        mSearchView.setQueryHint(getString(R.string.hint_group_member_search));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Logger.d(TAG, "onQueryTextSubmit: query=" + query);

                // Marks that a search was submitted, so the next press of close restores the team
                // tree.
                mSearchCheck = true;
                mSearchView.clearFocus();
                mPresenter.search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling; searching
                // happens only on submit.
                return false;
            }
        });

        mSearchView.setOnSearchClickListener(view -> mSearchView.setActivated(true));

        // If there is text, close only clears it. With no text and no submitted search, it
        // deactivates the view. After a submitted search, it resets the flag and restores the team
        // tree. Returning false also lets SearchView run its default close.
        mSearchView.setOnCloseListener(() -> {
            if (!TextUtils.isEmpty(mTvSearch.getText().toString())) {
                mTvSearch.setText("");
            } else if (!mSearchCheck) {
                mTvSearch.setText("");
                mSearchView.setActivated(false);
            } else {
                mSearchCheck = false;
                showMainContents();
            }
            return false;
        });
    }
}
