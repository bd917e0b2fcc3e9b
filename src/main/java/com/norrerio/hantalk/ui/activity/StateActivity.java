/*
 * Lists the profile states stored in Realm, marks the user's current one, and sends a new choice
 * to the server when a row is clicked. onCreate loads the states and the stored user info into the
 * adapter and creates the user API. onStateItemClick marks the choice at once and calls the API on
 * a new thread. Back on the main thread it either stores the server's state in Realm and posts a
 * profile-change event, or it restores the stored state or offers a retry.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ModifyProfileEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.ModifyStateRequest;
import com.norrerio.hantalk.network.bean.PutStateResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.State;
import com.norrerio.hantalk.ui.adapter.StateListAdapter;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import io.realm.RealmList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 프로필 상태 변경 화면
 */
public class StateActivity extends BaseActivity implements StateListAdapter.OnStateItemClickListener {
    private static final String TAG = "StateActivity";

    @BindView(R.id.a_state_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_state_recyclerview) RecyclerView mRecyclerView;

    private StateListAdapter mAdapter;
    /**
     * The user's own Realm record: a failed change restores its state, and a successful one
     * replaces it.
     */
    Member mMyInfo;
    private UserService mUserApi;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_state);
        enableHomeUp();

        setTitle(R.string.setting_state);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RealmList<State> stateList = RealmHelper.getInstance().getStates(realm);
        mAdapter = new StateListAdapter(this);
        mAdapter.addAll(stateList);
        mRecyclerView.setAdapter(mAdapter);

        mMyInfo = RealmHelper.getInstance().getMyInfo(realm);
        // This line expects the stored user info to have a state; a null record or a null state
        // throws here.
        mAdapter.setCurrentState(mMyInfo.getState().getCode());

        mUserApi = retrofit.create(UserService.class);
    }

    @Override
    public void onStateItemClick(State state) {
        // The row is marked before the request so the list answers at once, while the stored state
        // stays unchanged until the server confirms.
        mAdapter.setCurrentState(state.getCode());

        ModifyStateRequest request = new ModifyStateRequest();
        request.state = state.getCode();
        mUserApi.modifyState(request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<PutStateResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // An empty code counts as a network failure: the chosen row stays marked,
                        // and the snackbar's retry sends the same state again.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> onStateItemClick(state));
                            return;
                        }
                        // Any server error rolls the list back to the state still held in mMyInfo.
                        mAdapter.setCurrentState(mMyInfo.getState().getCode());
                        mAdapter.notifyDataSetChanged();
                        switch (code) {
                            case "FIND_USER_INFO_FAILURE":
                                forceLogout();
                                break;
                        }
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onSuccess(PutStateResponse response) {
                        // The returned state is copied into Realm inside a transaction and then
                        // set on the managed user record.
                        realm.executeTransaction(realm -> {
                            mMyInfo.setState(realm.copyToRealm(response.data));
                        });

                        ModifyProfileEvent.getInstance().sendEvent(mMyInfo);
                    }
                });

        // This runs right after subscribing, so the request is logged before any response arrives.
        if (MyApplication.isDebug) Logger.d(TAG, "onStateItemClick: " + new Gson().toJson(request));
    }
}
