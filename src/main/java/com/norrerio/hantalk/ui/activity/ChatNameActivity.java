/*
 * Screen for naming a talk, which either renames an existing chat given by chatId or finishes
 * creating a group talk from a pending CreateTalkRequest. onCreate reads both values from the
 * intent or the saved state, binds the views, and hands the values to
 * ChatNamePresenter.validateExtras. The presenter then configures the screen through the View
 * callbacks. The complete menu item sends the typed name to validateChatName. The network work
 * happens in requestSetName and requestCreateGroupTalk, which run Retrofit calls on a new thread
 * and handle the results on the main thread.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ChatNameEvent;
import com.norrerio.hantalk.event.CreateTalkEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.GetTalkResponse;
import com.norrerio.hantalk.network.bean.SetChatNameRequest;
import com.norrerio.hantalk.network.bean.SetChatNameResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.ChatNamePresenter;
import com.norrerio.hantalk.ui.widget.CountingEditText;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatNameActivity extends BaseActivity implements TextWatcher, ChatNamePresenter.View {
	private static final String TAG = "ChatNameActivity";
	/**
	 * This is set only in setPersonalTalk. It is passed to validateChatName as the name to compare
	 * against and used by loadTalk to prefill the field, and it stays null if setPersonalTalk
	 * never runs.
	 */
	private String mOriginalName;
	String mChatId;

	@BindView(R.id.a_chat_name_coordinatorlayout)
	CoordinatorLayout mCoordinatorLayout;
	@BindView(R.id.a_chat_name_tv_personal_talk_title)
	TextView mTvPersonalTalkTitle;
	@BindView(R.id.a_chat_name_edittext)
	CountingEditText mEditText;
	@BindView(R.id.a_chat_name_rl_setting_talk_bg)
	RelativeLayout mRlSettingTalkBg;

	/**
	 * This is null until onCreateOptionsMenu runs, which is why onTextChanged checks it before
	 * use.
	 */
	private MenuItem mMenuComplete;
	private ChatService mChatService;
	private ChatNamePresenter mPresenter;
	/**
	 * A non-null value means this screen is creating a group talk rather than renaming one.
	 */
	private CreateTalkRequest mGroupTalkRequest;

	/**
	 * On first launch the values come from the intent. After recreation they come from the bundle,
	 * under the same keys that onSaveInstanceState writes.
	 */
	private void getExtras(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			mChatId = intent.getStringExtra("chatId");
			mGroupTalkRequest = (CreateTalkRequest) intent.getSerializableExtra("talkRequestInfo");
		} else {
			mChatId = savedInstanceState.getString("chatId");
			mGroupTalkRequest = (CreateTalkRequest) savedInstanceState.getSerializable("talkRequestInfo");
		}
	}

	final void onCompleteClick() {
		final String chatName = mEditText.getText().toString();
		mPresenter.validateChatName(mOriginalName, chatName, mGroupTalkRequest);
	}

	@Override
	protected String getActivityName() {
		return TAG;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
	public void loadTalk(String chatName) {
		mEditText.setHint(mOriginalName);
		// The field is filled with the stored name and the cursor placed at its end, so a
		// 5-character name leaves the cursor at index 5.
		mEditText.setText(mOriginalName);
		mEditText.setSelection(mEditText.length());
	}

	@OnClick(R.id.a_chat_name_rl_setting_talk_bg)
	public void onClickSettingTalkBg() {
		Intent intent = new Intent(this, TalkBgSettingActivity.class);
		intent.putExtra("chatId", mChatId);
		intent.putExtra("isBgSettingTypeSingle", true);
		startActivity(intent);
		// Opening the background settings also closes this screen, so back does not return here.
		finishActivity();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be loaded before validateExtras reads mChatId and mGroupTalkRequest at
		// the end of onCreate.
		getExtras(savedInstanceState);
		setContentView(R.layout.a_chat_name);

		mPresenter = new ChatNamePresenter(this);
		enableHomeUp();
		setTitle(R.string.talk_setting);
		mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mEditText.setOnEditorActionListener((v, actionId, event) -> {
			switch (actionId) {
				case EditorInfo.IME_ACTION_DONE:
					hideKeyboard();
					break;
			}
			// Returning false leaves the editor's default DONE handling in place after the
			// keyboard is hidden.
			return false;
		});
		// The dialog must exist before showLoading, hideLoading or requestSetName's cancel
		// listener use it.
		dialog = DialogManager.buildProgressDialog(this);
		mChatService = retrofit.create(ChatService.class);
		mEditText.setOnTextChangeListener(this);
		mPresenter.validateExtras(realm, mChatId, mGroupTalkRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_common_complete, menu);
		// The complete action is taken to be the first item of the inflated menu.
		mMenuComplete = menu.getItem(0);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
			case R.id.menu_complete:
				onCompleteClick();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The ids are reloaded before super restores view state, so they hold the saved values
		// again.
		getExtras(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keys are written only for non-null values; on restore, a missing key reads back as null.
		if (mChatId != null) {
			outState.putString("chatId", mChatId);
		}
		if (mGroupTalkRequest != null) {
			outState.putSerializable("talkRequestInfo", mGroupTalkRequest);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The item is toggled only when renaming, meaning a non-empty chatId and no group request.
		// Typing "  " trims to length 0 and disables it, while "ab" enables it.
		if (mMenuComplete != null && !TextUtils.isEmpty(mChatId) && mGroupTalkRequest == null) {
			mMenuComplete.setEnabled(s.toString().trim().length() > 0);
		}
	}

	@Override
	public void requestCreateGroupTalk(CreateTalkRequest groupTalkRequest) {
		// flatMap chains the calls: the talk is created first, then fetched with getChat using the
		// returned chatId, and only that fetched talk reaches the subscriber.
		Subscription subscription = mChatService.createTalk(groupTalkRequest)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(data -> mChatService.getChat(data.data.chatId)
						.subscribeOn(Schedulers.newThread())
						.observeOn(AndroidSchedulers.mainThread()))
				.subscribe(new RetrofitSubscriber<GetTalkResponse>() {
					@Override
					public void onError(String code, String message) {
						// An empty code is treated as a network failure and shown as a snackbar
						// whose retry reruns onCompleteClick. Any other code shows the server's
						// message in a toast.
						if (TextUtils.isEmpty(code)) {
							SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
									v -> onCompleteClick());
						} else {
							showToast(message);
						}
					}

					@Override
					public void onSuccess(GetTalkResponse data) {
						// Inside one transaction the talk is stored, the creation event is built,
						// TalkDetailActivity opens with CLEAR_TOP, InviteMemberActivity screens
						// are finished, and this screen closes.
						realm.executeTransaction(r -> {
							r.copyToRealmOrUpdate(data.data);
							CreateTalkEvent.getInstance().buildChatMessageInfo(data.data);
							Intent intent = new Intent(ChatNameActivity.this, TalkDetailActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("chatId", data.data.getChatId());
							startActivity(intent);
							ActivityManager.getInstance().finishAllActivityOfTag(InviteMemberActivity.class.getSimpleName());
							finish();
						});
					}
				});
		// Tracked in the inherited subscriptions collection alongside the activity's other
		// requests.
		subscriptions.add(subscription);
		if (MyApplication.isDebug) {
			Logger.d(TAG, "requestCreateGroupTalk: " + new Gson().toJson(groupTalkRequest));
		}
	}

	@Override
	public void requestSetName(SetChatNameRequest name) {
		// The local rename is committed or rolled back once the server answers
		realm.beginTransaction();
		// The new name is written inside the open transaction, so it is kept only if the commit in
		// onSuccess runs.
		RealmHelper.getInstance().getTalk(realm, mChatId).setName(name.name);
		// bindToLifecycle ties the request to the activity's lifecycle. doOnUnsubscribe passes
		// control to cancelOpenTransaction whenever the subscription is unsubscribed.
		Subscription subscription = mChatService.setName(mChatId, name)
				.compose(this.<SetChatNameResponse>bindToLifecycle())
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnUnsubscribe(this::cancelOpenTransaction)
				.subscribe(new RetrofitSubscriber<SetChatNameResponse>() {
					@Override
					public void onError(String code, String message) {
						// The local rename is rolled back before the error is shown.
						realm.cancelTransaction();
						if (TextUtils.isEmpty(code)) {
							SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
									v -> onCompleteClick());
						} else {
							showToast(message);
						}
						hideLoading();
					}

					@Override
					public void onSuccess(SetChatNameResponse data) {
						// The rename is committed before the event is sent, so listeners notified
						// with mChatId can read the new name.
						realm.commitTransaction();
						ChatNameEvent.getInstance().sendEvent(mChatId);
						finish();
						hideLoading();
					}
				});
		// Cancelling the progress dialog unsubscribes, after which neither onError nor onSuccess
		// runs and the local rename is rolled back.
		dialog.setOnCancelListener(dialog -> subscription.unsubscribe());
		if (MyApplication.isDebug) {
			// In debug builds the outgoing request is logged as JSON.
			Logger.d(TAG, "requestSetName: " + new Gson().toJson(name));
		}
	}

	@Override
	public void setActivityTitle(String title) {
		setTitle(title);
	}

	@Override
	public void setEditTextWithName(String chatDisplayName) {
		mEditText.setHint(chatDisplayName);
	}

	@Override
	public void setGroupTalk() {
		// Group talks hide the personal title and the background-setting row.
		mTvPersonalTalkTitle.setVisibility(View.GONE);
		mRlSettingTalkBg.setVisibility(View.GONE);
	}

	@Override
	public void setPersonalTalk(String displayName) {
		// Personal talks record the display name as the original name and show both views.
		mOriginalName = displayName;
		mTvPersonalTalkTitle.setVisibility(View.VISIBLE);
		mRlSettingTalkBg.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading() {
		dialog.show();
	}

	@Override
	public void showToast(String message) {
		ToastUtils.show(message);
	}
}
