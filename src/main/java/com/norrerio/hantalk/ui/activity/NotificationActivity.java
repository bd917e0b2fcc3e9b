/*
 * Shows a paged, filterable notification list with pull-to-refresh and mark-as-read. onCreate
 * restores lists from the saved state or the launching intent and builds the presenter;
 * onPostCreate creates the API, wires the adapter and listeners, and starts the first load.
 * loadData fetches 20 items from mOffset using the current mRead and mHint filters. The scroll
 * listener asks for the next page when the last row is on screen, guarded by mListLock, while
 * onRefresh or a filter choice restarts from offset 0. Item taps and the read-all menu go to the
 * presenter; requestRead marks one row or all rows read, and read-all also zeroes every Group
 * badge in Realm.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.AllGroupBadgesEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.NoticeService;
import com.norrerio.hantalk.network.bean.GetNotificationsResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.NotificationInfo;
import com.norrerio.hantalk.network.bean.ReadNotificationsRequest;
import com.norrerio.hantalk.network.bean.ReadNotificationsResponse;
import com.norrerio.hantalk.realm.bean.Group;
import com.norrerio.hantalk.ui.adapter.NotificationListAdapter;
import com.norrerio.hantalk.ui.presenter.NotificationPresenter;
import com.norrerio.hantalk.ui.widget.HashTag;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, NotificationPresenter.View,
        HashTag.OnHashTagClickListener,
        RecyclerItemClickListener.OnItemClickListener {

  @Override protected String getActivityName() {
    return TAG;
  }

  private static final String TAG = "NotificationActivity";

  @BindView(R.id.a_notification_toolbar) Toolbar mToolbar;
  @BindView(R.id.a_notification_tv_title) TextView mTvTitle;
  @BindView(R.id.a_notification_rl_title_button) RelativeLayout mRlTitleButton;

  @BindView(R.id.a_notification_recyclerview) RecyclerView mRecyclerView;
  @BindView(R.id.a_notification_swiperefreshlayout) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.a_notification_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;

  // data
  private PopupMenu mFilterPopupMenu;

  private NotificationPresenter mPresenter;
  NotificationListAdapter mAdapter;
  /**
   * Holds every notification loaded so far and is saved in the state bundle; the same response
   * objects are also added to the adapter.
   */
  ArrayList<NotificationInfo> mNotificationList;
  private ArrayList<GroupInfo> mGroupList;
  private NoticeService mNoticeApi;

  /**
   * Null applies no read filter; "false" asks the server for unread notifications only.
   */
  private String mRead;
  /**
   * Null applies no type filter; otherwise it holds one notification kind or a comma-separated
   * list of kinds.
   */
  private String mHint;
  /**
   * Start index of the next page, equal to the number of items loaded since the last reset to 0.
   */
  int mOffset;
  /**
   * True while a scroll-triggered page load is in flight, so further scroll events don't start
   * duplicate requests.
   */
  boolean mListLock;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Lists are read before anything else, so later code can rely on both being non-null.
    getExtras(savedInstanceState);
    setContentView(R.layout.a_notification);
    mPresenter = new NotificationPresenter(this);

    setSupportActionBar(mToolbar);
    enableHomeUp();

    mTvTitle.setText(R.string.activity);
  }

  @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    // The API must exist before loadData runs below; retrofit comes from the base activity.
    mNoticeApi = retrofit.create(NoticeService.class);
    mSwipeRefreshLayout.setOnRefreshListener(this);

    final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mAdapter = new NotificationListAdapter(this);
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.setLayoutManager(layoutManager);

    RecyclerItemClickListener listener =
        new RecyclerItemClickListener(this, mRecyclerView);
    listener.setOnItemClickListener(this);
    mRecyclerView.addOnItemTouchListener(listener);

    // The spinner shows before the first request, and both loadData callbacks clear it through
    // hideLoading.
    mSwipeRefreshLayout.setRefreshing(true);
    loadData();

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visible = mRecyclerView.getChildCount();
        int total = layoutManager.getItemCount();
        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
        // Equal only when the last adapter item is laid out. With 20 items, 8 rows visible and the
        // first visible at position 12, 8 + 12 = 20 and the next page is requested.
        if (total == visible + pastVisibleItems) {
          // total != 0 skips an empty list; the lock blocks repeats until a callback clears it.
          if (total != 0 && !mListLock) {
            mListLock = true;
            loadData();
          }
        }
      }
    });

    initFilterPopupMenu();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    // Saving the lists lets getExtras restore them after recreation instead of falling back to the
    // intent.
    if (mNotificationList != null) {
      outState.putSerializable("notificationList", mNotificationList);
    }
    if (mGroupList != null) {
      outState.putSerializable("groupList", mGroupList);
    }
    super.onSaveInstanceState(outState);
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // The same bundle was already read in onCreate, so this repeats that restore.
    getExtras(savedInstanceState);
    super.onRestoreInstanceState(savedInstanceState);
  }

  /**
   * A saved bundle takes precedence over the intent extras, and a list missing from either source
   * becomes empty rather than null.
   */
  private void getExtras(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      mNotificationList =
          (ArrayList<NotificationInfo>) intent.getSerializableExtra("notificationList");
      mGroupList = (ArrayList<GroupInfo>) intent.getSerializableExtra("groupList");
    } else {
      mNotificationList =
          (ArrayList<NotificationInfo>) savedInstanceState.getSerializable("notificationList");
      mGroupList =
          (ArrayList<GroupInfo>) savedInstanceState.getSerializable("groupList");
    }

    if (mNotificationList == null) {
      mNotificationList = new ArrayList<>();
    }
    if (mGroupList == null) {
      mGroupList = new ArrayList<>();
    }
  }

  @OnClick(R.id.a_notification_rl_title_button)
  public void onClickTitle(View view) {
    mFilterPopupMenu.show();
  }

  private void initFilterPopupMenu() {
    mFilterPopupMenu = new PopupMenu(this, mRlTitleButton);
    mFilterPopupMenu.getMenuInflater().inflate(R.menu.menu_notification_popup, mFilterPopupMenu.getMenu());
    mFilterPopupMenu.setOnMenuItemClickListener(
        new PopupMenu.OnMenuItemClickListener() {
          @Override public boolean onMenuItemClick(MenuItem item) {
            switch(item.getItemId()) {
              // Each choice sets mRead and mHint, then onRefresh below reloads from offset 0 with
              // the new filter.
              case R.id.menu_all_notifications:
                mRead = null;
                mHint = null;
                break;

              case R.id.menu_new_feed:
                mRead = null;
                mHint = "feedCreate";
                break;

              case R.id.menu_comment:
                mRead = null;
                mHint = "commentCreate";
                break;

              case R.id.menu_mention:
                mRead = null;
                // Sends "feedMentioned,commentMentioned", so both mention kinds are returned
                // together.
                mHint = String.format("%s,%s", "feedMentioned", "commentMentioned");
                break;

              case R.id.menu_unread:
                mRead = String.valueOf(false);
                mHint = null;
                break;
            }

            onRefresh();
            return true;
          }
        });
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_notification, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handle;
    switch (item.getItemId()) {
      case R.id.menu_read_all:
        // A null item with position -1 means read all; requestRead's success branch tests position
        // == -1 to pick this path.
        mPresenter.readNotifications(null, -1);
        handle = true;
        break;

      default:
        handle = super.onOptionsItemSelected(item);
    }
    return handle;
  }

  @Override public void startFeedDetails(int feedId, int feedPosition) {
    Intent intent = new Intent(this, FeedDetailActivity.class);
    intent.putExtra("feedId", feedId);
    intent.putExtra("feedPosition", feedPosition);
    startActivity(intent);
  }

  @Override public void onClickHashTag(String keyword) {
    if (mSwipeRefreshLayout.isRefreshing()) return;
  }

  @Override public void onItemClick(View view, int position) {
    // Taps are ignored while refreshing because onRefresh clears the adapter, so the position may
    // no longer match an item.
    if (mSwipeRefreshLayout.isRefreshing()) return;
    NotificationInfo notificationInfo = mAdapter.getItem(position);
    mPresenter.readNotifications(notificationInfo, position);
  }

  final void notifyDataSetChanged() {
    // Clearing the pool makes every row rebind from fresh holders instead of reusing cached ones.
    mRecyclerView.getRecycledViewPool().clear();
    mAdapter.notifyDataSetChanged();
  }

  final void loadData() {
    // Requests a page of 20 starting at mOffset with the current filters.
    mNoticeApi.getNotifications(mRead, mOffset, 20, mHint)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<GetNotificationsResponse>() {

          @Override public void onError(String code, String message) {
            // Unlocks so a later scroll can retry. An empty code is treated as a network failure
            // and gets a retry snackbar; otherwise the server message is shown.
            mListLock = false;
            if (TextUtils.isEmpty(code)) {
              SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail,
                  R.string.retry, new View.OnClickListener() {
                    @Override public void onClick(View view) {
                      loadData();
                    }
                  });
            } else {
              showToast(message);
            }
            hideLoading();
          }

          @Override public void onSuccess(GetNotificationsResponse response) {
            // Offset 0 means the first page after a refresh, a filter change or the initial load,
            // so the list is replaced, including any list passed in or restored.
            if (mOffset == 0) {
              mNotificationList.clear();
            }
            mNotificationList.addAll(response.data.list);
            mAdapter.addAll(response.data.list);
            notifyDataSetChanged();

            mListLock = false;
            // Advances by the count actually returned: pages of 20 and then 7 leave the offset at
            // 27, and an empty page leaves it unchanged.
            mOffset += response.data.list.size();

            hideLoading();
          }

        });
  }

  @Override public void onRefresh() {
    // Resetting the offset before loading makes onSuccess clear mNotificationList, matching the
    // adapter cleared here.
    mOffset = 0;
    mAdapter.clear();
    notifyDataSetChanged();
    loadData();
  }

  @Override public void finishActivity() {
    finish();
  }

  @Override public void requestRead(final ReadNotificationsRequest request,
      final int position) {
    mNoticeApi.readNotifications(request)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new RetrofitSubscriber<ReadNotificationsResponse>() {

              @Override public void onError(String code, String message) {
                if (TextUtils.isEmpty(code)) {
                  SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail,
                      R.string.retry, new View.OnClickListener() {
                        @Override public void onClick(View view) {
                          requestRead(request, position);
                        }
                      });
                } else {
                  showToast(message);
                }
              }

              @Override
              public void onSuccess(ReadNotificationsResponse response) {
                // A real position updates just that row, both in the adapter item and on screen.
                if (position != -1) {
                  mAdapter.getItem(position).read = true;
                  mAdapter.notifyItemChanged(position);
                  return;
                }
                // realm 동기화, 모든 모임 배지를 0 으로 만든다.
                for (NotificationInfo notiInfo : mNotificationList) {
                  notiInfo.read = true;
                }
                // realm comes from the base activity; the transaction sets every stored Group's
                // badges to 0 and then posts AllGroupBadgesEvent.
                realm.executeTransaction(new Realm.Transaction() {
                  @Override
                  public void execute(Realm realm) {
                    RealmResults<Group> listRealm = realm.where(Group.class).findAll();
                    for (Group group : listRealm) {
                      group.setBadges(0);
                    }

                    AllGroupBadgesEvent.getInstance().sendEvent();
                  }
                });

                notifyDataSetChanged();
              }
            }
        );

    // Logs the request as JSON in debug builds only; this runs right after subscribing, before any
    // response arrives.
    if (MyApplication.isDebug) {
      Logger.d(TAG, "requestRead: " + new Gson().toJson(request));
    }
  }

  @Override public void startGroup(String groupId, String title) {
    Intent intent = new Intent(this, GroupActivity.class);
    intent.putExtra("groupId", groupId);
    intent.putExtra("groupName", title);
    startActivity(intent);
  }

  @Override public void showLoading() {
    // Posting queues the change on the view's message queue, so it runs on the main thread after
    // pending work.
    mSwipeRefreshLayout.post(new Runnable() {
      @Override public void run() {
        mSwipeRefreshLayout.setRefreshing(true);
      }
    });
  }

  @Override public void hideLoading() {
    mSwipeRefreshLayout.post(new Runnable() {
      @Override public void run() {
        mSwipeRefreshLayout.setRefreshing(false);
      }
    });
  }

  @Override public void showToast(String message) {
    ToastUtils.show(message);
  }

}
