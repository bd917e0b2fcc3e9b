/*
 * Lets the user pick one group from a list and then either write a new feed in it or share an
 * existing feed into it, with the mode fixed by which intent extra arrived. getExtras reads the
 * mode, group list, feed and source group id from the intent on first start or from saved state
 * after recreation, and onSaveInstanceState writes them back under the same keys. The adapter
 * reports the picked group, which enables the single menu item. Pressing that item hands the
 * choice to the presenter, which has this activity as its view; in share mode the confirm dialog
 * in startShareFeed leads on to the share request.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ShareFeedEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.FeedService;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.FeedResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.WriteFeedRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.adapter.SelectGroupListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.SelectGroupPresenter;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectGroupActivity extends BaseActivity
    implements SelectGroupListAdapter.OnGroupItemSelectedListener, SelectGroupPresenter.View {

  private static final String TAG = "SelectGroupActivity";

  @BindView(R.id.a_select_group_coordinatorlayout)
  CoordinatorLayout mCoordinatorLayout;
  @BindView(R.id.a_select_group_recyclerview)
  RecyclerView mRecyclerView;
  /**
   * Never null once getExtras has run, because a missing extra or saved entry leaves an empty
   * list.
   */
  ArrayList<GroupInfo> mGroupList;

  private FeedService mFeedApi;
  private GroupInfo mSelectedGroup;
  private SelectGroupListAdapter mAdapter;
  private SelectGroupPresenter mPresenter;
  private MenuItem mMenuItem;
  private FeedInfo mFeedInfo;
  /**
   * "groupList" means write mode and any other value means share mode; the value is also the
   * bundle key the list is saved under.
   */
  private String intentExtra = "";
  /**
   * The group the shared feed came from; it stays "" unless a non-empty id was supplied.
   */
  private String mGroupId = "";

  private void getExtras(Bundle savedInstanceState) {
    //--- BEGIN intent extra ---//
    if (savedInstanceState == null) {
      // Only a non-null "groupList" extra selects write mode, so an intent with neither list is
      // treated as share mode and gets the feed API.
      if (getIntent().getSerializableExtra("groupList") != null) {
        intentExtra = "groupList";
        setTitle(R.string.select_group);
      } else {
        mFeedApi = retrofit.create(FeedService.class);
        intentExtra = "shareGroupList";
        setTitle(R.string.select_group_share);
      }

      if (intentExtra.equals("groupList")) {
        mGroupList = (ArrayList<GroupInfo>) getIntent().getSerializableExtra("groupList");
      } else {
        mGroupList = (ArrayList<GroupInfo>) getIntent().getSerializableExtra("shareGroupList");
        mFeedInfo = (FeedInfo) getIntent().getSerializableExtra("feedInfo");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("groupId"))) {
          mGroupId = getIntent().getStringExtra("groupId");
        }
      }
    } else {
      // After recreation the saved mode decides; a bundle without "intentExtra" yields "", which
      // takes the share branch below.
      intentExtra = savedInstanceState.getString("intentExtra", "");
      if (intentExtra.equals("groupList")) {
        mGroupList =
            (ArrayList<GroupInfo>) savedInstanceState.getSerializable("groupList");
      } else {
        // On recreation getExtras runs twice, from onCreate and from onRestoreInstanceState, so
        // this check keeps the client built on the first pass.
        if (mFeedApi == null) {
          mFeedApi = retrofit.create(FeedService.class);
        }
        mGroupList =
            (ArrayList<GroupInfo>) savedInstanceState.getSerializable("shareGroupList");
        mFeedInfo = (FeedInfo) savedInstanceState.getSerializable("feedInfo");
        if (!TextUtils.isEmpty(savedInstanceState.getString("groupId"))) {
          mGroupId = savedInstanceState.getString("groupId");
        }
      }
    }
    if (mGroupList == null) {
      mGroupList = new ArrayList<GroupInfo>();
    }
    //--- END intent extra ---//
  }

  @Override
  protected String getActivityName() {
    return TAG;
  }

  @Override
  public void feedShareGroupRequest(GroupInfo select, FeedInfo feed,
      WriteFeedRequest request, String groupId) {
    showLoading();
    // The request runs on a new thread and reports on the main thread; it is bound to the activity
    // lifecycle and also kept in subscriptions, which the progress dialog was given in onCreate.
    Subscription subscription = mFeedApi.postShareFeed(feed.feedId, request)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<FeedResponse>() {
          @Override
          public void onError(String code, String message) {
            // An empty code is treated as a network failure, and the snackbar's retry reopens the
            // confirm dialog rather than resending, so the user confirms again.
            if (TextUtils.isEmpty(code)) {
              SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
                  v -> startShareFeed(select, feed));
            } else {
              switch (code) {
                // These four codes close the screen; for every coded error, the server message is
                // also shown as a toast.
                case "NOT_FOUND_FEED":
                case "NOT_FOUND_GROUP":
                case "BAD_FEED_PERMISSION":
                case "NOT_JOINED_GROUP":
                  finishActivity();
                  break;
                default:
                  break;
              }
              showToast(message);
            }
            hideLoading();
          }

          @Override
          public void onSuccess(FeedResponse response) {
            hideLoading();
            Member myInfo = RealmHelper.getInstance().getMyInfo(realm);
            ShareFeedEvent.getInstance().buildFeed(request, response, myInfo, select, groupId);
            finishActivity();
            // The target group's screen opens only when it differs from the source group; for
            // example, sharing from A into A just closes, while sharing into B opens B with the
            // full list. With no source id, groupId is "", so any target with an id opens.
            if (!groupId.equals(select.groupId)) {
              Intent intent = new Intent(SelectGroupActivity.this, GroupActivity.class);
              intent.putExtra("groupId", select.groupId);
              intent.putExtra("groupName", select.name);
              intent.putExtra("isMyHome", select.isMyRoom);
              intent.putExtra("groupList", mGroupList);
              startActivity(intent);
            }
          }
        });
    subscriptions.add(subscription);
  }

  @Override
  public void finishActivity() {
    finish();
  }

  @Override
  public void hideLoading() {
    dialog.dismiss();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This must run before the options menu and onPostCreate, which read intentExtra and
    // mGroupList.
    getExtras(savedInstanceState);
    setContentView(R.layout.a_select_group);

    mPresenter = new SelectGroupPresenter(this, this);
    enableHomeUp();
    // showLoading and hideLoading use this dialog, so they must not run before onCreate reaches
    // here.
    dialog = DialogManager.buildProgressDialog(this, subscriptions);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    switch (intentExtra) {
      case "groupList":
        getMenuInflater().inflate(R.menu.menu_common_next, menu);
        break;
      case "shareGroupList":
        getMenuInflater().inflate(R.menu.menu_write_feed, menu);
        break;
    }
    // Both menus are expected to hold their action as the first item; it stays disabled until
    // onGroupItemSelected stores a group, so validation sees a selection.
    mMenuItem = menu.getItem(0);
    mMenuItem.setEnabled(false);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onGroupItemSelected(GroupInfo groupInfo) {
    mSelectedGroup = groupInfo;
    mMenuItem.setEnabled(true);

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    boolean ret = false;

    switch (item.getItemId()) {
      case R.id.menu_next:
      case R.id.menu_post:
        // Next and post share one path; the mode string lets the presenter choose between writing
        // and sharing.
        mPresenter.validateSelectedGroup(mSelectedGroup, mFeedInfo, intentExtra);
        ret = true;
        break;
      default:
        ret = super.onOptionsItemSelected(item);
        break;
    }

    return ret;
  }

  @Override
  protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    // onPostCreate runs after onRestoreInstanceState, so the adapter is filled with the restored
    // list.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    Member myInfo = RealmHelper.getInstance().getMyInfo(realm);
    mAdapter = new SelectGroupListAdapter(myInfo, false);
    mAdapter.setOnGroupItemSelectedListener(this);
    mAdapter.addAll(mGroupList);
    mRecyclerView.setAdapter(mAdapter);

  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // This runs before super and re-reads the same bundle, so the restored fields are in place
    // before onPostCreate builds the adapter.
    getExtras(savedInstanceState);
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putString("intentExtra", intentExtra);
    if (mGroupList != null) {
      // the list is stored under the same key getExtras reads it back from
      outState.putSerializable(intentExtra, mGroupList);
    }
    // Saved in both modes; in write mode these hold null and "".
    outState.putSerializable("feedInfo", mFeedInfo);
    outState.putString("groupId", mGroupId);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void showLoading() {
    dialog.show();
  }

  @Override
  public void showToast(String msg) {
    ToastUtils.show(msg);
  }

  @Override
  public void startShareFeed(GroupInfo select, FeedInfo feed) {
    // Confirming passes mGroupId, the source group, so the success path can compare it with the
    // target.
    new AlertDialog.Builder(this).setMessage(R.string.message_finish_share)
        .setPositiveButton(R.string.confirm,
            (dialog, which) -> mPresenter.validateFeedShareGroup(select, feed, mGroupId))
        .setNegativeButton(R.string.dialog_cancel, null)
        .show();
  }

  @Override
  public void startWriteFeed(GroupInfo groupInfo) {
    Intent intent = new Intent(SelectGroupActivity.this, WriteFeedActivity.class);
    // Only the picked group is passed on, and this screen stays open beneath the writing screen.
    intent.putExtra("groupInfo", groupInfo);
    startActivity(intent);

  }
}
