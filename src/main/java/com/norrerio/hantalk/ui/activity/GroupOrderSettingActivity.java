/*
 * Lets the user choose how groups are ordered and, for the user-defined order, rearrange groups by
 * dragging before saving. On create it restores the group list from saved state or the launching
 * intent, wires an option list and a draggable group list, gives the list to the presenter, then
 * fetches the sort options from the server. Picking an option records its code and shows the group
 * list only for the user order. Completing hands the order type and the adapter's current list to
 * the presenter. requestOrderGroup sends the order, stores the returned arrangement in
 * OrderGroupEvent and closes the screen.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.OrderGroupEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.bean.FeedGroupSortOption;
import com.norrerio.hantalk.network.bean.GetGroupOrdersResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.OrderGroupRequest;
import com.norrerio.hantalk.network.bean.PutGroupOrdersResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.adapter.SelectGroupListAdapter;
import com.norrerio.hantalk.ui.adapter.SelectGroupOrderListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.GroupOrderSettingPresenter;
import com.norrerio.hantalk.ui.widget.ItemTouchHelper;
import com.norrerio.hantalk.ui.widget.ItemTouchHelperCallback;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupOrderSettingActivity extends BaseActivity implements SelectGroupOrderListAdapter.OnGroupItemSelectedListener, GroupOrderSettingPresenter.View, ItemTouchHelperCallback.OnItemMoveListener {

    public static final String TAG = "GroupOrderSettingActivity";
    @BindView(R.id.a_select_group_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    private SelectGroupOrderListAdapter mOptionAdapter;
    @BindView(R.id.a_select_group_order_option_recyclerview)
    RecyclerView mOptionRecyclerView;
    ArrayList<FeedGroupSortOption> mSortOptions;
    @BindView(R.id.a_select_group_recyclerview)
    RecyclerView mRecyclerView;
    private ArrayList<GroupInfo> mGroupList;
    private GroupService mGroupApi;
    GroupOrderSettingPresenter mPresenter;
    SelectGroupListAdapter mAdapter;
    /**
     * Option code that shows the draggable group list; every other code hides it.
     */
    public static final String TYPE_ORDER_USER = "user";
    /**
     * Code of the chosen sort option. It is set from the server's selected option and on each user
     * pick, and it is null until the first response or pick.
     */
    private String mOrderType;

    @Override
    protected String getActivityName() {
        return GroupOrderSettingActivity.TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved copy is used instead of the intent extra. It must run before the
        // presenter receives mGroupList.
        getExtras(savedInstanceState);
        setContentView(R.layout.a_select_group);
        mPresenter = new GroupOrderSettingPresenter(this);
        enableHomeUp();
        setTitle(R.string.order_group);
        mOptionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mOptionAdapter = new SelectGroupOrderListAdapter();
        mOptionAdapter.setOnGroupItemSelectedListener(this);
        mOptionRecyclerView.setAdapter(mOptionAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback();
        callback.setOnItemMoveListener(this);
        // Drag gestures on the group list reach onItemMove through the callback's listener.
        new ItemTouchHelper(callback).attachToRecyclerView(mRecyclerView);
        Member me = RealmHelper.getInstance().getMyInfo(realm);
        mAdapter = new SelectGroupListAdapter(me,true);
        mRecyclerView.setAdapter(mAdapter);
        // Stays hidden until the server reports which option is selected.
        setGroupListInvisible();
        // The progress dialog must exist before getGroupListOrderData calls showLoading below.
        dialog = DialogManager.buildProgressDialog(this, subscriptions);
        mGroupApi = retrofit.create(GroupService.class);
        mPresenter.validateGroups(mGroupList);
        getGroupListOrderData();
    }

    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mGroupList = (ArrayList<GroupInfo>) getIntent().getSerializableExtra("groupList");
        } else {
            mGroupList = (ArrayList<GroupInfo>) savedInstanceState.getSerializable("groupList");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that getExtras reads on recreation.
        outState.putSerializable("groupList", mGroupList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume;

        if (R.id.menu_complete == item.getItemId()) {
            // Sends the adapter's current list, so the dragged order is what gets submitted.
            mPresenter.onClickComplete(mOrderType, mAdapter.getGroupList());
            consume = true;
        } else {
            consume = super.onOptionsItemSelected(item);
        }

        return consume;
    }

    @Override
    public void onGroupItemSelected(FeedGroupSortOption option) {
        mOrderType = option.code;
        if (mOrderType.equals(TYPE_ORDER_USER))
            setGroupListVisible();
        else
            setGroupListInvisible();
    }

    /**
     * Fills the option list from the server and applies the same visibility rule as a user pick.
     * selectedOption may be the empty fallback built in onSuccess.
     */
    public void drawGroupOptionLists(ArrayList<FeedGroupSortOption> sortOptions, FeedGroupSortOption selectedOption) {
        mOptionAdapter.addAll(sortOptions, selectedOption);
        mOptionAdapter.notifyDataSetChanged();
        mOrderType = selectedOption.code;
        if (mOrderType.equals(TYPE_ORDER_USER))
            setGroupListVisible();
        else
            setGroupListInvisible();
    }

    @Override
    public void drawGroups(ArrayList<GroupInfo> groupList) {
        mAdapter.addAll(groupList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void getGroupListOrderData() {
        showLoading();

        // bindToLifecycle ties the request to the activity lifecycle. The call runs on a new
        // thread, and results come back on the main thread so views can be touched.
        Subscription subscription = mGroupApi.getGroupOrders("true")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetGroupOrdersResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // An empty code is treated as a network failure and gets a snackbar whose
                        // retry re-runs this fetch. Otherwise the server's message is toasted.
                        // Loading is hidden in both cases.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
                                    (view) -> getGroupListOrderData());
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetGroupOrdersResponse response) {
                        mSortOptions = response.data.groupSortOptions;
                        // Falls back to an empty option when none is marked as selected
                        FeedGroupSortOption selectedOption = new FeedGroupSortOption();
                        // The first option flagged as selected wins. Later flagged options are
                        // ignored.
                        for (FeedGroupSortOption option : mSortOptions)
                            if (option.selected) {
                                selectedOption = option;
                                break;
                            }
                        GroupOrderSettingActivity.this.drawGroupOptionLists(mSortOptions, selectedOption);
                        hideLoading();
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The list is reordered with swaps, so each row between the two positions shifts by one.
        // Example: [A,B,C,D] moving 1 to 3 swaps (1,2) then (2,3), giving [A,C,B,D] and then
        // [A,C,D,B].
        ArrayList<GroupInfo> groupInfos = mAdapter.getGroupList();

        // Moves the item one step at a time so the others keep their relative order
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(groupInfos, i, i + 1);
            }
        } else {
            // For an upward move, such as 3 to 1, the same steps run in reverse: swap (3,2) then
            // (2,1).
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(groupInfos, i, i - 1);
            }
        }

        // Only the moved row is animated, not a full redraw.
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void requestOrderGroup(OrderGroupRequest orderGroupRequest, String orderType) {
        showLoading();
        // Unlike the fetch, the retry does not resend orderGroupRequest. It goes back through the
        // presenter with the captured orderType and the adapter's list as it stands at tap time.
        Subscription subscription = mGroupApi.setGroupOrders(orderGroupRequest)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<PutGroupOrdersResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
                                    (view) -> mPresenter.onClickComplete(orderType, mAdapter.getGroupList()));
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(PutGroupOrdersResponse response) {
                        // The server's final arrangement is stored in the shared OrderGroupEvent
                        // instance before the screen closes.
                        OrderGroupEvent.getInstance().setGroupIds(response.data.arrange);
                        finish();
                        // finish only schedules the close, so the dialog is still dismissed here.
                        hideLoading();
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void setGroupListInvisible() {
        // GONE frees the group list's space, so the option list can use it.
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setGroupListVisible() {
        mRecyclerView.setVisibility(View.VISIBLE);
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
