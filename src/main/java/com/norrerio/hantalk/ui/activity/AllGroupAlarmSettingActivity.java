/*
 * Shows a master "with" alarm switch and, while it is on, the list of groups; tapping a group
 * opens its own alarm screen. The group list and an intent type come from intent extras or saved
 * state and are handed to the presenter, which draws them through drawGroupList. The switch's
 * first state comes from the locally stored Notice. Tapping the switch row sends the toggled value
 * to the presenter. The presenter's View callbacks, such as requestNotice, setResultIntent and
 * finishActivity, then carry out the result. Changes to single groups arrive through
 * GroupAlarmSettingEvent and update the matching entry in mGroupList.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.GroupAlarmSettingEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Notice;
import com.norrerio.hantalk.ui.adapter.AllGroupAlarmSettingListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.AllGroupAlarmSettingPresenter;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllGroupAlarmSettingActivity extends BaseActivity implements AllGroupAlarmSettingPresenter.View, RecyclerItemClickListener.OnItemClickListener {

    private static final String TAG = "AllGroupAlarmSettingActivity";

    @BindView(R.id.a_all_group_alarm_setting_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_all_group_alarm_setting_recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.a_all_group_alarm_setting_switch) SwitchCompat mAllAlarmSwitch;

    private ArrayList<GroupInfo> mGroupList;
    /**
     * Read from the "with" extra, saved with the instance state, and passed to the presenter after
     * a successful update.
     */
    String mIntentType;

    private UserService mUserApi;
    private AllGroupAlarmSettingListAdapter mAdapter;
    AllGroupAlarmSettingPresenter mPresenter;

    /**
     * Live Realm object for the stored notice settings; requestNotice opens a transaction before
     * changing it.
     */
    private Notice mNotice;

    /**
     * A non-null bundle means the activity is being recreated, so saved values take priority over
     * the launching intent; either value is null if its key was never put.
     */
    private void getExtras(@Nullable Bundle savedInstance) {
        if (savedInstance == null) {
            mGroupList = (ArrayList<GroupInfo>)getIntent().getSerializableExtra("groupList");
            mIntentType = getIntent().getStringExtra("with");
        } else {
            mGroupList = (ArrayList<GroupInfo>)savedInstance.getSerializable("groupList");
            mIntentType = savedInstance.getString("with");
        }
    }

    /**
     * bindToLifecycle ends the subscription with the activity. Each event updates the entry in
     * mGroupList whose groupId matches, copying all three flags. It then lets the presenter
     * reconcile the master switch with whether that group has any alarm on. For example, feed
     * false, comment true and mention false pass true.
     */
    private void setEvents() {
        GroupAlarmSettingEvent.getInstance().getObservable()
            .filter(groupInfo -> groupInfo != null)
            .compose(bindToLifecycle())
            .subscribe(group -> {
                for (GroupInfo groupInfo: mGroupList) {
                    if(group.groupId.equals(groupInfo.groupId)) {
                        groupInfo.feedNotice = group.feedNotice;
                        groupInfo.commentNotice = group.commentNotice;
                        groupInfo.mentionNotice = group.mentionNotice;

                        mPresenter.checkAllAlarm(mAllAlarmSwitch.isChecked(),
                            groupInfo.feedNotice || groupInfo.commentNotice || groupInfo.mentionNotice);
                        // Only the first entry with a matching groupId is updated.
                        break;
                    }
                }
            }, Throwable::printStackTrace);
    }

    @Override protected String getActivityName() {
        return TAG;
    }

    @Override public void drawGroupList(ArrayList<GroupInfo> groupList) {
        mAdapter.addAll(groupList);
        mAdapter.notifyDataSetChanged();
    }

    @Override public void finishActivity() {
        finish();
    }

    @Override public void hideLoading() {
        dialog.dismiss();
    }

    @OnClick(R.id.a_all_group_alarm_setting_rl_button) public void onClickAllAlarm() {
        // Passes the opposite of the current switch state, which is the value the tap asks for.
        mPresenter.validateRequestNotice("with", !mAllAlarmSwitch.isChecked());
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras(savedInstanceState);
        setContentView(R.layout.a_all_group_alarm_setting);
        mPresenter = new AllGroupAlarmSettingPresenter(this);
        enableHomeUp();
        setTitle(R.string.group_alarm_setting);

        mUserApi = retrofit.create(UserService.class);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item taps are detected by this touch listener and delivered to onItemClick.
        RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(this, mRecyclerView);
        itemClickListener.setOnItemClickListener(this);
        mRecyclerView.addOnItemTouchListener(itemClickListener);
        mAdapter = new AllGroupAlarmSettingListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mNotice = RealmHelper.getInstance().getNoticeInfo(realm);
        // Sets the switch and the list visibility from the stored value before any network call.
        showWithNotice(mNotice.isWithSound());

        mPresenter.validateGroupList(mGroupList);

        dialog = DialogManager.buildProgressDialog(this);

        // Subscribed last, so mGroupList and mPresenter are already set when events arrive.
        setEvents();
    }

    @Override public void onItemClick(View view, int position) {
        GroupInfo group = mAdapter.getItem(position);
        Intent alarmIntent = new Intent(AllGroupAlarmSettingActivity.this, GroupAlarmSettingActivity.class);
        // The tapped GroupInfo is passed whole as the extra read by the per-group screen.
        alarmIntent.putExtra("groupInfo", group);
        startActivity(alarmIntent);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Refreshes the fields from the bundle before the superclass restores view state.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // Null or empty values are skipped; on restore, a missing key reads back as null.
        if (mGroupList != null) outState.putSerializable("groupList", mGroupList);
        if (!TextUtils.isEmpty(mIntentType)) outState.putString("with", mIntentType);
        super.onSaveInstanceState(outState);
    }

    @Override public void requestNotice(String url, SetNoticeRequest body) {
        // The transaction wraps the local change so it can be committed on success or cancelled on
        // failure.
        realm.beginTransaction();
        mNotice.setWithSound(body.notice);

        showLoading();
        mUserApi.setNotice("with", body)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnUnsubscribe(this::cancelOpenTransaction)
            .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                @Override
                public void onError(String errorCode, String message) {
                    // Rolls back the local change and puts the switch back to the value before the
                    // tap; body.notice holds the requested value.
                    realm.cancelTransaction();
                    showWithNotice(!body.notice);
                    // An empty error code is treated as a network failure. Retry calls
                    // onClickAllAlarm, which reads the restored switch and asks for the same new
                    // value again.
                    if (TextUtils.isEmpty(errorCode)) {
                        SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
                                view -> onClickAllAlarm());
                    } else {
                        switch (errorCode) {
                            case "FIND_USER_INFO_FAILURE":
                                forceLogout();
                                // falls through: the screen is closed after logging out as well
                            case "ERROR":
                                finishActivity();
                        }
                        // A toast is shown for every non-empty error code, including codes that
                        // match no case.
                        showToast(message);
                    }
                    hideLoading();
                }

                @Override public void onSuccess(CommonBooleanResponse response) {
                    realm.commitTransaction();
                    // The presenter decides from the intent type what follows a successful change,
                    // such as setting a result.
                    mPresenter.fromSettingActivityCheck(mIntentType, body.notice);

                    hideLoading();
                }
            });
    }

    @Override public void setResultIntent(boolean value) {
        // Returns RESULT_OK with the new "with" value as a boolean extra for the caller.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("with", value);
        setResult(RESULT_OK, resultIntent);
    }

    @Override public void showLoading() {
        dialog.show();
    }

    @Override public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override public void showWithNotice(boolean value) {
        mAllAlarmSwitch.setChecked(value);
        // The group list is hidden while the master alarm is off.
        mRecyclerView.setVisibility(value ? View.VISIBLE : View.GONE);
    }
}
