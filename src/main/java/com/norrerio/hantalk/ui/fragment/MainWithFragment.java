/*
 * Hosts a two-tab screen that swaps a newsfeed child or a group child into a container, with the
 * buttons' selected state marking the active tab. After the activity is created it fetches the
 * group list on a new thread and publishes it through GroupListEvent. Its own subscription to that
 * event stores the list, and other events add, remove or edit entries in place or trigger a
 * refetch. Tab switches are ignored while RefreshingWithEvent reports refreshing, and each switch
 * hands the current list to the child as a "groupList" argument.
 */
package com.norrerio.hantalk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.DeleteGroupEvent;
import com.norrerio.hantalk.event.GroupListEvent;
import com.norrerio.hantalk.event.ModifyHashTagsEvent;
import com.norrerio.hantalk.event.NewGroupEvent;
import com.norrerio.hantalk.event.OrderGroupEvent;
import com.norrerio.hantalk.event.RefreshingWithEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.bean.GetGroupListResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.ui.activity.MainActivity;
import com.norrerio.hantalk.ui.presenter.MainWithPresenter;
import com.norrerio.hantalk.util.Logger;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainWithFragment extends BaseFragment implements MainWithPresenter.View {

	private final static String TAG = "MainWithFragment";
	
	@BindView(R.id.f_main_with_btn_newsfeed)
	Button mBtnNewsfeed;
	
	@BindView(R.id.f_main_with_btn_group)
	Button mBtnGroup;
	
	private WithNewsfeedFragment mNewsfeedFragment;
	private WithGroupFragment mGroupFragment;
	
	/**
	 * Static, so it is shared by every instance; moveScrollTop forwards to it, and onDestroyView
	 * clears it only when it still points at one of this instance's children.
	 */
	public static BaseFragment mCurrentFragment;
	private boolean mIsRefreshing;
	private GroupService mGroupService;

	private ArrayList<GroupInfo> mGroupList;
	
	@Override
	public void setEmptyViewInvisible() {}

	@Override
	public void setEmptyViewVisible() {}

	@Override
	public void showLoading() {}

	@Override
	public void hideLoading() {}

	@Override
	public void onRefresh() {}

	@Override
	public void showToast(String message) {}
	
	/**
	 * The result is not stored here: onSuccess publishes it, and the GroupListEvent subscription
	 * from setEvent assigns mGroupList.
	 */
	@Override
	public void loadData() {
		mGroupService
				.getGroupList()
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RetrofitSubscriber<GetGroupListResponse>() {
					@Override
					public void onError(String errorType, String message) {
						hideLoading();
					}

					@Override
					public void onSuccess(GetGroupListResponse result) {
						GroupListEvent.getInstance().setGroupList(result.data.list);
					}
				});
	}
	
	@Override
    public void moveScrollTop() {
        if (mCurrentFragment != null) {
            mCurrentFragment.moveScrollTop();
        }
    }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mCurrentFragment == mNewsfeedFragment || mCurrentFragment == mGroupFragment) {
			mCurrentFragment = null;
		}
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// retrofit comes from BaseFragment; the service must exist before loadData runs below.
		mGroupService = retrofit.create(GroupService.class);
		
		mCurrentFragment = mNewsfeedFragment;
		
		// Subscriptions are registered before loadData so the list published by the fetch is
		// received.
		setEvent();
		
		mBtnNewsfeed.setSelected(true);
		mBtnGroup.setSelected(false);
		
		// mGroupList may still be null here, so the newsfeed child can start with a null groupList
		// argument.
		replaceFragment(mCurrentFragment);
		loadData();
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflate(R.layout.f_main_with);
		
		// Both children are created once per view creation and reused on every tab switch.
		mNewsfeedFragment = new WithNewsfeedFragment();
		mGroupFragment = new WithGroupFragment();
		
		return view;
	}
	
	@OnClick(R.id.f_main_with_btn_newsfeed)
	public void onClickNewsfeed() {
		
		if (mIsRefreshing) {
			return;
		}
		
		mCurrentFragment = mNewsfeedFragment;
		
		mBtnNewsfeed.setSelected(true);
		mBtnGroup.setSelected(false);

		// Replacing only when hidden avoids recommitting the same fragment when its tab is tapped
		// again.
		if (!mNewsfeedFragment.isVisible()) {
			replaceFragment(mCurrentFragment);
		}
	}
	
	@OnClick(R.id.f_main_with_btn_group)
	public void onClickGroup() {
		
		if (mIsRefreshing) {
			return;
		}
		
		mCurrentFragment = mGroupFragment;
		
		mBtnNewsfeed.setSelected(false);
		mBtnGroup.setSelected(true);

		if (!mGroupFragment.isVisible()) {
			replaceFragment(mCurrentFragment);
		}
	}
	
	private void replaceFragment(Fragment fragment) {
		// Each switch sets fresh arguments holding mGroupList as it is at that moment.
		Bundle bundle = new Bundle();
		bundle.putSerializable("groupList", mGroupList);
		fragment.setArguments(bundle);
		
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.f_main_with_fl_fragment_container, fragment);
		transaction.commit();

		((MainActivity)activity).onWithFragmentChanged();
	}
	
	private void setEvent() {
		subscriptions.add(GroupListEvent.getInstance().getObservable()
				.filter(groups -> groups != null)
				.subscribe(groups -> {
					if (MyApplication.isDebug) {
						Logger.d(TAG, "GroupListEvent: " + new Gson().toJson(groups));
					}
					
					mGroupList = groups;
				}, Throwable::printStackTrace));
		
		subscriptions.add(OrderGroupEvent.getInstance().getObservable()
				.filter(orders -> orders != null)
				.subscribe(orders -> {
					if (MyApplication.isDebug) {
						Logger.d(TAG, "OrderGroupEvent: " + new Gson().toJson(orders));
					}
					
					// A reorder is not applied locally; the whole list is fetched again and
					// republished.
					loadData();
				}, Throwable::printStackTrace));
		
		subscriptions.add(DeleteGroupEvent.getInstance().getObservable()
				.filter(groupId -> groupId != null)
				.subscribe(groupId -> {
					Logger.d(TAG, "DeleteGroupEvent: " + groupId);
					
					// Only the first entry with a matching groupId is removed; breaking right
					// after remove stops the for-each iterator from advancing over the changed
					// list.
					if (mGroupList == null) return;
					for (GroupInfo info : mGroupList) {
						if (groupId.equals(info.groupId)) {
							mGroupList.remove(info);
							break;
						}
					}
				}, Throwable::printStackTrace));
		
		subscriptions.add(NewGroupEvent.getInstance().getObservable()
				.filter(groupInfo -> groupInfo != null)
				.subscribe(groupInfo -> {
					if (MyApplication.isDebug) {
						Logger.d(TAG, "NewGroupEvent: " + new Gson().toJson(groupInfo));
					}
					
					// A new group is dropped if no list has arrived yet.
					if (mGroupList != null) {
						mGroupList.add(groupInfo);
					}
					
				}, Throwable::printStackTrace));
		
		subscriptions.add(ModifyHashTagsEvent.getInstance().getObservable()
				.filter(groupInfo -> groupInfo != null)
				.subscribe(groupInfo -> {
					
					if (MyApplication.isDebug) {
						Logger.d(TAG, "ModifyHashTagsEvent: " + new Gson().toJson(groupInfo.hashes));
					}
					
					if (mGroupList == null) return;
					for (GroupInfo origin : mGroupList) {
						if (groupInfo.groupId.equals(origin.groupId)) {
							// Only the hashes of the first matching entry are replaced; its other
							// fields keep their values.
							origin.hashes = groupInfo.hashes;
							break;
						}
					}
					
				}, Throwable::printStackTrace));
		
		subscriptions.add(RefreshingWithEvent.getInstance().getObservable()
				.subscribe(isRefreshing -> {
					Logger.d(TAG, "RefreshingWithEvent: " + isRefreshing);
					
					// Both click handlers read this flag to ignore tab switches during a refresh.
					mIsRefreshing = isRefreshing;
					
				}, Throwable::printStackTrace));
	}
}
