/*
 * Shows the user's talks in a list so one can be picked as the target for forwarding a message.
 * Arguments read in onCreate feed the ForwardTalkPresenter created in onActivityCreated, which
 * drives this fragment through the View callbacks. setTalkAdapter builds the list from Realm, and
 * every handler that touches mTalkListAdapter relies on it having run first. App-wide events drive
 * the rest: a tap sets mSelectedChatId and toggles the forward menu, a confirm event sends that
 * chat id on, and search and close-search events filter or reset the adapter.
 */
package com.norrerio.hantalk.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.event.ForwardMenuEnableEvent;
import com.norrerio.hantalk.event.ForwardSearchEvent;
import com.norrerio.hantalk.event.ForwardTalkCloseSearchEvent;
import com.norrerio.hantalk.event.ForwardTalkConfirmEvent;
import com.norrerio.hantalk.event.ForwardTalkEvent;
import com.norrerio.hantalk.event.ForwardTalkRefreshEvent;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.ForwardSearchInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.ui.adapter.ForwardTalkListAdapter;
import com.norrerio.hantalk.ui.presenter.ForwardTalkPresenter;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.util.ToastUtils;

import io.realm.Realm;
import io.realm.RealmResults;

public class ForwardTalkFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,ForwardTalkPresenter.View, RecyclerItemClickListener.OnItemClickListener {

    private static final String TAG = "ForwardTalkFragment";
    /**
     * Read from the "searchType" argument and passed to validateExtras; stays 0 when the fragment
     * has no arguments.
     */
    private int mSearchType;

    /* View */
    @BindView(R.id.a_search_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_search_swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.a_search_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.a_search_ll_filter)
    LinearLayout mLlFilter;
    @BindView(R.id.a_search_tv_empty)
    TextView mTvEmpty;

    /*SearchView*/
    android.support.v7.widget.SearchView searchView;

    private ForwardTalkPresenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    private ForwardTalkListAdapter mTalkListAdapter;
    private int mOffset, selectPos = -1;
    private String mMySno, mSelectedChatId;

    /**
     * Message from the serializable "talkMessage" argument; null when the fragment has no
     * arguments.
     */
    private ChatMessageInfo mMsg;

    public ForwardTalkFragment(){}


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // mLlFilter is used right after inflate, so the annotated view fields must already be
        // bound when it returns; the filter row is hidden on this screen.
        View view = inflate(R.layout.a_search);
        mLlFilter.setVisibility(View.GONE);
        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            mSearchType = getArguments().getInt("searchType");
            mMsg = (ChatMessageInfo)getArguments().getSerializable("talkMessage");
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before showLoading, hideLoading and validateExtras, which all
        // delegate to it.
        mPresenter = new ForwardTalkPresenter(this);

        mPresenter.validateExtras(mSearchType);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        setEvents();
    }

    private void notifyDataSetChanged() {
        // Clearing the pool makes every row get a freshly created view holder instead of a
        // recycled one during the full rebind.
        mRecyclerView.getRecycledViewPool().clear();
        mTalkListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {

        CheckBox cb = view.findViewById(R.id.i_forward_talk_cb);
        // Rows whose checkbox is hidden ignore taps, so they can never become the selection.
        if(cb.getVisibility() == View.VISIBLE){

            mSelectedChatId = mTalkListAdapter.getItem(position).getChatId();
            mTalkListAdapter.setCheckBox(mSelectedChatId);

            // Example: a talk with chat id "abc" sends 1 and enables the forward menu, while a
            // null or empty chat id sends 0 and disables it.
            int sw = !TextUtils.isEmpty(mSelectedChatId) ? 1 : 0;
            ForwardMenuEnableEvent.getInstance().sendEvent(sw);
        }
    }

    private void setEvents() {

        // Only a confirm value of 1 forwards, and only once a talk has been picked; other values
        // and an empty selection are dropped.
        subscriptions.add(
           ForwardTalkConfirmEvent.getInstance().getObservable()
               .filter(aBoolean -> aBoolean == 1)
               .subscribe(aBoolean -> {
                   if(!TextUtils.isEmpty(mSelectedChatId)) {
                       ForwardTalkEvent.getInstance().sendEvent(mSelectedChatId);
                   }
               }, throwable -> throwable.printStackTrace())
        );

        // A refresh event of true runs the same reset as a swipe; false is ignored.
        subscriptions.add(
            ForwardTalkRefreshEvent.getInstance().getObservable()
                .subscribe(aBoolean -> {
                    if(aBoolean) {
                        onRefresh();
                    }
                }, throwable -> throwable.printStackTrace())
        );

        // Tab 1 belongs to this talk list; searches for other tabs and blank queries are skipped,
        // so a blank query never reaches the adapter filter.
        subscriptions.add(
           ForwardSearchEvent.getInstance().getObservable()
              .filter(info -> info.tab == 1)
              .filter(info -> !TextUtils.isEmpty(info.query))
              .subscribe(info -> searchTalk(info.query), throwable -> throwable.printStackTrace())
        );

        // A close-search value of 1 restores the full, unfiltered talk list.
        subscriptions.add(
          ForwardTalkCloseSearchEvent.getInstance().getObservable()
              .filter(integer -> integer == 1)
              .subscribe(integer -> showMainContents(), throwable -> throwable.printStackTrace()));

    }

    private void showMainContents() {
        mTalkListAdapter.getAllResult();
    }

    @Override
    public void onRefresh() {
        // Clears the selection and paging offset and rebinds rows from the adapter's current
        // results; no data is fetched here, so the spinner is hidden right away.
        mTalkListAdapter.clearSelect(selectPos);
        mOffset = 0;
        notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void moveScrollTop() {

    }

    @Override
    public void requestSearchMember(String query) {
    }

    @Override
    public void searchTalk(String query) {

        // The list may have been hidden by showEmptyMessage, and it must be visible again for the
        // filter results to show.
        if(mRecyclerView.getVisibility() == View.GONE){
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // Android's Filter runs the query on a background thread and publishes the result to the
        // adapter later, so the list updates after this returns.
        mTalkListAdapter.getFilter().filter(query);
    }

    @Override
    public void showLoading() {
        mPresenter.showLoading(mSwipeRefreshLayout);
    }

    @Override
    public void hideLoading() {
        mPresenter.hideLoading(mSwipeRefreshLayout);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void finishActivity() {
        // The fragment may be detached, leaving no activity to finish.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showEmptyMessage(String message) {
        // showEmptyMessage and showList switch between the empty text and the list, so only one of
        // them is visible at a time.
        mTvEmpty.setText(message);
        mTvEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showList() {
        mTvEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSearchHintText(String hintText) {
        searchView.setQueryHint(hintText);
    }

    @Override
    public void setQuery(String query) {
        // Retries until the search view is available
        new Handler().postDelayed(() -> {
            if(searchView == null){
                setQuery(query);
            }else{
                // Passing true submits the query as well as setting its text.
                searchView.setQuery(query, true);
            }
        }, 100);
    }

    @Override
    public void setRefreshDisabled() {
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Posting to the layout's message queue defers the change until the view handles it, so
        // the call also works before the layout has been laid out.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(refreshing));
    }

    @Override
    public void setTalkAdapter() {

        Realm realm = this.realm;

        RealmResults<Talk> talks;
        // The preference "talk_new", default false, picks all talks when true and only favorite
        // talks otherwise; bot chats are then removed from either set.
        boolean isNew = SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "talk_new", false);

        if(isNew){
            talks = RealmHelper.getInstance().getTalks(realm);
        }else{
            talks = RealmHelper.getInstance().getFavoriteTalks(realm);
        }

        talks = talks.where().equalTo("isBotChat", false).findAll();

        mMySno = RealmHelper.getInstance().getMyInfo(realm).getSno();
        // Taps on rows are routed to onItemClick, which reads the tapped talk through the adapter
        // created below.
        RecyclerItemClickListener itemTouchListener = new RecyclerItemClickListener(getContext(), mRecyclerView);
        itemTouchListener.setOnItemClickListener(ForwardTalkFragment.this);
        mRecyclerView.addOnItemTouchListener(itemTouchListener);

        // The adapter gets the Realm results with bot chats already excluded, plus the user's sno
        // read just above.
        mTalkListAdapter = new ForwardTalkListAdapter(talks, mMySno, "");
        mRecyclerView.setAdapter(mTalkListAdapter);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

}
