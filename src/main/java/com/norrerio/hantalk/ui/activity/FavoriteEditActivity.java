/*
 * Shows the user's favorite members in a list that can be dragged into a new order, and keeps the
 * local list, the adapter and the server in step. The list comes from the starting intent or saved
 * state and fills a FavoriteAdapter. Added members arrive through FavoriteAddEvent; a long-click
 * removal calls the delete API, whose success posts FavoriteDeleteEvent, which this activity
 * itself handles by removing the member from both lists. Drag moves reorder only the adapter's
 * list and set mActived, so pressing back sends the new order to the server as an array of sno
 * values and posts FavoriteOrderEvent on success.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.FavoriteAddEvent;
import com.norrerio.hantalk.event.FavoriteDeleteEvent;
import com.norrerio.hantalk.event.FavoriteOrderEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.SetSnoListRequest;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.adapter.FavoriteAdapter;
import com.norrerio.hantalk.ui.presenter.FavoriteEditPresenter;
import com.norrerio.hantalk.ui.widget.ItemTouchHelper;
import com.norrerio.hantalk.ui.widget.ItemTouchHelperCallback;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;

import java.util.ArrayList;
import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoriteEditActivity extends BaseActivity implements FavoriteAdapter.OnFavoriteLongClickListener, FavoriteEditPresenter.View, ItemTouchHelperCallback.OnItemDraggedListener, ItemTouchHelperCallback.OnItemMoveListener {

    private static final String TAG = "FavoriteEditActivity";

    @BindView(R.id.a_favorite_edit_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_favorite_edit_rv_favorite_edit)
    RecyclerView mRecyclerView;

    /**
     * Set once any drag move happens; only then does back press upload the order.
     */
    private boolean mActived;

    /**
     * Backing list passed to the member picker and saved across recreation; drags do not reorder
     * it, only the adapter's list.
     */
    private ArrayList<Member> mFavoriteList;

    private FavoriteAdapter mAdapter;

    private UserService mUserApi;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_favorite_edit);
        // Must run before init, which hands mFavoriteList to the adapter.
        getExtras(savedInstanceState);
        enableHomeUp();
        initActionBar();
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mFavoriteList != null)
            outState.putSerializable("favoriteList", mFavoriteList);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Replaces mFavoriteList from the bundle; the adapter was already filled in onCreate from
        // the same bundle.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void getExtras (Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mFavoriteList = (ArrayList<Member>) getIntent().getSerializableExtra("favoriteList");
        } else {
            mFavoriteList = (ArrayList<Member>) savedInstanceState.getSerializable("favoriteList");
        }

        // An empty list instead of null lets the event handlers and the picker intent use it
        // without checks.
        if (mFavoriteList == null) {
            mFavoriteList = new ArrayList<>();
        }
    }

    private void init () {
        mActived = false;

        mUserApi = ServiceFactory.create(UserService.class);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback();
        callback.setOnItemMoveListener(this);
        callback.setOnItemDraggedListener(this);
        // The callback reports drag moves to onItemMove and drag completion to onItemDragged
        // below.
        new ItemTouchHelper(callback).attachToRecyclerView(mRecyclerView);
        mAdapter = new FavoriteAdapter(this, "favorite_edit");
        mRecyclerView.setAdapter(mAdapter);

        // Subscriptions are set up before the list is shown, so events posted during the rest of
        // init are not missed.
        setEvent();

        mAdapter.setOnFavoriteLongClickListener(this);

        showFavoriteList(mFavoriteList);
    }
    
    private void setEvent () {
        FavoriteAddEvent.getInstance().getObservable()
                .compose(bindToLifecycle())
                .filter(o -> {
                    ArrayList<Member> favoriteList = o;
                    return favoriteList != null && favoriteList.size() > 0;
                })
                .subscribe(o -> {
                    ArrayList<Member> favoriteList = o;

                    if (MyApplication.isDebug) Logger.d(TAG, "FavoriteAddEvent: " + new Gson().toJson(favoriteList));
                    int favoriteSize = favoriteList.size();
                    for (int i = 0; i < favoriteSize; i++) {
                        // Each member is inserted at index 0, so a batch [A, B] ends with B before
                        // A at the front of mFavoriteList.
                        mFavoriteList.add(0, favoriteList.get(i));
                        mAdapter.add(favoriteList.get(i));
                    }
                    // One full refresh after the loop, rather than one per member.
                    mAdapter.notifyDataSetChanged();
                }, throwable -> {
                    throwable.printStackTrace();
                });

        FavoriteDeleteEvent.getInstance().getObservable()
                .compose(bindToLifecycle())
                .filter(o -> {
                    String sno = o;
                    return !TextUtils.isEmpty(sno);
                })
                .subscribe(o -> {
                    String sno = o;

                    if (MyApplication.isDebug) Logger.d(TAG, "FavoriteDeleteEvent: " + sno);
                    int favoriteSize = mFavoriteList.size();
                    // The loop bound was taken before removal, so it must stop right after the
                    // first match. mFavoriteList and the adapter are searched separately, since
                    // their orders may differ.
                    for (int i = 0; i < favoriteSize; i++) {
                        Member favoriteUser = mFavoriteList.get(i);

                        if (favoriteUser.getSno().equals(sno)) {
                            mFavoriteList.remove(i);
                            break;
                        }
                    }
                    // Searched by sno rather than by the long-clicked position, because drags may
                    // have moved the member since the dialog opened.
                    ArrayList<Member> adapterList = mAdapter.getFavoriteUserList();
                    for (int i = 0; i < adapterList.size(); i++) {
                        if (adapterList.get(i).getSno().equals(sno)) {
                            mAdapter.remove(i);
                            break;
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True unless the superclass is asked, so the home arrow counts as handled.
        boolean consumed = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    @Override
    public void showFavoriteList(ArrayList<Member> favoriteList) {
        mAdapter.addAll(favoriteList);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.a_favorite_edit_tv_favorite_add)
    public void onClickFavoriteAdd () {
        Intent intent = new Intent(this, InviteMemberActivity.class);
        // The current list goes to the picker, which can use it to know who is already a favorite.
        intent.putExtra("inviteType", 2);
        intent.putExtra("favoriteList", mFavoriteList);
        intent.putExtra("multiSelectable", true);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(int position) {
        CharSequence[] items = {getString(R.string.remove_favorite)};
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            // The position is captured when the dialog opens; index 0 is the only
                            // item, the remove option.
                            requestDeleteFavoriteUser(mAdapter.getFavoriteUserList().get(position), position);
                            break;
                    }
                })
                .show();
    }

    @Override
    public void requestDeleteFavoriteUser(Member favoriteUser, int position) {
        // Local lists change only after the server confirms, through the delete event handled in
        // setEvent.
        mUserApi.deleteFavoriteUser(favoriteUser.getSno())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        FavoriteDeleteEvent.getInstance().sendEvent(favoriteUser.getSno());
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // An empty error code is treated as a network failure, offering a retry
                        // with the same member and position; any other code shows the server
                        // message.
                        if (TextUtils.isEmpty(errorCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> requestDeleteFavoriteUser(favoriteUser, position));
                        } else {
                            switch (errorCode) {
                                // This code also closes the screen before the message is shown.
                                case "FIND_USER_INFO_FAILURE":
                                    finishActivity();
                                    break;
                            }
                            showToast(message);
                        }
                    }
                });
    }

    @Override
    public void onItemMove(int from, int to) {
        // Swapping neighbours one step at a time shifts every item between the two positions; from
        // 1 to 3 swaps (1,2) then (2,3), so the item at 1 ends at 3 and items 2 and 3 move up by
        // one.
        ArrayList<Member> listItems = mAdapter.getFavoriteUserList();
        if(from < to){
            for(int i = from; i < to; i++) {
                Collections.swap(listItems, i, i+1);
            }
        }else{
            for(int i = from; i > to; i--) {
                Collections.swap(listItems, i, i-1);
            }
        }
        // Animates only the moved row; onItemDragged later refreshes the whole list.
        mAdapter.notifyItemMoved(from, to);

        // Marks the order as changed so onBackPressed uploads it.
        mActived = true;
    }

    @Override
    public void onBackPressed() {
        if (mActived) {
            // The adapter's list is sent because drags only reorder that list, not mFavoriteList.
            requestSetOrderFavorite(mAdapter.getFavoriteUserList());
        }

        // The screen closes right away, without waiting for the order request to finish.
        finishActivity();
    }

    @Override
    public void onItemDragged() {
        // A full refresh once the drag ends makes every row redraw for its final position.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestSetOrderFavorite(ArrayList<Member> favoriteList) {
        // Order is the list order: snoList[0] is the first member shown, and so on.
        int favoriteSize = favoriteList.size();
        String[] snoList = new String[favoriteSize];
        for (int i = 0; i < favoriteSize; i++) {
            Member favoriteUser = favoriteList.get(i);
            snoList[i] = favoriteUser.getSno();
        }

        SetSnoListRequest request = new SetSnoListRequest();
        request.sno = snoList;
        mUserApi.setFavoriteUsersOrder(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        Logger.d(TAG,  "setFavoriteUsersOrder : " + new Gson().toJson(response.data));

                        // The same list object is posted, so listeners see the order that was
                        // sent.
                        FavoriteOrderEvent.getInstance().sendEvent(favoriteList);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        if (TextUtils.isEmpty(errorCode)) {
                            // Retry re-sends the same list; any non-empty error code only shows
                            // the message.
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> requestSetOrderFavorite(favoriteList));
                        } else {
                            showToast(message);
                        }
                    }
                });
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    public void initActionBar () {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.edit));

        // The action bar gets a translucent black background instead of the theme colour.
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.translucent_black5)));
    }
}
