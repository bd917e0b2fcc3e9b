/*
 * Lets the user edit one hash tag of a group. onCreate loads the group, the tag's text and the
 * tag's position, then hands them to the presenter, which calls back into methods here such as
 * setHint, showLoading and requestAdd. Tapping the complete menu item sends the trimmed text to
 * the presenter for validation. requestAdd sends the change to the server. On success the group's
 * hashes are replaced with the returned ones, published as an event, and the screen closes. Server
 * error codes decide which open screens are closed as well.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ModifyHashTagsEvent;
import com.norrerio.hantalk.event.PermissionEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.ModifyHashesRequest;
import com.norrerio.hantalk.network.bean.PutModifyHashesResponse;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.ModifyHashTagPresenter;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyHashTagActivity extends BaseActivity implements ModifyHashTagPresenter.View {
  private static final String TAG = "ModifyHashTagActivity";
  @BindView(R.id.a_modify_hash_tag_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;
  @BindView(R.id.a_modify_hash_tag_edittext) EditText mEditText;
  GroupInfo mGroupInfo;
  private GroupService mGroupApi;
  private int mPosition;
  private ModifyHashTagPresenter mPresenter;

  private String mHashTag;

  /**
   * The intent is read on first launch, and the bundle written by onSaveInstanceState after
   * recreation, so the keys in the two methods must match. A missing position becomes -1.
   */
  private void getExtras(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      mGroupInfo = (GroupInfo) intent.getSerializableExtra("groupInfo");
      mHashTag = intent.getStringExtra("hashTag");
      mPosition = intent.getIntExtra("hashTagPosition", -1);
    } else {
      mGroupInfo = (GroupInfo) savedInstanceState.getSerializable("groupInfo");

      mHashTag = savedInstanceState.getString("hashTag");
      mPosition = savedInstanceState.getInt("hashTagPosition", -1);
    }
  }

  /**
   * Trimming means " tag " is validated as "tag". This also runs as the snackbar's retry action,
   * so a retry goes through validation again.
   */
  final void onSubmit() {
    String name = mEditText.getText().toString().trim();
    mPresenter.validateHashTag(mGroupInfo.hashes, mPosition, name);
  }

  @Override public void finishActivity() {
    finish();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getExtras(savedInstanceState);
    setContentView(R.layout.a_modify_hash_tag);

    mPresenter = new ModifyHashTagPresenter(this);
    enableHomeUp();
    setTitle(R.string.modify_hash_tag);

    mGroupApi = retrofit.create(GroupService.class);
    dialog = DialogManager.buildProgressDialog(this, subscriptions);

    // validate receives the values loaded by getExtras, so getExtras has to run before it.
    mPresenter.validate(mGroupInfo, mHashTag, mPosition);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("groupInfo", mGroupInfo);
    outState.putString("hashTag", mHashTag);
    outState.putInt("hashTagPosition", mPosition);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_common_complete, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;

    // Only the complete item is handled here, and every other item, such as home-up, goes to the
    // base class.
    if (R.id.menu_complete == item.getItemId()) {
      onSubmit();
      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }

    return result;
  }

  @Override public void requestAdd(ModifyHashesRequest request) {
    // The request runs on a new thread and delivers its results on the main thread.
    // bindToLifecycle ties it to this activity's lifecycle, and the subscription is kept in
    // subscriptions.
    Subscription subscription = mGroupApi.modifyHashes(mGroupInfo.groupId, request)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<PutModifyHashesResponse>() {
          @Override public void onError(String code, String message) {
            // An empty code means the server sent no error code, so the failure is shown as a
            // network failure with a retry.
            if (TextUtils.isEmpty(code)) {
              SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail,
                  R.string.retry, view -> onSubmit());
            } else {

              switch (code) {
                // When the group is gone or the user is not a member, this screen closes along
                // with every open hash-tag settings, group settings and group screen.
                case "NOT_FOUND_GROUP":
                case "NOT_JOINED_GROUP":
                  finishActivity();
                  ActivityManager.getInstance().finishAllActivityOfTag(HashTagSettingActivity.class.getSimpleName());
                  ActivityManager.getInstance().finishAllActivityOfTag(GroupSettingActivity.class.getSimpleName());
                  ActivityManager.getInstance().finishAllActivityOfTag(GroupActivity.class.getSimpleName());
                  break;
                // When the permission is lost, the stored permission is cleared and the hash-tag
                // settings screens close, while the group screens stay open.
                case "BAD_GROUP_PERMISSION":
                  PermissionEvent.getInstance().setPermission(null);
                  ActivityManager.getInstance().finishAllActivityOfTag(HashTagSettingActivity.class.getSimpleName());
                  finishActivity();
                  break;
              }

              // The server's message is shown for every non-empty code, including codes not listed
              // above.
              showToast(message);
            }

            hideLoading();
          }

          @Override public void onSuccess(PutModifyHashesResponse response) {
            // The local list is replaced with the server's, so the event carries what the server
            // stored.
            mGroupInfo.hashes = response.data.hashes;
            ModifyHashTagsEvent.getInstance().sendEvent(mGroupInfo);
            finish();
          }
        });

    subscriptions.add(subscription);

    // The request JSON is logged only in debug builds.
    if (MyApplication.isDebug) {
      Logger.d(TAG, "requestAdd: " + new Gson().toJson(request));
    }
  }

  /**
   * The text is set both as the content and as the hint, and the cursor goes to the end so the
   * user edits after the existing text.
   */
  @Override public void setHint(String text) {
    mEditText.setText(text);
    mEditText.setHint(text);
    mEditText.setSelection(mEditText.length());
  }

  @Override public void showLoading() {
    dialog.show();
  }

  @Override public void hideLoading() {
    dialog.dismiss();
  }

  @Override public void showToast(String msg) {
    ToastUtils.show(msg);
  }

  /**
   * TAG equals the class's simple name, which is the form of tag passed to finishAllActivityOfTag
   * above.
   */
  @Override protected String getActivityName() {
    return TAG;
  }
}
