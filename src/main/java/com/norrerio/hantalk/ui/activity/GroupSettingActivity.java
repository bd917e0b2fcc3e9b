/*
 * Shows one group's settings screen, reading a GroupInfo from the launch Intent or from saved
 * state. GroupSettingPresenter decides which admin, exit and delete views to show, and the buttons
 * open other screens with that GroupInfo or its id. Delete and exit requests go to GroupService on
 * a new thread, with results handled on the main thread. Both success paths remove the group from
 * the local Realm, publish a DeleteGroupEvent and close the screen. Event subscriptions set up in
 * onCreate keep mGroupInfo in step with edits made on the screens it opens. mGroupApi is only
 * created in onPostCreate.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.DeleteGroupEvent;
import com.norrerio.hantalk.event.DeleteMemberEvent;
import com.norrerio.hantalk.event.GroupAlarmSettingEvent;
import com.norrerio.hantalk.event.InviteGroupMemberEvent;
import com.norrerio.hantalk.event.ModifyGroupEvent;
import com.norrerio.hantalk.event.ModifyHashTagsEvent;
import com.norrerio.hantalk.event.PermissionEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.bean.DeleteGroupResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.ModifyGroupMembersResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.GroupSettingPresenter;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupSettingActivity extends BaseActivity implements GroupSettingPresenter.View {
	private static final String TAG = "GroupSettingActivity";
	/**
	 * This is the screen's working state: event handlers change it in place or replace it, it is
	 * passed to the child screens, and it is saved across recreation.
	 */
	GroupInfo mGroupInfo;
	@BindView(R.id.a_group_setting_coordinatorlayout)
	CoordinatorLayout mCoordinatorLayout;
	@BindView(R.id.a_group_setting_rl_admin_container)
	RelativeLayout mRlAdminContainer;
	@BindView(R.id.a_group_setting_fl_exit_button)
	FrameLayout mFlExitButton;
	@BindView(R.id.a_group_setting_fl_delete_button)
	FrameLayout mFlDeleteButton;
	private GroupSettingPresenter mPresenter;
	private GroupService mGroupApi;
	private Member mMyInfo;

	/**
	 * Saved state takes precedence over the Intent, so edits received through events before
	 * recreation survive; on first launch the Intent extra is used.
	 */
	private void getExtras(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
		} else {
			mGroupInfo = (GroupInfo) savedInstanceState.getSerializable("groupInfo");
		}
	}

	/**
	 * Shared by the delete and exit failure paths. A missing or not-joined group closes the
	 * screen. A permission error means the user is no longer admin, so the admin views are hidden
	 * and the exit button replaces delete. Any other code only shows its message.
	 */
	final void onErrorDeleteGroup(String errorCode, String errorMessage) {
		switch (errorCode) {
			case "NOT_FOUND_GROUP":
			case "NOT_JOINED_GROUP":
				finishActivity();
				break;

			case "BAD_GROUP_PERMISSION":
				showToast(errorMessage);
				hideAdminView();
				showExitGroupView();
				break;

			default:
				showToast(errorMessage);
				break;
		}
	}

	final void onSuccessDeleteGroup(String groupId) {
		// The local group row is looked up by id and deleted inside a Realm transaction before the
		// event is published and the screen closes.
		realm.executeTransaction(realm -> RealmHelper.getInstance().getGroup(realm, groupId).deleteFromRealm());
		DeleteGroupEvent.getInstance().setGroupId(groupId);
		finishActivity();
		hideLoading();
	}

	final void requestDeleteGroup() {
		showLoading();
		// bindToLifecycle ends the request when the activity goes away, and the subscription is
		// also kept in subscriptions, the collection passed to the progress dialog in onCreate.
		Subscription subscription = mGroupApi.deleteGroup(mGroupInfo.groupId)
				.compose(bindToLifecycle())
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RetrofitSubscriber<DeleteGroupResponse>() {
					@Override
					public void onError(String errorCode, String errorMessage) {
						// An empty error code is treated as a network failure and gets a snackbar
						// whose retry action reissues the whole request; server error codes go to
						// onErrorDeleteGroup.
						if (TextUtils.isEmpty(errorCode)) {
							SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> requestDeleteGroup());
						} else {
							onErrorDeleteGroup(errorCode, errorMessage);
						}
						hideLoading();
					}

					@Override
					public void onSuccess(DeleteGroupResponse response) {
						onSuccessDeleteGroup(mGroupInfo.groupId);
					}
				});
		subscriptions.add(subscription);
	}

	final void requestExitGroup() {
		showLoading();
		// Exit sends the user's own sno. Its success and error handling reuse the delete paths,
		// since in both cases the group leaves this user's list.
		Subscription subscription = mGroupApi.exitGroup(mGroupInfo.groupId, mMyInfo.getSno())
				.compose(bindToLifecycle())
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RetrofitSubscriber<ModifyGroupMembersResponse>() {
					@Override
					public void onError(String errorCode, String errorMessage) {
						if (TextUtils.isEmpty(errorCode)) {
							SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> requestExitGroup());
						} else {
							onErrorDeleteGroup(errorCode, errorMessage);
						}
						hideLoading();
					}

					@Override
					public void onSuccess(ModifyGroupMembersResponse response) {
						onSuccessDeleteGroup(mGroupInfo.groupId);
					}
				});
		subscriptions.add(subscription);
	}

	private void setEvents() {
		// 관리자 권한 부여 or 해제 이벤트
		PermissionEvent.getInstance()
				.getObservable()
				.compose(bindToLifecycle())
				.subscribe(admin -> {
					Logger.d(TAG, "PermissionEvent: " + admin);
					// An empty admin value means the permission was revoked. A non-empty one
					// grants it and is stored as the group's admin. The presenter then
					// re-validates, so the visible views follow the change.
					if (TextUtils.isEmpty(admin)) {
						mGroupInfo.isAdmin = false;
					} else {
						mGroupInfo.isAdmin = true;
						mGroupInfo.admin = admin;
					}
					mPresenter.validateGroup(mMyInfo.getSno(), mGroupInfo);
				}, throwable -> throwable.printStackTrace());

		// 그룹 해시태그 변경
		ModifyHashTagsEvent.getInstance()
				.getObservable()
				.compose(bindToLifecycle())
				.filter(groupInfo -> groupInfo != null)
				.filter(groupInfo -> groupInfo.groupId.equals(mGroupInfo.groupId))
				.subscribe(groupInfo -> {
					if (MyApplication.isDebug) {
						Logger.d(TAG, "ModifyHashTagsEvent: " + new Gson().toJson(groupInfo.hashes));
					}
					// Only events for this group arrive here, after the null and groupId filters.
					// Unlike the other events, this one replaces the whole GroupInfo object rather
					// than copying fields.
					mGroupInfo = groupInfo;
				}, throwable -> throwable.printStackTrace());

		// 그룹 알람 설정 변경
		GroupAlarmSettingEvent.getInstance()
				.getObservable()
				.compose(bindToLifecycle())
				.filter(groupInfo -> groupInfo != null)
				.filter(groupInfo -> groupInfo.groupId.equals(mGroupInfo.groupId))
				.subscribe(groupInfo -> {
					if (MyApplication.isDebug) {
						Logger.d(TAG, "GroupAlarmSettingEvent: " + new Gson().toJson(groupInfo));
					}
					// Only the three notice flags are copied, so the rest of the local GroupInfo
					// is kept.
					mGroupInfo.feedNotice = groupInfo.feedNotice;
					mGroupInfo.commentNotice = groupInfo.commentNotice;
					mGroupInfo.mentionNotice = groupInfo.mentionNotice;
				}, throwable -> throwable.printStackTrace());

		// 그룹 정보 변경
		ModifyGroupEvent.getInstance()
				.getObservable()
				.compose(bindToLifecycle())
				.filter(groupInfo -> groupInfo != null)
				.filter(groupInfo -> groupInfo.groupId.equals(mGroupInfo.groupId))
				.subscribe(groupInfo -> {
					if (MyApplication.isDebug) {
						Logger.d(TAG, "ModifyGroupEvent: " + new Gson().toJson(groupInfo));
					}
					// Group edits copy only the name, picture and feed notice flag.
					mGroupInfo.name = groupInfo.name;
					mGroupInfo.profile_pic = groupInfo.profile_pic;
					mGroupInfo.feedNotice = groupInfo.feedNotice;
				}, throwable -> throwable.printStackTrace());

		// 그룹원 삭제
		DeleteMemberEvent.getInstance()
				.getObservable()
				.compose(bindToLifecycle())
				.filter(memberCount -> memberCount != 0)
				.subscribe(memberCount -> {
					Logger.d(TAG, "DeleteMemberEvent: " + memberCount);
					// The event carries the new total rather than a difference, so it is assigned
					// directly; a zero is filtered out before it can overwrite the count.
					mGroupInfo.memberCount = memberCount;
				}, throwable -> throwable.printStackTrace());

		// 그룹원 초대(추가)
		InviteGroupMemberEvent.getInstance()
				.getObservable()
				.compose(bindToLifecycle())
				.subscribe(addedCount -> {
					Logger.d(TAG, "InviteGroupMemberEvent: " + addedCount);
					// The event carries the number of members added. For example, a count of 5
					// with addedCount 2 becomes 7, and this count is what onClickDeleteButton
					// later hands to the presenter.
					mGroupInfo.memberCount += addedCount;
				}, throwable -> throwable.printStackTrace());
	}

	private void showExitDialog() {
		// The confirmation text is built as the "really" string, the group name, then the exit
		// message, separated by spaces.
		String message = getString(R.string.really) + " " + mGroupInfo.name + " " + getString(R.string.message_exit_group);
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(R.string.confirm, (dialogInterface, i) -> requestExitGroup())
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();
	}

	@Override
	protected String getActivityName() {
		return "GroupSettingActivity";
	}

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public void hideAdminView() {
		mRlAdminContainer.setVisibility(View.GONE);
	}

	@Override
	public void hideLoading() {

	}

	@OnClick(R.id.a_group_setting_fl_delete_button)
	public void onClickDeleteButton() {
		// Delete goes through the presenter with the member count instead of opening the dialog
		// directly; showDeleteDialog is the View callback available to it.
		mPresenter.validateDelete(mGroupInfo.memberCount);
	}

	@OnClick(R.id.a_group_setting_fl_exit_button)
	public void onClickExitButton() {
		showExitDialog();
	}

	@OnClick({R.id.a_group_setting_fl_name_and_background_button, R.id.a_group_setting_fl_hash_tag_button, R.id.a_group_setting_fl_manage_member_button})
	public void onClickForAdmin(View view) {
		// For an id that matches no case, intent stays null and the check below skips
		// startActivity.
		Intent intent = null;
		switch (view.getId()) {
			case R.id.a_group_setting_fl_name_and_background_button:
				intent = new Intent(this, NewGroupActivity.class);
				intent.putExtra("groupType", 2);
				intent.putExtra("groupInfo", mGroupInfo);
				break;

			case R.id.a_group_setting_fl_hash_tag_button:
				intent = new Intent(this, HashTagSettingActivity.class);
				intent.putExtra("groupInfo", mGroupInfo);
				break;

			case R.id.a_group_setting_fl_manage_member_button:
				// The user's sno is read from Realm at click time rather than taken from mMyInfo.
				String mySno = RealmHelper.getInstance().getMyInfo(realm).getSno();
				intent = new Intent(this, GroupMemberActivity.class);
				intent.putExtra("groupId", mGroupInfo.groupId);
				intent.putExtra("admin", mGroupInfo.admin);
				intent.putExtra("mySno", mySno);
				// isManager is set only on this admin path; the member button below sends
				// invite_enabled instead.
				intent.putExtra("isManager", true);
				break;
		}

		if (intent != null) {
			startActivity(intent);
		}
	}

	@OnClick({R.id.a_group_setting_fl_alarm_button, R.id.a_group_setting_fl_album_button, R.id.a_group_setting_fl_file_button, R.id.a_group_setting_fl_member_button})
	public void onClickForNonAdmin(View view) {
		switch (view.getId()) {
			case R.id.a_group_setting_fl_alarm_button:
				Intent intent = new Intent(this, GroupAlarmSettingActivity.class);
				intent.putExtra("groupInfo", mGroupInfo);
				startActivity(intent);
				break;

			case R.id.a_group_setting_fl_album_button:
				intent = new Intent(this, GroupAlbumActivity.class);
				intent.putExtra("groupId", mGroupInfo.groupId);
				startActivity(intent);
				break;

			case R.id.a_group_setting_fl_file_button:
				intent = new Intent(this, TalkFileActivity.class);
				intent.putExtra("groupId", mGroupInfo.groupId);
				intent.putExtra("viewerType", "typeFileGroup");
				startActivity(intent);
				break;

			case R.id.a_group_setting_fl_member_button:
				intent = new Intent(this, GroupMemberActivity.class);
				intent.putExtra("groupId", mGroupInfo.groupId);
				intent.putExtra("admin", mGroupInfo.admin);

				// 관리자 or 그룹원 초대 기능 활성화 여부
				boolean isInviteEnable = false;
				String mySno = RealmHelper.getInstance().getMyInfo(realm).getSno();
				// 방장이거나 그룹 관리자 권한을 가진 경우 그룹원 초대 가능
				if (mySno.equals(mGroupInfo.admin) || mGroupInfo.isAdmin) {
					isInviteEnable = true;
				}
				intent.putExtra("invite_enabled", isInviteEnable);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mGroupInfo must be loaded before validateGroup below, which reads it.
		getExtras(savedInstanceState);
		setContentView(R.layout.a_group_setting);

		mPresenter = new GroupSettingPresenter(this);

		enableHomeUp();
		setTitle(R.string.group_setting);

		dialog = DialogManager.buildProgressDialog(this, subscriptions);

		// Each event subscription is bound to the lifecycle, so it stops when the activity goes
		// away.
		setEvents();

		mMyInfo = RealmHelper.getInstance().getMyInfo(realm);
		// The first validation decides whether the admin container and the delete or exit button
		// are shown.
		mPresenter.validateGroup(mMyInfo.getSno(), mGroupInfo);
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The API is created here, after onCreate. Delete and exit requests start only from
		// dialogs opened later, so mGroupApi is set by then.
		mGroupApi = retrofit.create(GroupService.class);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// GroupInfo is read back before the superclass restores the view state.
		getExtras(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved only when present; getExtras reads the same key back on recreation.
		if (mGroupInfo != null) {
			outState.putSerializable("groupInfo", mGroupInfo);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void showAdminView() {
		mRlAdminContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void showDeleteDialog() {
		new AlertDialog.Builder(this)
				.setMessage(mGroupInfo.name + " " + getString(R.string.message_delete_group))
				.setPositiveButton(R.string.confirm, (dialogInterface, i) -> requestDeleteGroup())
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();
	}

	@Override
	public void showDeleteGroupView() {
		// The delete and exit buttons are mutually exclusive: showing one hides the other.
		mFlDeleteButton.setVisibility(View.VISIBLE);
		mFlExitButton.setVisibility(View.GONE);
	}

	@Override
	public void showExitGroupView() {
		mFlExitButton.setVisibility(View.VISIBLE);
		mFlDeleteButton.setVisibility(View.GONE);
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void showToast(String message) {
		ToastUtils.show(message);
	}
}
