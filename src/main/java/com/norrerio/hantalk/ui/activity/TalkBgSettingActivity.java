/*
 * Lets the user choose a chat background colour set from a list loaded from the server's policy
 * call, and saves it to Realm for one chat or for all chats. onCreate reads the chat id and the
 * single/all mode from the intent or saved state, sets up a three-column colour grid, and passes
 * the chat id to the presenter's validate. Tapping a colour records it in mSelectedColorSet and
 * enables the confirm menu item. Confirming saves, asking first when the all-rooms switch is on.
 * After a successful save the room's record is sent through TalkBgEvent and the screen closes.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.TalkBgEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.ColorInfo;
import com.norrerio.hantalk.network.bean.GetPolicyResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Blossom;
import com.norrerio.hantalk.realm.bean.ChatRoomColorInfo;
import com.norrerio.hantalk.realm.bean.ChatRoomInfo;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.ui.adapter.TalkBgSettingListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.TalkBgSettingPresenter;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.VersionUtils;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TalkBgSettingActivity extends BaseActivity
        implements TalkBgSettingListAdapter.OnColorClickListener, TalkBgSettingPresenter.View,
        RecyclerItemClickListener.OnItemClickListener {
    /**
     * Used both as the log tag and as the name returned by getActivityName.
     */
    private static final String TAG = "TalkBgSettingActivity";

    /**
     * Three colour swatches per grid row.
     */
    private final static int SPAN_COUNT = 3;

    /**
     * May be null when the screen is opened without a chat id; the event after saving is sent only
     * when it is set.
     */
    private String mChatId;
    /**
     * True saves to mChatId alone; false applies to every room. Defaults to false when the intent
     * lacks the extra.
     */
    private boolean mIsSingleType;

    TalkBgSettingListAdapter mAdapter;
    /**
     * Holds the server's colour list in adapter order, so onItemClick can index it by position;
     * null until the policy call succeeds.
     */
    ArrayList<ColorInfo> mColorInfo;
    private MenuItem mMenuComplete;

    private UserService mUserApi;
    private TalkBgSettingPresenter mPresenter;

    /**
     * The colour set that setTalkBgSetting writes; it stays null until the user picks one.
     */
    private ColorInfo mSelectedColorSet;

    @BindView(R.id.a_talk_bg_setting_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_talk_bg_setting_switch)
    SwitchCompat mSwitchBgSettingAll;
    @BindView(R.id.a_talk_bg_setting_switch_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.a_talk_bg_setting_rv_colors)
    RecyclerView mRecyclerView;

    private RealmResults<Talk> talks;

    /**
     * A fresh launch reads the intent, a recreated one reads the bundle written by
     * onSaveInstanceState, which uses the same two keys.
     */
    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mChatId = getIntent().getStringExtra("chatId");
            mIsSingleType = getIntent().getBooleanExtra("isBgSettingTypeSingle", false);
        } else {
            mChatId = savedInstanceState.getString("chatId");
            mIsSingleType = savedInstanceState.getBoolean("isBgSettingTypeSingle");
        }
    }

    final void notifyDataSetChanged() {
        // Clearing the recycled pool makes the grid build new holders instead of rebinding cached
        // ones after the list changes.
        mRecyclerView.getRecycledViewPool().clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Asks before an all-rooms overwrite; cancel closes the dialog with nothing saved.
     */
    private void setTalkBgDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.message_setting_talk_bg_check)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.confirm, (dialogInterface, i) -> {
                    setTalkBgSetting();
                })
                .show();
    }

    /**
     * In all-rooms mode, room records are first matched to the chat ids present in talks and then
     * recoloured. In single mode, only mChatId is written. Any exception is printed and shown, and
     * the screen stays open.
     */
    private void setTalkBgSetting() {
        // Any exception thrown by these Realm steps is caught below, so the screen then stays
        // open.
        try {
            if (!mIsSingleType) {

                // 기본컬러 정보
                RealmHelper.getInstance().getDefaultBg(realm);

                // 대화 내용
                RealmResults<Talk> talks = RealmHelper.getInstance().getTalks(realm);

                // 채팅방 정보
                RealmResults<ChatRoomInfo> chatRoomInfos = RealmHelper.getInstance().getChatRooms(realm);

                // Rooms without talks are removed, talks without a room get one
                ArrayList<String> removeList = new ArrayList<>();
                RealmList<String> insertList = new RealmList<>();

                // Both maps act as sets of chat ids for lookup; repeated ids collapse to one key.
                HashMap<String, String> hsChats = new HashMap<>();
                for (Talk talk : talks) {
                    hsChats.put(talk.getChatId(), talk.getChatId());
                }

                HashMap<String, String> hsChatRoomInfo = new HashMap<>();
                for (ChatRoomInfo chatRoomInfo : chatRoomInfos) {
                    hsChatRoomInfo.put(chatRoomInfo.getChatId(), chatRoomInfo.getChatId());
                }

                // Example: talks in chats A and B and rooms for B and C give removeList [C] and
                // insertList [A]; with no talks every room is removed, with no rooms every talk's
                // chat is added.
                if (Utils.isListEmpty(talks)) {
                    for (ChatRoomInfo chatRoomInfo : chatRoomInfos) {
                        removeList.add(chatRoomInfo.getChatId());
                    }
                } else if (Utils.isListEmpty(chatRoomInfos)) {
                    for (Talk talk : talks) {
                        insertList.add(talk.getChatId());
                    }
                } else {
                    for (ChatRoomInfo chatRoomInfo : chatRoomInfos) {
                        if (hsChats.get(chatRoomInfo.getChatId()) == null) {
                            removeList.add(chatRoomInfo.getChatId());
                        }
                    }
                    for (Talk talk : talks) {
                        if (hsChatRoomInfo.get(talk.getChatId()) == null) {
                            insertList.add(talk.getChatId());
                        }
                    }
                }

                Logger.e(TAG, "ChatRoomInfo() removeList : " + removeList.size() + ", insertList : " + insertList.size());

                // Stale rooms are deleted, missing rooms created, then all rooms recoloured, each
                // step in its own transaction.
                realm.executeTransaction(realm -> {
                    for (String roomId : removeList) {
                        ChatRoomInfo chatRoomInfo = RealmHelper.getInstance().getChatRoom(realm, roomId);
                        chatRoomInfo.deleteFromRealm();
                    }
                });

                realm.executeTransaction(realm -> {
                    for (String roomId : insertList) {
                        // Built unmanaged and copied in by insertOrUpdate; its colour object is
                        // created managed so it can be linked before the copy.
                        ChatRoomInfo chatRoomInfo = new ChatRoomInfo();
                        chatRoomInfo.setChatId(roomId);

                        ChatRoomColorInfo chatRoomColorInfo = realm.createObject(ChatRoomColorInfo.class);
                        chatRoomColorInfo.setBackground(mSelectedColorSet.background);
                        chatRoomColorInfo.setSystem(mSelectedColorSet.system);
                        chatRoomColorInfo.setDate(mSelectedColorSet.date);
                        chatRoomColorInfo.setWatermark(mSelectedColorSet.watermark);
                        chatRoomColorInfo.setSingleSetting(false);

                        chatRoomInfo.setBgColorInfo(chatRoomColorInfo);
                        realm.insertOrUpdate(chatRoomInfo);
                    }
                });

                realm.executeTransaction(realm -> {
                    // The Blossom record is looked up by the saved version name; its default
                    // background is set from every room that gets recoloured.
                    Blossom blossom1 = RealmHelper.getInstance().getBlossom(realm, VersionUtils.getSavedVersionName(this));

                    for (ChatRoomInfo chatRoomInfo : chatRoomInfos) {
                        ChatRoomColorInfo chatRoomColorInfo = realm.createObject(ChatRoomColorInfo.class);
                        // With the switch on, every room takes the new colour and loses its
                        // single-room flag. With it off, only rooms whose current colour is not
                        // flagged single change, so colours set from one chat survive.
                        if (mSwitchBgSettingAll.isChecked()) {
                            // mSwitchBgSettingAll 체크 된 경우 전체 설정
                            chatRoomColorInfo.setBackground(mSelectedColorSet.background);
                            chatRoomColorInfo.setSystem(mSelectedColorSet.system);
                            chatRoomColorInfo.setDate(mSelectedColorSet.date);
                            chatRoomColorInfo.setWatermark(mSelectedColorSet.watermark);
                            chatRoomColorInfo.setSingleSetting(false);
                            chatRoomInfo.setBgColorInfo(chatRoomColorInfo);

                            blossom1.setDefaultBg(chatRoomColorInfo);

                            // ChatRoom 배경 변경
                            realm.insertOrUpdate(chatRoomInfo);

                        } else {
                            // 개별 설정 false 체크
                            if (chatRoomInfo.getBgColorInfo().isSingleSetting() == false) {
                                chatRoomColorInfo.setBackground(mSelectedColorSet.background);
                                chatRoomColorInfo.setSystem(mSelectedColorSet.system);
                                chatRoomColorInfo.setDate(mSelectedColorSet.date);
                                chatRoomColorInfo.setWatermark(mSelectedColorSet.watermark);
                                chatRoomColorInfo.setSingleSetting(chatRoomColorInfo.isSingleSetting());
                                chatRoomInfo.setBgColorInfo(chatRoomColorInfo);

                                blossom1.setDefaultBg(chatRoomColorInfo);

                                // ChatRoom 배경 변경
                                realm.insertOrUpdate(chatRoomInfo);
                            }
                        }
                    }
                });
            } else {
                // Single mode creates the room if it is missing and flags its colour as single, so
                // a later all-rooms save with the switch off leaves it alone.
                realm.executeTransaction(realm -> {
                    // ChatRoom 정보 없으면 생성
                    ChatRoomInfo chatRoomInfo = RealmHelper.getInstance().getChatRoom(realm, mChatId);
                    if (chatRoomInfo == null) {
                        chatRoomInfo = new ChatRoomInfo();
                        chatRoomInfo.setChatId(mChatId);
                    }
                    ChatRoomColorInfo chatRoomColorInfo = realm.createObject(ChatRoomColorInfo.class);

                    chatRoomColorInfo.setBackground(mSelectedColorSet.background);
                    chatRoomColorInfo.setSystem(mSelectedColorSet.system);
                    chatRoomColorInfo.setDate(mSelectedColorSet.date);
                    chatRoomColorInfo.setWatermark(mSelectedColorSet.watermark);
                    chatRoomColorInfo.setSingleSetting(true);

                    chatRoomInfo.setBgColorInfo(chatRoomColorInfo);

                    // ChatRoom 배경 변경
                    realm.insertOrUpdate(chatRoomInfo);
                });
            }
        } catch (Exception e) {
            // On failure no event is sent and the screen stays open so the user can retry.
            e.printStackTrace();
            showToast(getString(R.string.message_unknown_error_occur));
            return;
        }

        // The room is read again after saving so listeners get the stored record.
        if (!TextUtils.isEmpty(mChatId)) {
            ChatRoomInfo chatRoomInfo = RealmHelper.getInstance().getChatRoom(realm, mChatId);
            TalkBgEvent.getInstance().sendEvent(chatRoomInfo);
        }

        // Closes only after saving succeeded.
        finish();
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * The policy request runs on a new thread and reports on the main thread. bindToLifecycle ends
     * it with the activity, and the subscription is also added to subscriptions.
     */
    @Override
    public void getTalkBgColors() {
        Subscription subscription = mUserApi.getPolicy()
                .compose(this.<GetPolicyResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetPolicyResponse>() {
                    @Override
                    public void onSuccess(GetPolicyResponse response) {
                        Logger.e("TalkBgSettingActivity", "getTalkBgColors() : " + new Gson().toJson(response.data.chatRoomColors));
                        // The same list backs the adapter and onItemClick, keeping positions
                        // aligned.
                        mColorInfo = response.data.chatRoomColors;
                        mAdapter.addAll(mColorInfo);
                        notifyDataSetChanged();
                        hideLoading();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // An empty error code is treated as a network failure and offers a retry
                        // that calls this method again; otherwise the server's message is shown.
                        if (TextUtils.isEmpty(errorCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> {
                                getTalkBgColors();
                            });
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void hideLoading() {
        // dialog is created in onCreate, so showLoading and hideLoading work only after that.
        dialog.dismiss();
    }

    @Override
    public void onClickBgColor(ColorInfo item) {
        // Confirm becomes usable only after a colour is chosen here, so a save never runs with no
        // selection from this path.
        mMenuComplete.setEnabled(true);
        mSelectedColorSet = item;
    }

    @OnClick(R.id.a_talk_bg_setting_switch_container)
    public void onClickSettingButton(View v) {
        // A tap anywhere on the row flips the switch.
        mSwitchBgSettingAll.setChecked(!mSwitchBgSettingAll.isChecked());
        setWorkingSwitch(mSwitchBgSettingAll.isChecked());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras(savedInstanceState);
        setContentView(R.layout.a_talk_bg_setting);
        mPresenter = new TalkBgSettingPresenter(this);
        enableHomeUp();
        setTitle(R.string.setting_talk_bg);

        // retrofit comes from the base activity; the service must exist before the presenter asks
        // for colours.
        mUserApi = retrofit.create(UserService.class);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));

        RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener(this, mRecyclerView);
        recyclerItemClickListener.setOnItemClickListener(this);
        mRecyclerView.addOnItemTouchListener(recyclerItemClickListener);

        mAdapter = new TalkBgSettingListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // In single mode the all-rooms row is hidden, so the switch stays unchecked and confirm
        // never shows the dialog.
        mRlContainer.setVisibility(mIsSingleType ? View.GONE : View.VISIBLE);

        mPresenter.validate(mChatId);
        dialog = DialogManager.buildProgressDialog(this, subscriptions);

        // Talks are loaded here for the screen; setTalkBgSetting runs its own query when it saves.
        talks = RealmHelper.getInstance().getTalks(realm);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_confirm, menu);
        // Confirm starts disabled until onClickBgColor enables it.
        mMenuComplete = menu.getItem(0);
        mMenuComplete.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(View childView, int position) {
        // Picks by grid position from the server list; this path does not enable confirm.
        mSelectedColorSet = mColorInfo.get(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume = true;
        switch (item.getItemId()) {
            case R.id.menu_confirm:
                // Only an all-rooms save with the switch on asks first, because it overwrites
                // every room's colour.
                if (!mIsSingleType && mSwitchBgSettingAll.isChecked()) {
                    setTalkBgDialog();
                } else {
                    setTalkBgSetting();
                }
                break;
            default:
                // Other items, such as home-up, go to the base activity.
                consume = super.onOptionsItemSelected(item);
                break;
        }
        return consume;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Extras are restored before super so the fields are set before any restored state uses
        // them.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A null chat id is not saved; on restore getString returns null for the missing key, so
        // it stays null.
        if (mChatId != null) {
            outState.putString("chatId", mChatId);
        }
        outState.putBoolean("isBgSettingTypeSingle", mIsSingleType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setWorkingSwitch(boolean on) {
        mSwitchBgSettingAll.setChecked(on);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showTimePickerDialog(int hour, int minute, int second) {
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }
}
