/*
 * Shows the user's groups in a three-column grid with pull-to-refresh, starting from a serialized
 * list in the fragment arguments and then kept current by app-wide event streams. onCreateView
 * must run first to create the list and presenter; onActivityCreated then builds the adapter
 * around the current user's record and subscribes to the events. The data lives in two places,
 * mGroupList and the adapter's contents, and each event handler updates one or both before
 * redrawing. Refreshing swaps in an empty adapter and fetches the list from the server, toggling
 * the spinner and broadcasting the refresh state around the request. Item taps go to the
 * presenter, and the start methods open a group or the create-group screen.
 */
package com.norrerio.hantalk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.AllGroupBadgesEvent;
import com.norrerio.hantalk.event.DeleteGroupEvent;
import com.norrerio.hantalk.event.GroupAlarmSettingEvent;
import com.norrerio.hantalk.event.GroupBadgeEvent;
import com.norrerio.hantalk.event.GroupListEvent;
import com.norrerio.hantalk.event.ModifyGroupEvent;
import com.norrerio.hantalk.event.ModifyHashTagsEvent;
import com.norrerio.hantalk.event.NewGroupEvent;
import com.norrerio.hantalk.event.RefreshingWithEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.bean.GetGroupListResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.activity.GroupActivity;
import com.norrerio.hantalk.ui.activity.NewGroupActivity;
import com.norrerio.hantalk.ui.adapter.WithGroupListAdapter;
import com.norrerio.hantalk.ui.presenter.WithGroupPresenter;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WithGroupFragment extends BaseFragment
		implements SwipeRefreshLayout.OnRefreshListener, WithGroupPresenter.View, RecyclerItemClickListener.OnItemClickListener {

	private static final String TAG = "WithGroupFragment";

	@BindView(R.id.f_with_group_swiperefreshlayout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.f_with_group_rv_list)
	RecyclerView mRecyclerView;

	/**
	 * Starts as the arguments' list or an empty list, is replaced whole by GroupListEvent, and is
	 * the list handed to GroupActivity.
	 */
	private ArrayList<GroupInfo> mGroupList;
	private WithGroupPresenter mPresenter;
	private WithGroupListAdapter mWithGroupListAdapter;
	/**
	 * Current user's record read from Realm in onActivityCreated; each adapter is built with it.
	 */
	private Member mMyInfo;
	private GroupService mGroupService;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Starts empty so the adapter and the handlers never see null when the arguments or their
		// list are absent.
		mGroupList = new ArrayList<>();

		Bundle arguments = getArguments();
		if (arguments != null) {
			ArrayList<GroupInfo> groupList = (ArrayList<GroupInfo>) arguments.getSerializable("groupList");
			if (groupList != null) {
				mGroupList = groupList;
			}
		}

		View inflate = inflate(R.layout.f_with_group);
		mPresenter = new WithGroupPresenter(this);
		return inflate;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Created here, so loadData must not run before onActivityCreated.
		mGroupService = retrofit.create(GroupService.class);

		// 내 정보 가져오기
		mMyInfo = RealmHelper.getInstance().getMyInfo(realm);

		mSwipeRefreshLayout.setOnRefreshListener(this);

		// Taps on grid items are routed through this touch listener back to onItemClick.
		RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener(activity, mRecyclerView);
		recyclerItemClickListener.setOnItemClickListener(this);
		mRecyclerView.addOnItemTouchListener(recyclerItemClickListener);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
		mWithGroupListAdapter = new WithGroupListAdapter(mMyInfo);
		// The adapter is filled only from mGroupList at setup, and no request is made here, so the
		// grid shows the arguments' list until a refresh or an event arrives.
		mWithGroupListAdapter.addAll(mGroupList);
		mRecyclerView.setAdapter(mWithGroupListAdapter);

		// 이벤트
		setEvent();
	}

	/**
	 * 이벤트
	 */
	private void setEvent() {
		// Each subscription is kept in subscriptions and ends at fragment DESTROY. Every stream
		// except AllGroupBadgesEvent drops null payloads, and errors are printed rather than
		// rethrown.
		subscriptions.add(GroupListEvent.getInstance().getObservable()
				.compose(bindUntilEvent(FragmentEvent.DESTROY))
				.filter(straight -> straight != null)
				.subscribe(straights -> {
					if (MyApplication.isDebug) Logger.d(TAG, "WithGroupFragment GroupListEvent: " + new Gson().toJson(straights));
					mGroupList = straights;
					// A new adapter replaces the old one, so earlier items are discarded rather
					// than added to; the received list also becomes mGroupList.
					mWithGroupListAdapter = new WithGroupListAdapter(mMyInfo);
					mRecyclerView.setAdapter(mWithGroupListAdapter);
					mWithGroupListAdapter.addAll(straights);
					mWithGroupListAdapter.notifyDataSetChanged();
				}, Throwable::printStackTrace));

		subscriptions.add(DeleteGroupEvent.getInstance().getObservable()
				.compose(bindUntilEvent(FragmentEvent.DESTROY))
				.filter(straight -> straight != null)
				.subscribe(straight -> {
					Logger.d(TAG, "DeleteGroupEvent: " + straight);

					// The item is looked up with the payload before the adapter removes it, so
					// that the same object can also be taken out of mGroupList.
					GroupInfo item = mWithGroupListAdapter.getItem(straight);
					mGroupList.remove(item);
					mWithGroupListAdapter.remove(straight);
					mWithGroupListAdapter.notifyDataSetChanged();
				}, Throwable::printStackTrace));

		subscriptions.add(NewGroupEvent.getInstance().getObservable()
				.compose(bindUntilEvent(FragmentEvent.DESTROY))
				.filter(straight -> straight != null)
				.subscribe(straight -> {
					if (MyApplication.isDebug) Logger.d(TAG, "NewGroupEvent: " + new Gson().toJson(straight));
					// Rebuilds the adapter from mGroupList; the event payload itself is only
					// logged.
					mWithGroupListAdapter = new WithGroupListAdapter(mMyInfo);
					mRecyclerView.setAdapter(mWithGroupListAdapter);
					mWithGroupListAdapter.addAll(mGroupList);
					mWithGroupListAdapter.notifyDataSetChanged();
				}, Throwable::printStackTrace));

		subscriptions.add(ModifyHashTagsEvent.getInstance().getObservable()
				.compose(bindUntilEvent(FragmentEvent.DESTROY))
				.filter(straight -> straight != null)
				.subscribe(straight -> {
					if (MyApplication.isDebug) Logger.d(TAG, "ModifyHashTagsEvent: " + new Gson().toJson(straight.hashes));

					// Updates the first group with a matching id in mGroupList, then the adapter's
					// item for that id. Both are set because after a fetch the two lists can hold
					// different objects.
					for (GroupInfo groupInfo : mGroupList) {
						if (straight.groupId.equals(groupInfo.groupId)) {
							groupInfo.hashes = straight.hashes;
							break;
						}
					}

					GroupInfo item = mWithGroupListAdapter.getItem(straight.groupId);
					item.hashes = straight.hashes;
				}, Throwable::printStackTrace));

		subscriptions.add(GroupAlarmSettingEvent.getInstance().getObservable()
				.compose(bindUntilEvent(FragmentEvent.DESTROY))
				.filter(straight -> straight != null)
				.subscribe(straight -> {
					if (MyApplication.isDebug) Logger.d(TAG, "GroupAlarmSettingEvent: " + new Gson().toJson(straight));

					// Copies the three notice flags onto the first group in mGroupList with the
					// same id; the adapter is left alone.
					for (GroupInfo groupInfo : mGroupList) {
						if (straight.groupId.equals(groupInfo.groupId)) {
							groupInfo.feedNotice = straight.feedNotice;
							groupInfo.commentNotice = straight.commentNotice;
							groupInfo.mentionNotice = straight.mentionNotice;
							break;
						}
					}
				}, Throwable::printStackTrace));

		subscriptions.add(GroupBadgeEvent.getInstance().getObservable()
				.compose(bindUntilEvent(FragmentEvent.DESTROY))
				.filter(straight -> straight != null)
				.subscribe(straight -> {
					Logger.d(TAG, "GroupBadgeEvent: " + straight);

					// Sets the badge count on the adapter's item with that id and redraws the
					// grid.
					GroupInfo item = mWithGroupListAdapter.getItem(straight.getGroupId());
					item.badges = straight.getBadges();
					mWithGroupListAdapter.notifyDataSetChanged();
				}, Throwable::printStackTrace));

		subscriptions.add(AllGroupBadgesEvent.getInstance().getObservable()
				.compose(bindUntilEvent(FragmentEvent.DESTROY))
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void straight) {
						Logger.d(TAG, "AllGroupBadgesEvent: ");

						// Sets the badge count of every group the adapter holds to zero; this
						// stream carries no payload, so it has no null filter.
						for (GroupInfo groupInfo : mWithGroupListAdapter.getGroups()) {
							groupInfo.badges = 0;
						}
						mWithGroupListAdapter.notifyDataSetChanged();
					}
				}, Throwable::printStackTrace));

		subscriptions.add(ModifyGroupEvent.getInstance().getObservable()
				.compose(bindUntilEvent(FragmentEvent.DESTROY))
				.filter(straight -> straight != null)
				.subscribe(straight -> {
					if (MyApplication.isDebug) Logger.d(TAG, "ModifyGroupEvent: " + new Gson().toJson(straight));

					// Name, picture and feed notice flag go to the first matching group in
					// mGroupList, and then the grid is redrawn.
					for (GroupInfo groupInfo : mGroupList) {
						if (straight.groupId.equals(groupInfo.groupId)) {
							groupInfo.name = straight.name;
							groupInfo.profile_pic = straight.profile_pic;
							groupInfo.feedNotice = straight.feedNotice;
							break;
						}
					}
					mWithGroupListAdapter.notifyDataSetChanged();

				}, Throwable::printStackTrace));
	}

	/**
	 * 로딩
	 */
	@Override
	public void showLoading() {
		// Broadcasts the refresh state to other listeners, and posts setRefreshing to the layout's
		// message queue instead of calling it inline.
		RefreshingWithEvent.getInstance().sendEvent(true);
		mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
	}

	/**
	 * 로딩 해제
	 */
	@Override
	public void hideLoading() {
		RefreshingWithEvent.getInstance().sendEvent(false);
		mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
	}

	/**
	 * 토스트
	 */
	@Override
	public void showToast(String msg) {
		ToastUtils.show(msg);
	}

	/**
	 * 스크롤 최상단으로 이동
	 */
	@Override
	public void moveScrollTop() {
		// Guards against a call made before the views are bound or after they are cleared.
		if (mRecyclerView != null) {
			mRecyclerView.smoothScrollToPosition(0);
		}
	}

	@Override
	public void loadData() {
		showLoading();

		// The request runs on a new thread and its result comes back on the main thread, so the
		// adapter and views are only touched there.
		mGroupService.getGroupList()
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RetrofitSubscriber<GetGroupListResponse>() {
					@Override
					public void onError(String code, String message) {
						// On failure only the spinner stops, and the grid keeps whatever the
						// adapter already held.
						hideLoading();
					}

					@Override
					public void onSuccess(GetGroupListResponse data) {
						ArrayList<GroupInfo> groupInfoList = data.data.list;
						// An empty result leaves the adapter unchanged but is still published
						// below.
						if (groupInfoList.size() > 0) {
							mWithGroupListAdapter.addAll(groupInfoList);
							mWithGroupListAdapter.notifyDataSetChanged();
						}

						// Publishes the fetched list to GroupListEvent, even when it is empty.
						GroupListEvent.getInstance().setGroupList(groupInfoList);

						hideLoading();
					}
				});
	}

	@Override
	public void setEmptyViewVisible() {

	}

	@Override
	public void setEmptyViewInvisible() {

	}

	@Override
	public void startNewGroup() {
		Intent newGroupIntent = new Intent(activity, NewGroupActivity.class);
		startActivity(newGroupIntent);
	}

	@Override
	public void startGroupMain(GroupInfo item, int position) {
		Intent intent = new Intent(activity, GroupActivity.class);
		// The tapped group's id, name and home flag go along with the fragment's whole mGroupList.
		intent.putExtra("groupId", item.groupId);
		intent.putExtra("groupName", item.name);
		intent.putExtra("isMyHome", item.isMyRoom);
		intent.putExtra("groupList", mGroupList);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Swaps in an empty adapter before fetching, so the fetched items replace the old ones
		// instead of being added after them.
		mWithGroupListAdapter = new WithGroupListAdapter(mMyInfo);
		mRecyclerView.setAdapter(mWithGroupListAdapter);
		loadData();
	}

	@Override
	public void onItemClick(View childView, int position) {
		// Taps are ignored while refreshing, when the adapter may be empty or still filling.
		if (!mSwipeRefreshLayout.isRefreshing()) {
			GroupInfo item = mWithGroupListAdapter.getItem(position);
			// Passes the position, the adapter's current item count and the tapped item to the
			// presenter.
			mPresenter.onGroupClick(position, mWithGroupListAdapter.getItemCount(), item);
		}
	}
}
