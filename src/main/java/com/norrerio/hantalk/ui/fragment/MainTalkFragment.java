/*
 * Shows the user's chat rooms (Talk rows in Realm) in a RecyclerView and keeps them in step with
 * the server. onActivityCreated wires the list, picks the Realm query (newest or favorites) from a
 * stored flag, subscribes to the app's event buses, and runs a first load. Every refresh (swipe,
 * resume, some events) goes through checkEmoticons, which fetches any emoticon set that has no
 * stored details before calling loadData. loadData diffs the server list against Realm, deletes
 * and writes rows, then redraws and updates badges. The presenter builds the long-click menu and
 * calls back into exit, setAlarm, setFavorite and the two sort methods. All of these share the
 * fragment's realm, adapter and mMySno.
 */
package com.norrerio.hantalk.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindArray;
import butterknife.BindInt;
import butterknife.BindView;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.event.ChatNameEvent;
import com.norrerio.hantalk.event.CreateTalkEvent;
import com.norrerio.hantalk.event.DeleteMessageEvent;
import com.norrerio.hantalk.event.LoadTalkEvent;
import com.norrerio.hantalk.event.MainTalkRefreshEvent;
import com.norrerio.hantalk.event.ModifyChatEvent;
import com.norrerio.hantalk.event.OnClickTitleEvent;
import com.norrerio.hantalk.event.RefreshTalkEvent;
import com.norrerio.hantalk.event.SendMessageSuccessEvent;
import com.norrerio.hantalk.event.TalkBadgeEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.BlossomService;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.ChatResponse;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.GetEmoticonResponse;
import com.norrerio.hantalk.network.bean.GetTalksResponse;
import com.norrerio.hantalk.network.bean.SetChatFavoriteRequest;
import com.norrerio.hantalk.network.bean.SetChatFavoriteResponse;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Emoticon;
import com.norrerio.hantalk.realm.bean.EmoticonDetails;
import com.norrerio.hantalk.realm.bean.EmoticonSub;
import com.norrerio.hantalk.realm.bean.LatestTalk;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.ui.activity.ChatNameActivity;
import com.norrerio.hantalk.ui.activity.GroupTalkSettingActivity;
import com.norrerio.hantalk.ui.activity.TalkDetailActivity;
import com.norrerio.hantalk.ui.adapter.MainTalkListAdapter;
import com.norrerio.hantalk.ui.presenter.MainTalkPresenter;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainTalkFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MainTalkPresenter.View,
        RecyclerItemClickListener.OnItemClickListener, RecyclerItemClickListener.OnItemLongClickListener {

    private static final String TAG = "MainTalkFragment";

    /**
     * Preference key for the list order: true means newest order, false means favorite talks. It
     * defaults to false, so the favorites query is used until a sort choice is saved.
     */
    public static final String KEY_TALK_NEW = "talk_new";

    /**
     * Only these two menu names get past the OnClickTitleEvent filters.
     */
    public static final String MENU_VIEW_NEW = "viewNew";
    public static final String MENU_VIEW_FAVORITE = "viewFavorite";

    @BindView(R.id.f_main_talk_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.f_main_talk_swiperefreshlayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.f_main_talk_recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.f_main_talk_rl_empty_container) RelativeLayout mRlEmptyContainer;
    /**
     * Starts as the bound resource array and is replaced on each long click by what the presenter
     * returns. That result becomes the input for the next long click.
     */
    @BindArray(R.array.long_click_main_talk_menu) String[] mLongClickMenus;
    @BindInt(R.integer.duration_vibrator) int mVibratorDuration;

    /**
     * Created in onCreateView, so it exists before notifyDataSetChanged can be reached from
     * onActivityCreated.
     */
    private MainTalkPresenter mPresenter;
    private ChatService mChatApi;
    private MainTalkListAdapter mMainTalkListAdapter;
    /**
     * The user's own sno, read once and passed into every adapter built here, including the ones
     * from the sort methods.
     */
    private String mMySno;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(R.layout.f_main_talk);
        mPresenter = new MainTalkPresenter(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must be set before loadData runs at the end of this method, since loadData calls it
        // directly.
        mChatApi = retrofit.create(ChatService.class);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // RecyclerView Setting
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener(context, mRecyclerView);
        recyclerItemClickListener.setOnItemClickListener(this);
        recyclerItemClickListener.setOnItemLongClickListener(this);
        mRecyclerView.addOnItemTouchListener(recyclerItemClickListener);
        // Adapter
        boolean flag = SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), KEY_TALK_NEW, false);
        RealmResults<Talk> talks;
        if (flag) {
            // 최신순
            talks = RealmHelper.getInstance().getTalks(realm);
        } else {
            // 관심 대화
            talks = RealmHelper.getInstance().getFavoriteTalks(realm);
        }
        // getMyInfo must return a stored user here, because getSno is called on it without a
        // check.
        mMySno = RealmHelper.getInstance().getMyInfo(realm).getSno();
        mMainTalkListAdapter = new MainTalkListAdapter(talks, mMySno);
        mRecyclerView.setAdapter(mMainTalkListAdapter);

        // 이벤트 Subscribe
        setEvents();
        // load data
        loadData();
    }

    /**
     * 이벤트 처리
     */
    private void setEvents() {
        // A true value runs a full network refresh. A false value is ignored.
        subscriptions.add(MainTalkRefreshEvent.getInstance().getObservable()
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        onRefresh();
                    }
                }, Throwable::printStackTrace));

        // Events with a null or empty chatId are dropped. The rest only redraw the list from what
        // is already in Realm.
        subscriptions.add(ModifyChatEvent.getInstance().getObservable()
                .filter(chatId -> !TextUtils.isEmpty(chatId))
                .subscribe(chatId -> {
                    Logger.d(TAG, "ModifyChatEvent: " + chatId);
                    notifyDataSetChanged();
                }, Throwable::printStackTrace));

        subscriptions.add(ChatNameEvent.getInstance().getObservable()
                .filter(chatId -> !TextUtils.isEmpty(chatId))
                .subscribe(chatId -> {
                    Logger.d(TAG, "ChatNameEvent: " + chatId);
                    notifyDataSetChanged();
                }, Throwable::printStackTrace));

        subscriptions.add(SendMessageSuccessEvent.getInstance().getObservable()
                .filter(info -> info != null)
                .subscribe(info -> {
                    if (MyApplication.isDebug) Logger.d(TAG, "SendMessageSuccessEvent: " + new Gson().toJson(info));
                    notifyDataSetChanged();
                }, Throwable::printStackTrace));

        // Skips events that repeat what is already stored. For example, if the talk's latest tid
        // is "t5" and the event carries tid "t5", nothing happens. If the talk or its latest entry
        // is not stored yet, the event passes and the list redraws.
        subscriptions.add(CreateTalkEvent.getInstance().getObservable()
                .filter(info -> info != null)
                .filter(info -> {
                    Talk talk = RealmHelper.getInstance().getTalk(realm, info.chatId);
                    LatestTalk latest = talk == null ? null : talk.getLatest();
                    return latest == null || !latest.getTid().equals(info.tid);
                })
                .subscribe(info -> {
                    if (MyApplication.isDebug) Logger.d(TAG, "CreateTalkEvent: " + new Gson().toJson(info));
                    notifyDataSetChanged();
                }, Throwable::printStackTrace));

        subscriptions.add(LoadTalkEvent.getInstance().getObservable()
                .filter(chatId -> !TextUtils.isEmpty(chatId))
                .subscribe(chatId -> {
                    Logger.d(TAG, "LoadTalkEvent: " + chatId);
                    notifyDataSetChanged();
                }, Throwable::printStackTrace));

        // Unlike the other chatId events, this one triggers a full network refresh rather than a
        // redraw.
        subscriptions.add(RefreshTalkEvent.getInstance().getObservable()
                .filter(chatId -> !TextUtils.isEmpty(chatId))
                .subscribe(chatId -> {
                    Logger.d(TAG, "RefreshTalkEvent: " + chatId);
                    onRefresh();
                }, Throwable::printStackTrace));

        // The event carries no payload, so every emission redraws.
        subscriptions.add(TalkBadgeEvent.getInstnace().getObservable()
                .subscribe(aVoid -> {
                    Logger.d(TAG, "TalkBadgeEvent: ");
                    notifyDataSetChanged();
                }, Throwable::printStackTrace));

        // Both filters together limit the switch to the two named cases, so its default branch
        // only keeps the switch complete.
        subscriptions.add(OnClickTitleEvent.getInstance().getObservable()
                .filter(menu -> !TextUtils.isEmpty(menu))
                .filter(menu -> MENU_VIEW_NEW.equals(menu) || MENU_VIEW_FAVORITE.equals(menu))
                .subscribe(menuName -> {
                    Logger.d(TAG, "OnClickTitleEvent: " + menuName);

                    switch (menuName) {
                        // onRefresh only starts asynchronous requests. The adapter is swapped
                        // right away, and the sync results show up later through
                        // notifyDataSetChanged.
                        case MENU_VIEW_NEW:
                            onRefresh();// 데이터 reload
                            getNewSort();// adapter 정렬 방식 최신순
                            break;
                        case MENU_VIEW_FAVORITE:
                            onRefresh();// 데이터 reload
                            getFavoriteSort();// adapter 정렬 방식 관심 대화 순
                            break;
                        default:
                            break;
                    }
                }, Throwable::printStackTrace));

        // Writes the removed flag onto the stored latest entry of the talk inside a transaction.
        // No redraw is triggered here.
        subscriptions.add(DeleteMessageEvent.getInstance().getObservable()
                .filter(info -> info != null)
                .subscribe(info -> {
                    if (MyApplication.isDebug) Logger.d(TAG, "DeleteMessageEvent: " + new Gson().toJson(info));
                    realm.executeTransaction(realm -> {
                        Talk talk = RealmHelper.getInstance().getTalk(realm, info.chatId);
                        LatestTalk latest = talk.getLatest();
                        latest.setRemoved(info.isRemoved);
                    });
                }, Throwable::printStackTrace));
    }

    /**
     * 이모티케이트 가져오기
     */
    private void checkEmoticons() {
        // A first pass counts the emoticons whose details are absent or hold an empty list. The
        // second pass requests exactly those same ones.
        RealmList<Emoticon> emoticons = RealmHelper.getInstance().getEmoticons(realm);

        int needLoadCount = 0;
        for (Emoticon emotion : emoticons) {
            if (emotion.getDetails() != null && !Utils.isListEmpty(emotion.getDetails().getList())) {
                // 해당 이모티케이트가 저장되어 있음. Pass~
            } else {
                // 해당 이모티케이트가 저장되어 있지 않음. 로딩이 필요.
                needLoadCount++;
            }
        }

        // When nothing is missing, the chat list loads at once. Otherwise loading waits for the
        // emoticon requests.
        if (needLoadCount > 0) {
            final int finalNeedLoadCount = needLoadCount;
            // A one-element array lets the anonymous subscribers increase a shared count that a
            // plain local variable could not be reassigned from.
            final int[] completedLoadCount = {0};

            for (Emoticon emotion : emoticons) {
                if (emotion.getDetails() != null && !Utils.isListEmpty(emotion.getDetails().getList())) {
                    // 해당 이모티케이트가 저장되어 있음. Pass~
                } else {
                    // 해당 이모티케이트가 저장되어 있지 않음. 로딩!!
                    final String title = emotion.getTitle();
                    // One request is made per missing title, each bound to the fragment's
                    // lifecycle.
                    BlossomService api = retrofit.create(BlossomService.class);
                    api.getEmoticons(title)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RetrofitSubscriber<GetEmoticonResponse>() {
                                @Override
                                public void onSuccess(GetEmoticonResponse response) {
                                    // Only successes are counted. With three missing sets,
                                    // loadData runs after the third success. Results are delivered
                                    // on the main thread, so the increments do not interleave.
                                    completedLoadCount[0]++;
                                    realm.executeTransaction(realm -> {
                                        Emoticon emoticon = RealmHelper.getInstance().getEmoticon(realm, title);
                                        EmoticonDetails details = realm.createObject(EmoticonDetails.class);
                                        details.setDate(response.data.getDate());
                                        RealmList<EmoticonSub> list = new RealmList<>();
                                        for (EmoticonSub item : response.data.getList()) {
                                            // An existing sub-entry for this title and name is
                                            // reused, and a new one is created only when none is
                                            // found. In both cases title and file are overwritten
                                            // from the response.
                                            EmoticonSub emoticonSub = RealmHelper.getInstance().getEmoticonSubByTitle(realm, title, item.getName());
                                            if (emoticonSub == null) {
                                                emoticonSub = realm.createObject(EmoticonSub.class);
                                                emoticonSub.setName(item.getName());
                                            }
                                            emoticonSub.setTitle(title);
                                            emoticonSub.setFile(item.getFile());
                                            list.add(emoticonSub);
                                        }
                                        details.setList(list);
                                        realm.copyToRealmOrUpdate(emoticon);
                                        emoticon.setDetails(details);

                                        // This check sits inside the transaction of the success
                                        // that completes the count, so loadData starts from the
                                        // last emoticon write.
                                        if (finalNeedLoadCount == completedLoadCount[0]) {
                                            // 이모티케이트 로딩 완료
                                            loadData();
                                        }
                                    });
                                }

                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    // A failure only stops the spinner. It does not count toward
                                    // finalNeedLoadCount.
                                    hideLoading();
                                }
                            });
                }
            }
        } else {
            // 이모티케이드 로딩 완료
            loadData();
        }
    }

    /**
     * 데이터 로딩
     */
    @Override
    public void loadData() {
        Logger.d(TAG, "뱃지 loadData()");
        mChatApi.getChats()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetTalksResponse>() {

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetTalksResponse response) {
                        // Both lists are indexed by chatId. If a chatId appears twice, the later
                        // row wins in the map.
                        RealmList<Talk> serverTalks = response.data.list;// 서버
                        HashMap<String, Talk> mapServerTalks = new HashMap<>();
                        for (Talk talk : serverTalks) {
                            mapServerTalks.put(talk.getChatId(), talk);
                        }

                        RealmResults<Talk> localTalks = RealmHelper.getInstance().getTalks(realm);// 단말
                        HashMap<String, Talk> mapLocalTalks = new HashMap<>();
                        for (Talk talk : localTalks) {
                            mapLocalTalks.put(talk.getChatId(), talk);
                        }

                        final ArrayList<String> removalTalks = new ArrayList<>();
                        final RealmList<Talk> insertTalks = new RealmList<>();

                        // 1. 채팅 데이터 수신 실패
                        if (Utils.isListEmpty(serverTalks)) {
                            for (Talk talk : localTalks) {
                                String chatId = talk.getChatId();
                                removalTalks.add(chatId);
                            }
                        }
                        // 2. 채팅 데이터는 있지만 맵핑 실패한 데이터가 있는지 검사.
                        else if (Utils.isListEmpty(localTalks)) {
                            insertTalks.addAll(serverTalks);
                        } else {
                            // A general diff. If local holds {A,B} and the server sends {B,C}, A
                            // is removed and C is inserted; B is updated later by
                            // copyToRealmOrUpdate.
                            for (Talk talk : localTalks) {
                                String chatId = talk.getChatId();
                                Talk serverTalk = mapServerTalks.get(chatId);
                                if (serverTalk == null) {
                                    removalTalks.add(chatId);
                                }
                            }

                            for (Talk talk : serverTalks) {
                                String chatId = talk.getChatId();
                                Talk localTalk = mapLocalTalks.get(chatId);
                                if (localTalk == null) {
                                    insertTalks.add(talk);
                                }
                            }
                        }

                        // 삭제
                        realm.executeTransaction(realm -> {
                            for (String chatId : removalTalks) {
                                Talk result = RealmHelper.getInstance().getTalk(realm, chatId);
                                result.deleteFromRealm();
                            }
                        });

                        // 추가, 갱신 데이터처리
                        realm.executeTransactionAsync(realm -> {
                            // Insert & Update
                            realm.insertOrUpdate(insertTalks);
                            // All server talks are written again, so rows present on both sides
                            // get the server's current values.
                            realm.copyToRealmOrUpdate(serverTalks);
                        }, () -> {
                            notifyDataSetChanged();
                            // 배지 View 갱신
                            TalkBadgeEvent.getInstnace().sendEvent();
                            // 리스트 전체 haschat 값 동기화
                            RealmHelper.getInstance().updateBadge(realm);
                            // 로딩 종료
                            hideLoading();
                        });
                    }
                });
    }

    /**
     * Clearing the recycled pool stops old row views from being reused after a full reload. The
     * new item count is then handed to the presenter's checkData.
     */
    final void notifyDataSetChanged() {
        mRecyclerView.getRecycledViewPool().clear();
        mMainTalkListAdapter.notifyDataSetChanged();
        mPresenter.checkData(mMainTalkListAdapter.getItemCount());
    }

    /**
     * Animates the single change first. The posted full redraw and count check run after the
     * current layout pass.
     */
    private void notifyItemInserted(int position) {
        mMainTalkListAdapter.notifyItemInserted(position);
        mRecyclerView.post(() -> {
            mMainTalkListAdapter.notifyDataSetChanged();
            mPresenter.checkData(mMainTalkListAdapter.getItemCount());
        });
    }

    private void notifyItemRemoved(int position) {
        mMainTalkListAdapter.notifyItemRemoved(position);
        mRecyclerView.post(() -> {
            mMainTalkListAdapter.notifyDataSetChanged();
            mPresenter.checkData(mMainTalkListAdapter.getItemCount());
        });
    }

    /**
     * Does nothing if the talk is already gone, so it can be called for talks the server reports
     * as already deleted.
     */
    private void deleteLocalTalk(String chatId) {
        // Local 삭제
        realm.executeTransaction(realm -> {
            Talk talk = RealmHelper.getInstance().getTalk(realm, chatId);
            if (talk != null) {
                talk.deleteFromRealm();
            }
        });
    }

    /**
     * 대화 exit
     */
    private void exit(String chatId, int position) {
        // Server request
        mChatApi.exit(chatId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<ChatResponse>() {

                    @Override
                    public void onSuccess(ChatResponse response) {
                        // The local row is removed before notifyItemRemoved so the adapter count
                        // already matches the animation at that position.
                        deleteLocalTalk(chatId);

                        notifyItemRemoved(position);

                        // 배지 View 갱신
                        TalkBadgeEvent.getInstnace().sendEvent();
                        // 리스트 전체 haschat 값 동기화
                        RealmHelper.getInstance().updateBadge(realm);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // These two codes mean the server no longer has the user in this chat, so
                        // the local row is dropped as on success. Every error, including these
                        // two, shows the server's message.
                        switch (errorCode) {
                            case "NOT_FOUND_CHAT":
                            case "NOT_JOINED_USER_CHAT":
                                // 이미 삭제 되었음.
                                deleteLocalTalk(chatId);
                                notifyItemRemoved(position);
                                break;
                        }
                        showToast(errorMessage);
                    }
                });
    }

    /**
     * Every refresh path passes through the emoticon check, so the chat list is fetched only after
     * the missing emoticon sets are stored.
     */
    @Override
    public void onRefresh() {
        checkEmoticons();
    }

    @Override
    public void onResume() {
        // Resuming always starts a refresh, in addition to the load already started in
        // onActivityCreated.
        super.onResume();
        onRefresh();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading() {
        // Posted to the view's queue, so the state change is applied on the UI thread after any
        // pending work on that view.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }

    @Override
    public void setEmptyViewVisible() {
        // Shows the empty container in place of the list. setEmptyViewInvisible below swaps them
        // back.
        mRecyclerView.setVisibility(View.GONE);
        mRlEmptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEmptyViewInvisible() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mRlEmptyContainer.setVisibility(View.GONE);
    }

    @Override
    public void startGroupTalkSettingActivity(String chatId) {
        // isCreateGroup is always true from this entry point.
        Intent intent = new Intent(context, GroupTalkSettingActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("isCreateGroup", true);
        startActivity(intent);
    }

    @Override
    public void startChatNameActivity(String chatId) {
        Intent intent = new Intent(context, ChatNameActivity.class);
        intent.putExtra("chatId", chatId);
        startActivity(intent);
    }

    @Override
    public void showExitDialog(String chatId, int position) {
        // Only the confirm button acts. It calls exit with the same chatId and position.
        new AlertDialog.Builder(context)
                .setMessage(R.string.dialog_chat_exit_message)
                .setPositiveButton(R.string.confirm, (dialog, which) -> exit(chatId, position))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    @Override
    public void moveScrollTop() {
        // Guards against a call after the view fields have been cleared by unbinding.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void getFavoriteSort() {
        // A new adapter replaces the old one rather than changing its data. Saving false makes the
        // next onActivityCreated open the favorites query as well.
        RealmResults<Talk> favoriteTalks = RealmHelper.getInstance().getFavoriteTalks(realm);
        mMainTalkListAdapter = new MainTalkListAdapter(favoriteTalks, mMySno);
        mRecyclerView.setAdapter(mMainTalkListAdapter);
        notifyDataSetChanged();

        SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), KEY_TALK_NEW, false);
    }

    @Override
    public void getNewSort() {
        // Same as getFavoriteSort, but with all talks, and true is saved for the next start.
        RealmResults<Talk> talks = RealmHelper.getInstance().getTalks(realm);
        mMainTalkListAdapter = new MainTalkListAdapter(talks, mMySno);
        mRecyclerView.setAdapter(mMainTalkListAdapter);
        notifyDataSetChanged();

        SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), KEY_TALK_NEW, true);
    }

    @Override
    public void setAlarm(String chatId, SetNoticeRequest request, int position) {
        // The notice flag is stored only once the server confirms it, and the row then redraws
        // with the new value; a failure leaves it as it is. FIND_USER_INFO_FAILURE also logs the
        // user out.
        UserService userApi = retrofit.create(UserService.class);
        userApi.setChatNotice(chatId, request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        realm.executeTransaction(realm -> {
                            Talk talk = RealmHelper.getInstance().getTalk(realm, chatId);
                            if (talk != null) {
                                talk.setMobileNotice(request.notice);
                            }
                        });
                        // Only the tapped row is redrawn. The toast text follows the requested
                        // value, not the response.
                        mMainTalkListAdapter.notifyItemChanged(position);
                        showToast(getString(request.notice ? R.string.message_add_chat_alarm : R.string.message_remove_chat_alarm));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (TextUtils.equals("FIND_USER_INFO_FAILURE", errorCode)) {
                            forceLogout();
                        }
                    }
                });
        // Logged right after subscribing, so it appears before the server answers.
        if (MyApplication.isDebug) Logger.d(TAG, "setAlarm: " + new Gson().toJson(request));
    }

    @Override
    public void setFavorite(String chatId, SetChatFavoriteRequest request, int position) {
        // The favorite flag is stored the same way, only once the server accepts it.
        mChatApi.setFavorite(chatId, request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<SetChatFavoriteResponse>() {
                    @Override
                    public void onSuccess(SetChatFavoriteResponse response) {
                        realm.executeTransaction(realm -> {
                            Talk talk = RealmHelper.getInstance().getTalk(realm, chatId);
                            if (talk != null) {
                                talk.setFavorite(request.isFavorite);
                            }
                        });
                        // A full redraw follows because the favorite flag can change which rows a
                        // favorites query holds. The toast follows response.data, not the request.
                        notifyDataSetChanged();
                        showToast(getString(response.data.isFavorite ? R.string.message_add_chat_favorite : R.string.message_remove_chat_favorite));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Nothing was stored, so the list has nothing to undo.
                    }
                });
        // Also logged at subscribe time, ahead of the reply.
        if (MyApplication.isDebug) Logger.d(TAG, "serFavorite: " + new Gson().toJson(request));
    }

    /**************************
     * Listener
     **************************/

    @Override
    public void onItemClick(View view, int position) {
        // Taps are ignored while the refresh spinner is showing. A null item at that position is
        // also ignored.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            Talk item = mMainTalkListAdapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(context, TalkDetailActivity.class);
                // If a TalkDetailActivity is already in the task, the activities above it are
                // cleared and that instance receives the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("chatId", item.getChatId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            Talk item = mMainTalkListAdapter.getItem(position);
            if (item != null) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(mVibratorDuration);// 진동
                // The presenter builds the menu from the item and the previous array. The result
                // is stored back into the field for the next long click.
                mLongClickMenus = mPresenter.buildLongClickMenu(item, mLongClickMenus);
                new AlertDialog.Builder(context)
                        .setItems(mLongClickMenus, (dialog, which) -> {
                            // The chosen index is passed with the same item and position, and the
                            // presenter calls back into methods such as exit, setAlarm or
                            // setFavorite.
                            mPresenter.onClickChattingMenu(which, item, position);
                        })
                        .show();
            }
        }
    }

}
