/*
 * Shows the user's favorite members in a three-column grid with a search box that filters them.
 * onCreate builds the action bar, search view and adapter, fetches the list over the network, then
 * subscribes to order, add and delete events that rewrite the list until the activity is
 * destroyed. Query text is handed to the presenter, and searchKeyword and showFavoriteUserList are
 * the View callbacks that refill the adapter. mFavoriteUserList holds the full list,
 * mFavoriteSearchUserList the current matches, and the adapter is cleared and refilled with one of
 * them. Opening the edit screen hides this screen's content, and onResume shows it again.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.FavoriteAddEvent;
import com.norrerio.hantalk.event.FavoriteDeleteEvent;
import com.norrerio.hantalk.event.FavoriteOrderEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.GetUserListResponse;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.adapter.FavoriteAdapter;
import com.norrerio.hantalk.ui.presenter.FavoritePresenter;
import com.norrerio.hantalk.util.HangleUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.Utils;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoriteActivity extends BaseActivity implements FavoritePresenter.View {
	
	private static final String TAG = FavoriteActivity.class.getSimpleName();
	
	/**
	 * Intent extra key under which the full favorites list is passed to the edit screen.
	 */
	public static final String EXTRA_FAVORITE_LIST = "favoriteList";
	
	private static final int SPAN_COUNT = 3;
	
	@BindView(R.id.a_favorite_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;
	@BindView(R.id.a_favorite_sv_search) SearchView mSearchView;
	@BindView(R.id.a_favorite_rv_list) RecyclerView mRecyclerView;
	
	private UserService mUserApi;
	private FavoritePresenter mPresenter;
	
	private FavoriteAdapter mAdapter;
	
	/**
	 * Full favorites list. It stays null until the first fetch succeeds or an order or add event
	 * arrives, and search and event handlers read it directly.
	 */
	ArrayList<Member> mFavoriteUserList;
	/**
	 * Matches for the current query, rebuilt by searchKeyword; initSearchList clears it together
	 * with the adapter.
	 */
	private ArrayList<Member> mFavoriteSearchUserList;
	
	@Override
	protected String getActivityName() {
		return TAG;
	}
	
	@Override
	public void finishActivity() {
		finish();
	}
	
	@Override
	public void showLoading() {
	
	}
	
	@Override
	public void hideLoading() {
	
	}
	
	@Override
	public void showToast(String msg) {
	
	}
	
	@Override
	public void initActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.m_favorite);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.translucent_black5)));
		
		View customView = actionBar.getCustomView();
		TextView textViewEdit = ButterKnife.findById(customView, R.id.m_favorite_tv_edit);
		LinearLayout linearLayoutSearch = ButterKnife.findById(customView, R.id.m_favorite_ll_search);
		
		// The list is passed as it stands and may be null if no fetch or event has filled it yet.
		// The screen is then hidden rather than finished, so onResume can show it again on return.
		textViewEdit.setOnClickListener(v -> {
			Intent intent = new Intent(this, FavoriteEditActivity.class);
			intent.putExtra(EXTRA_FAVORITE_LIST, mFavoriteUserList);
			startActivity(intent);
			hideFavoriteActivity();
		});
		
		linearLayoutSearch.setOnClickListener(v -> {
			startActivity(new Intent(this, OrganizationChartDetailActivity.class));
		});
	}
	
	@Override
	public void initSearchList() {
		// Both must be cleared so the next addAll starts from empty; the search list is created in
		// onCreate before anything can call this.
		mFavoriteSearchUserList.clear();
		mAdapter.clear();
	}
	
	@Override
	public void initSearchView() {
		TextView searchTextView = ButterKnife.findById(mSearchView, R.id.search_src_text);
		mSearchView.findViewById(R.id.search_plate).setBackgroundColor(Color.TRANSPARENT);
		searchTextView.setHintTextColor(ContextCompat.getColor(this, R.color.gray6));
		searchTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
		
		mSearchView.setQueryHint(getString(R.string.organization_chart));
		// Expanding keeps the field open instead of showing only an icon; clearing focus right
		// after keeps the keyboard from opening on launch.
		mSearchView.onActionViewExpanded();
		mSearchView.clearFocus();

		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String s) {
				mSearchView.clearFocus();
				return false;
			}
			
			@Override
			public boolean onQueryTextChange(String query) {
				Logger.d(TAG, "onQueryTextSubmit: query=" + query);
				
				// Every text change, including clearing the text, is sent to the presenter;
				// returning true marks the change as handled.
				mPresenter.search(query);
				return true;
			}
		});
	}
	
	@OnClick(R.id.a_favorite_ll_close_container)
	public void onClickClose() {
		finishActivity();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.a_favorite);

		mUserApi = retrofit.create(UserService.class);
		mPresenter = new FavoritePresenter(this);

		// Created before the search view gets its listener and before any event can call
		// initSearchList, both of which use it.
		mFavoriteSearchUserList = new ArrayList<>();
		
		initActionBar();
		initSearchView();

		mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
		// The adapter must exist before requestFavoriteUser, whose success callback adds to it.
		mAdapter = new FavoriteAdapter(this, "favorite_users");
		mRecyclerView.setAdapter(mAdapter);
		
		requestFavoriteUser();

		setEvent();
	}
	
	@Override
	protected void onResume() {
		// The edit button hides the content with GONE instead of finishing, so returning here
		// restores the action bar and content.
		if(mCoordinatorLayout.getVisibility() == View.GONE) {
			showFavoriteActivity();
		}
		
		super.onResume();
	}
	
	@Override
	public void requestFavoriteUser() {
		// bindToLifecycle drops the response if the activity is ending; the call runs on a new
		// thread and results arrive on the main thread, where views can be touched.
		mUserApi.getFavoriteUsers()
				.compose(bindToLifecycle())
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RetrofitSubscriber<GetUserListResponse>() {
					@Override
					public void onError(String code, String msg) {
						// An empty code is taken as a network failure and offers a retry that
						// repeats the whole request; any other code passes the server message to
						// showToast.
						if (TextUtils.isEmpty(code)) {
							SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> {
								requestFavoriteUser();
							});
						} else {
							showToast(msg);
						}
					}

					@Override
					public void onSuccess(GetUserListResponse response) {
						// Replaces the stored full list; showFavoriteUserList then appends it to
						// the adapter without clearing it first.
						mFavoriteUserList = response.data.users;
						showFavoriteUserList(mFavoriteUserList);
					}
				});
	}
	
	@Override
	public void showFavoriteUserList(ArrayList<Member> list) {
		// A null argument means show the full list again: search state and adapter are cleared and
		// the stored list is used. A non-null list is appended to whatever the adapter already
		// holds.
		if (list == null) {
			initSearchList();
			list = mFavoriteUserList;
		}
		
		// The stored list is still null before the first fetch or event, so nothing is added then,
		// but the adapter is refreshed anyway.
		if (list != null) {
			mAdapter.addAll(list);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void searchKeyword(String constraint) {
		if (mAdapter != null) {
			initSearchList();
		}
		
		Member member;
		
		// A null full list ends the loop at once and gives an empty result. A member is kept when
		// either its name or its sno matches the constraint.
		for (int i = 0; mFavoriteUserList != null && i != mFavoriteUserList.size(); i++) {
			
			member = mFavoriteUserList.get(i);
			
			boolean isAdded = HangleUtils.matchString(member.getName(), constraint) || HangleUtils.matchString(member.getSno(), constraint);
			
			if (isAdded) {
				mFavoriteSearchUserList.add(member);
			}
		}
		
		// The adapter now holds only the matches, since initSearchList emptied it above.
		mAdapter.addAll(mFavoriteSearchUserList);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void showFavoriteActivity() {
		getSupportActionBar().show();
		mCoordinatorLayout.setVisibility(View.VISIBLE);
		mSearchView.clearFocus();
	}
	
	@Override
	public void hideFavoriteActivity() {
		getSupportActionBar().hide();
		mCoordinatorLayout.setVisibility(View.GONE);
	}

	/**
	 * Each subscription lasts until onDestroy, and each filter drops null or empty payloads before
	 * the handler runs.
	 */
	private void setEvent() {
		FavoriteOrderEvent.getInstance().getObservable()
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.filter(member -> !Utils.isListEmpty(member))
				.subscribe(member -> {
					if (MyApplication.isDebug) {
						Logger.d(TAG, "FavoriteOrderEvent: " + new Gson().toJson(member));
					}

					// An order event replaces the whole list: search results and adapter are
					// cleared, the old list is emptied, and the event's list becomes the full list
					// and refills the adapter.
					initSearchList();
					if (mFavoriteUserList != null) {
						mFavoriteUserList.clear();
					}
					mFavoriteUserList = member;
					mAdapter.addAll(mFavoriteUserList);
					mAdapter.notifyDataSetChanged();
				}, Throwable::printStackTrace);

		FavoriteAddEvent.getInstance().getObservable()
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.filter(member -> !Utils.isListEmpty(member))
				.subscribe(member -> {
					if (MyApplication.isDebug) {
						Logger.d(TAG, "FavoriteAddEvent: " + new Gson().toJson(member));
					}

					// Each added member goes to the front of the full list in turn, so a batch [A,
					// B] on top of [C] ends as [B, A, C].
					if (mFavoriteUserList == null) {
						mFavoriteUserList = new ArrayList<>();
					}
					int size = member.size();
					for (int i = 0; i != size; i++) {
						mFavoriteUserList.add(0, member.get(i));
						mAdapter.add(member.get(i));
					}

					mAdapter.notifyDataSetChanged();
				}, Throwable::printStackTrace);

		FavoriteDeleteEvent.getInstance().getObservable()
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.filter(member -> !TextUtils.isEmpty(member))
				.subscribe(member -> {
					if (MyApplication.isDebug) {
						Logger.d(TAG, "FavoriteDeleteEvent: " + member);
					}

					// The payload is an sno string. Only the first member with that sno is
					// removed, and the same index is removed from the adapter, which relies on the
					// adapter holding the full list in the same order. The break stops the loop
					// before it steps past the shortened list.
					int size = mFavoriteUserList == null ? 0 : mFavoriteUserList.size();
					for (int i = 0; i != size; i++) {
						if (mFavoriteUserList.get(i).getSno().equals(member)) {
							mFavoriteUserList.remove(i);
							mAdapter.remove(i);
							break;
						}
					}

					mAdapter.notifyDataSetChanged();
				}, Throwable::printStackTrace);
	}
}
