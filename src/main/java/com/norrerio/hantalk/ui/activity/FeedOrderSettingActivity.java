/*
 * Shows the feed sort options in a list, remembers which one the user taps, and saves that choice
 * when the complete menu item is pressed. Loading and saving each show the progress dialog, run
 * the FeedService call on a new thread, and hand the result to FeedOrderLoadSubscriber or
 * FeedOrderSetSubscriber, which fill the list or finish the screen. The presenter sits between the
 * menu action and requestOrderFeed. Both subscribers reach back into this class's package-visible
 * fields.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.api.FeedService;
import com.norrerio.hantalk.network.bean.FeedGroupSortOption;
import com.norrerio.hantalk.network.bean.OrderGroupRequest;
import com.norrerio.hantalk.ui.adapter.SelectFeedOrderListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.FeedOrderSettingPresenter;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedOrderSettingActivity extends BaseActivity implements SelectFeedOrderListAdapter.OnFeedItemSelectedListener, FeedOrderSettingPresenter.View {
    public final static String TAG = "FeedOrderSettingActivity";
    /**
     * Set by FeedOrderLoadSubscriber on each successful load, and null until the first load
     * succeeds.
     */
    ArrayList<FeedGroupSortOption> mFeedGroupSortOptions;
    /**
     * Code of the last option the user tapped. It stays null if nothing was tapped, and that null
     * is what complete passes on.
     */
    private String mOrderType;
    @BindView(R.id.a_state_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_state_recyclerview)
    RecyclerView mRecyclerView;
    FeedOrderSettingPresenter mPresenter;
    private SelectFeedOrderListAdapter mAdapter;
    private FeedService mFeedApi;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_state);
        mPresenter = new FeedOrderSettingPresenter(this);
        enableHomeUp();
        setTitle(R.string.order_feed);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectFeedOrderListAdapter();
        mAdapter.setOnFeedItemSelectedListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The dialog is built with the shared subscriptions and must exist before
        // getFeedListOrderData calls showLoading.
        dialog = DialogManager.buildProgressDialog(this, subscriptions);
        // mFeedApi must be created before the first load below, because that load calls it
        // directly.
        mFeedApi = retrofit.create(FeedService.class);
        getFeedListOrderData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.menu_complete == item.getItemId()) {
            mPresenter.onClickComplete(mOrderType);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFeedItemSelected(FeedGroupSortOption feedSortOption) {
        this.mOrderType = feedSortOption.code;
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    public void drawFeedOptionLists(ArrayList<FeedGroupSortOption> mFeedGroupSortOption, FeedGroupSortOption selectedFeedSortOption) {
        mAdapter.addAll(mFeedGroupSortOption, selectedFeedSortOption);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFeedListOrderData() {
        showLoading();
        // bindToLifecycle ties the request to this activity's lifecycle. Results are observed on
        // the main thread so the subscriber can update views. The subscription is also kept in
        // subscriptions.
        Subscription subscription = mFeedApi.getFeedOrders()
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedOrderLoadSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * orderType travels with the subscriber so that a failed save can be retried with the same
     * code.
     */
    @Override
    public void requestOrderFeed(OrderGroupRequest orderGroupRequest, String orderType) {
        showLoading();
        Subscription subscription = mFeedApi.setFeedSort(orderGroupRequest)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedOrderSetSubscriber(this, orderType));
        subscriptions.add(subscription);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
