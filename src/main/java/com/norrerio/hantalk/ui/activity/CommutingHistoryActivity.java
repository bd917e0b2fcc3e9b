/*
 * Shows the user's commuting history in a list loaded from the MeService API, with an empty-state
 * text when no entries come back. onCreate connects the RecyclerView to an adapter and builds the
 * progress dialog and the service. It then calls the presenter's getCommutingList, and the
 * presenter holds this activity as its View. getCommutingList shows the dialog and runs the
 * request off the main thread. On the main thread it either refills the adapter or switches to the
 * empty text, and it hides the dialog on both the success and error paths.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.MeService;
import com.norrerio.hantalk.network.bean.CommutingHistory;
import com.norrerio.hantalk.network.bean.GetWtmfCommutingHistoryResponse;
import com.norrerio.hantalk.ui.adapter.CommutingHistoryAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.CommutingHistoryPresenter;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommutingHistoryActivity extends BaseActivity implements CommutingHistoryPresenter.View {
    private static final String TAG = "CommutingHistoryActivity";

    CommutingHistoryAdapter mAdapter;

    private CommutingHistoryPresenter mPresenter;

    @BindView(R.id.a_visit_status_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_visit_rv_status)
    RecyclerView mRecyclerView;

    @BindView(R.id.a_commuting_history_tv_empty)
    TextView mTvEmpty;

    private MeService mMeApi;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void getCommutingList() {
        showLoading();
        // The request is bound to the activity lifecycle. The network call runs on a new thread,
        // and results are delivered on the main thread because the callbacks change views.
        final Subscription subscribe = mMeApi.getCommutingList()
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetWtmfCommutingHistoryResponse>(){
                    @Override
                    public void onError(String e, String message) {
                        // An empty error code is treated as a network failure and gets a snackbar
                        // whose retry action reruns this whole load. Any other code shows the
                        // server message as a toast.
                        if( TextUtils.isEmpty(e)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> {
                                CommutingHistoryActivity.this.getCommutingList();
                            });
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetWtmfCommutingHistoryResponse value) {
                        ArrayList<CommutingHistory> commutingHistoryList = value.data.list;
                        int count = commutingHistoryList.size();

                        // The old rows are cleared before new ones are added, so a repeated or
                        // retried load replaces the list instead of appending to it. For example,
                        // 3 old rows and 2 new entries give 2 rows.
                        mRecyclerView.getRecycledViewPool().clear();
                        mAdapter.removeAll();
                        // A count of zero hides the list and shows the empty text instead.
                        if( count > 0) {
                            setItemVisible();
                            mAdapter.addAll(commutingHistoryList);
                        } else {
                            setItemInvisible();
                        }
                        mAdapter.notifyDataSetChanged();
                        hideLoading();
                    }
                });

        // cancelling the progress dialog stops the pending request
        dialog.setOnCancelListener( di -> {
            // The listener is set after subscribing because it needs the Subscription. Each load
            // replaces the previous listener, so cancelling the dialog stops only the latest
            // request.
            subscribe.unsubscribe();
        });
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_commuting_history);

        enableHomeUp();
        setTitle(R.string.visit_history);

        mPresenter = new CommutingHistoryPresenter(this);

        // The layout manager and adapter are attached before the first load, so the success
        // callback has an adapter to fill.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommutingHistoryAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The dialog must exist before the load starts, because showLoading, hideLoading and the
        // cancel listener all use it.
        dialog = DialogManager.buildProgressDialog(this);

        // mMeApi is created before the presenter's call below, because getCommutingList reads it.
        mMeApi = retrofit.create(MeService.class);

        mPresenter.getCommutingList();
    }

    /**
     * Called when the response list is empty. It swaps the list for the empty-state text.
     */
    public void setItemInvisible(){
        mRecyclerView.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * This is the reverse of setItemInvisible, used when at least one entry arrives.
     */
    public void setItemVisible(){
        mRecyclerView.setVisibility(View.VISIBLE);
        mTvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }
}
