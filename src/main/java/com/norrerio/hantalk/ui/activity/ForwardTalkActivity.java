/*
 * Lets the user pick an existing talk and forward to it a chat message taken from the intent or
 * saved state. ForwardTalkPresenter drives the screen through the View callbacks: setTalkAdapter
 * fills the list from Realm, searchTalk filters it, and showList and showEmptyMessage switch
 * between list and empty text. Clicking a row stores its position in selectPos and enables two
 * confirm controls, the menu item and a TextView placed inside the SearchView. Both lead to
 * sendToChat, which posts text directly. For an image attachment it downloads the image with
 * Glide, writes it to a cache JPEG and uploads it as multipart. A successful send finishes the
 * activity. A second path creates a new talk, stores it in Realm and forwards the message into it.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.GetTalkResponse;
import com.norrerio.hantalk.network.bean.SendMessageRequest;
import com.norrerio.hantalk.network.bean.SendMessageResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.receiver.DownloadReceiver;
import com.norrerio.hantalk.ui.adapter.ForwardTalkListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.ForwardTalkPresenter;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class ForwardTalkActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
    ForwardTalkPresenter.View, RecyclerItemClickListener.OnItemClickListener {
	
	@BindView(R.id.a_search_coordinatorlayout)
	CoordinatorLayout mCoordinatorLayout;
	@BindView(R.id.a_search_swiperefreshlayout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.a_search_ll_filter)
	LinearLayout mLlSearchFilter;
	@BindView(R.id.a_search_recyclerview)
	RecyclerView mRecyclerView;
	@BindView(R.id.a_search_tv_empty)
	TextView mTvEmpty;

	private static final String TAG = "ForwardTalkActivity";

	/**
	 * Null until onCreateOptionsMenu runs. setQuery keeps retrying until it is set.
	 */
	SearchView searchView;
	private ImageView mIvSearchDelete;
	private SearchView.SearchAutoComplete mTvSearch;

	private ForwardTalkPresenter mPresenter;
	/**
	 * -1 when absent from the intent or the saved state. The presenter receives it for the hint
	 * text, for searching and for validation.
	 */
	private int mSearchType;
	private LinearLayoutManager mLayoutManager;
	private ForwardTalkListAdapter mTalkListAdapter;
	/**
	 * Created by addConfirmMenu inside the SearchView's submit area. It is enabled and disabled
	 * together with mMenuConfirm.
	 */
	private TextView mTvInvite;

	private MenuItem mMenuConfirm;

	/**
	 * -1 means no row is chosen. Every confirm path reads it to pick the target chat from the
	 * adapter.
	 */
	private int selectPos = -1;
	private String mMySno;

	private String mChatId;

	private ChatService mChatApi;

	/**
	 * The message being forwarded. It comes from extras or saved state, or is replaced by
	 * showFowardConfirmDialog(message) or requestCreateTalk, and is read by sendToChat.
	 */
	ChatMessageInfo mMsg;
	/**
	 * Set by onMediaSelected to the uploaded file, so onDestroy can delete the cache JPEG.
	 */
	private File mFile;

	@Override
	protected String getActivityName() {
		return TAG;
	}

	/**
	 * Does nothing when msg is null or has no attachment. The loading dialog shown here is hidden
	 * by a failed load or by the requestSendFile callbacks.
	 */
	private void getDownLoadImage(ChatMessageInfo msg, String chatId) {
		if (msg != null && !TextUtils.isEmpty(msg.attachment)) {
			showLoadingDialog();

			// The attachment value is turned into a full URL. asBitmap decodes the image so it can
			// be re-encoded as JPEG below.
			String url = RetrofitHelper.getInstance().buildImageUrl(msg.attachment);
			Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
					// The dialog shown above stays visible. requestSendFile's callbacks hide it
					// once the upload finishes.
					File file = changeBmpToFile(resource);
					onMediaSelected(file,chatId);
				}

				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					hideLoadingDialog();
					showToast(getString(R.string.message_not_read_file));
				}
			});
		}
	}

	/**
	 * Always writes to the same tmp.jpg in the app's cache directory, so each call overwrites the
	 * last one. The file is returned even when writing fails; the caller's contentLength() > 0
	 * check then rejects an empty file.
	 */
	private File changeBmpToFile(Bitmap resource) {

		File f = FileUtils.getFile(getCacheDir().getPath(),
			FilenameUtils.getName("tmp.jpg"));
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);
			// Quality 100 is the highest JPEG setting. The output is JPEG whatever the source
			// format was.
			resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			Logger.d(TAG, "Exception changeBmpToFile() " + e.toString());
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				Logger.d(TAG, "IOException changeBmpToFile() " + e.toString());
			}
		}
		return f;
	}

	@Override
	public void finishActivity() {
		this.finish();
	}

	private void getExtras(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			mSearchType = intent.getIntExtra("searchType", -1);
			mChatId = intent.getStringExtra("chatId");
			mMsg = (ChatMessageInfo)intent.getSerializableExtra("talkMessage");
		} else {
			// These keys match the ones onSaveInstanceState writes only when set, so missing
			// values come back as -1 or null.
			mSearchType = savedInstanceState.getInt("searchType", -1);
			mChatId = savedInstanceState.getString("chatId");
			mMsg = (ChatMessageInfo)savedInstanceState.getSerializable("talkMessage");
		}
	}

	@Override
	public void hideLoading() {
		mPresenter.hideLoading(mSwipeRefreshLayout);
	}

	@Override
	public void hideLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void onBackPressed() {
		// The activated flag is set by the search click listener and means the user is in search
		// mode.
		if (searchView.isActivated()) {
			mTvSearch.setText("");
			// Clicking the close button runs the SearchView's own close handling, including the
			// listener set in onCreateOptionsMenu.
			mIvSearchDelete.performClick();
			searchView.setActivated(false);
			// showEmptyMessage hides the list, so it is shown again when leaving search.
			if (mRecyclerView.getVisibility() == View.GONE) {
				mRecyclerView.setVisibility(View.VISIBLE);
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before the layout and presenter are set up, so mSearchType and mChatId
		// are ready for onPostCreate and the options menu.
		getExtras(savedInstanceState);

		setContentView(R.layout.a_search);
		mPresenter = new ForwardTalkPresenter(this);
		enableHomeUp();
		setTitle(R.string.talk_forward_title);

		mSwipeRefreshLayout.setOnRefreshListener(this);

		mLlSearchFilter.setVisibility(View.GONE);

		// RecycleView 설정
		mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);

		downloadReceiver = new DownloadReceiver(mCoordinatorLayout);
		downloadReceiver.register(this);
		dialog = DialogManager.buildProgressDialog(ForwardTalkActivity.this);

		// Shared by requestSendFile and requestSendMessage. requestCreateTalk creates its own
		// service instance.
		mChatApi = ServiceFactory.create(ChatService.class);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_talk_forward, menu);

		mMenuConfirm = menu.findItem(R.id.menu_confirm);
		// Stays disabled until onItemClick selects a row.
		mMenuConfirm.setEnabled(false);
		searchView = (SearchView)menu.findItem(R.id.menu_search).getActionView();
		// These IDs refer to the support SearchView's internal close button and text field.
		mIvSearchDelete = ButterKnife.findById(searchView, R.id.search_close_btn);
		mTvSearch = ButterKnife.findById(searchView, R.id.search_src_text);
		searchView.setFocusable(false);
		searchView.setSubmitButtonEnabled(true);

		// Must run after searchView is assigned, because it edits the SearchView's submit area.
		addConfirmMenu();

		searchView.setOnSearchClickListener(view -> searchView.setActivated(true));

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				mPresenter.searchOnTextChange(mSearchType, newText);
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				searchView.clearFocus();
				mPresenter.search(mSearchType, query);
				// Returning true marks the submit as handled, so SearchView does not launch its
				// default search action.
				return true;
			}
		});

		// 검색 화면 조건에 따른 힌트 텍스트 설정
		mPresenter.setQueryHint(mSearchType);

		// With text present, a close clears the text. With an empty field, it leaves search mode
		// and reloads the full list. Returning false lets SearchView's own close handling run as
		// well.
		searchView.setOnCloseListener(() -> {
			if (!TextUtils.isEmpty(mTvSearch.getText().toString())) {
				mTvSearch.setText("");
			} else {
				closeSearchView();
			}

			return false;
		});

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes the cache JPEG written by changeBmpToFile, if an image was uploaded.
		if(mFile != null && mFile.exists()){
			mFile.delete();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		case R.id.menu_confirm:
			// Acts only when a row is selected. Otherwise the break still returns true, consuming
			// the click without sending.
			if (selectPos > -1) {
				sendToChat(mTalkListAdapter.getItem(selectPos).getChatId());
				return true;
			}
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}


	public void onFileSelected(FileInfo fileInfo, String chatId) {
		String path = com.norrerio.hantalk.util.FileUtils.buildPath(Uri.parse(fileInfo.attachment).toString());
		// The path goes through the app's encode and java.net.URI. URI.getPath() returns the
		// decoded path component.
		File file = FileUtils.getFile(URI.create(com.norrerio.hantalk.util.TextUtils.encode(path)).getPath());

		RequestBody requestBody = RequestBody.create(
			MediaType.parse(com.norrerio.hantalk.util.FileUtils.getMimeType(path)), file);
		try {
			// For a file body, contentLength is the file's length. It is 0 for an empty or
			// unreadable file, so no empty part is uploaded.
			if (requestBody.contentLength() > 0) {
				requestSendFile(MultipartBody.Part.createFormData("file", file.getName(), requestBody), chatId);
			} else {
				showToast(getString(R.string.message_not_read_file));
			}
		} catch (IOException e) {
			showToast(getString(R.string.message_not_read_file));
		}
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		Log.d(TAG, "mSearchType = " + mSearchType);

		// Runs after onCreate. The presenter checks the search type and then calls back, for
		// example into setTalkAdapter.
		mPresenter.validateExtras(mSearchType);
	}

	@Override
	public void onRefresh() {
		// Clearing the pool makes every row bind again instead of reusing cached views.
		mRecyclerView.getRecycledViewPool().clear();
		mTalkListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
		case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE:
			// Both storage permissions must be granted. The length check guards the second index.
			if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
				&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				// Repeats the image forward for the selected row now that sendToChat's permission
				// check can pass.
				if (selectPos > -1) {
					getDownLoadImage(mMsg, mTalkListAdapter.getItem(selectPos).getChatId());
				}

			} else {
				ToastUtils.show(getString(R.string.permission_group_storage));
			}
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs before super, so the fields are restored before the views restore their own state.
		getExtras(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only values that are set are written. getExtras falls back to -1 or null for the rest.
		if (mChatId != null) {
			outState.putString("chatId", mChatId);
		}

		if (mSearchType != -1) {
			outState.putInt("searchType", mSearchType);
		}

		if (mMsg != null) {
			outState.putSerializable("talkMessage", mMsg);
		}

		super.onSaveInstanceState(outState);
	}

	/**
	 * 검색 상태에서 x버튼 클릭 시 처리해주는 메서드
	 * 기본 리스트 보여주도록 처리
	 */
	public void closeSearchView() {
		mTvSearch.setText("");
		searchView.setActivated(false);

		// Asks the adapter to show all talks again, undoing any filter.
		mTalkListAdapter.getAllResult();
	}

	/**
	 * RealmResults를 이용해서 RecyclerView 데이터를 갱신시킨다
	 */
	private void notifyDataSetChanged() {
		mRecyclerView.getRecycledViewPool().clear();
		mTalkListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(View view, int position) {

		// A row whose checkbox is hidden cannot be selected.
		if (view.findViewById(R.id.i_forward_talk_cb).getVisibility() == View.VISIBLE) {
			// Marks the row in the adapter. selectPos keeps the position for the menu item, the
			// TextView and the confirm dialog.
			mTalkListAdapter.setCheckBox(position);
			selectPos = position;
			mMenuConfirm.setEnabled(true);
			mTvInvite.setEnabled(true);
			mTvInvite.setTextColor(ContextCompat.getColor(this, android.R.color.white));
		}
	}

	public void onMediaSelected(File file, String chatId) {
		if (file != null) {
			mFile = file;
			// The MIME type is derived from the path. For the cache image, that is tmp.jpg.
			String mimeType = com.norrerio.hantalk.util.FileUtils.getMimeType(mFile.getPath());
			try {
				RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), mFile);
				if (requestBody.contentLength() > 0) {
					requestSendFile(MultipartBody.Part.createFormData("file", mFile.getName(), requestBody), chatId);
				} else {
					showToast(getString(R.string.message_not_read_file));
				}
			} catch (IOException e) {
				showToast(getString(R.string.message_not_read_file));
			} catch (Exception e) {
				showToast(getString(R.string.message_not_read_file));
			}
		}
	}

	public void requestCreateTalk(ChatMessageInfo message) {

		mMsg = message;

		CreateTalkRequest req = new CreateTalkRequest();
		ArrayList<String> members = new ArrayList<>();
		// The new talk's member list holds only the current user's sno, read in setTalkAdapter.
		members.add(mMySno);
		req.members = members;

		showLoading();

		ChatService chatApi = ServiceFactory.create(ChatService.class);
		// flatMap chains two calls: createTalk, then getChat with the new chatId. Each runs on a
		// new thread and delivers its result on the main thread.
		Subscription subscribe = chatApi.createTalk(req)
			.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
			.flatMap(resp -> chatApi.getChat(resp.data.chatId)
				.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()))
			.subscribe(new RetrofitSubscriber<GetTalkResponse>() {
				@Override
				public void onError(String code, String msg) {
					// An empty code is shown as a network failure. The snackbar's retry action
					// calls this method again with mMsg.
					if (TextUtils.isEmpty(code)) {
						SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
								view -> requestCreateTalk(mMsg));
					} else {
						showToast(msg);
					}
					hideLoading();
				}

				@Override
				public void onSuccess(GetTalkResponse data) {
					realm.executeTransaction(realm1 -> {
						// copyToRealmOrUpdate inserts the talk or replaces the stored copy with
						// the same primary key. sendToChat then starts the send for the new
						// chatId.
						realm1.copyToRealmOrUpdate(data.data);
						String chatId = data.data.getChatId();
						sendToChat(chatId);
					});
					hideLoading();
					// An image download started by sendToChat shows the dialog, and requestSendFile
					// closes the screen once it is sent.
					if (!dialog.isShowing()) {
						finishActivity();
					}
				}
			});
		// Kept in subscriptions alongside the activity's other requests.
		subscriptions.add(subscribe);
	}

	@Override
	public void requestSearchMember(String query) {
	}

	public void requestSendFile(MultipartBody.Part part, String chatId) {
		// The upload goes to the target chat with the form field named "file".
		Subscription subscribe = mChatApi.sendFileMessage(chatId, part)
			.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new RetrofitSubscriber<SendMessageResponse>() {
				@Override
				public void onError(String code, String msg) {
					// Hides the loading dialog shown by getDownLoadImage.
					ForwardTalkActivity.this.hideLoadingDialog();
					if (TextUtils.isEmpty(code)) {
						showToast(getString(R.string.message_network_fail));
					} else {
						showToast(msg);
					}
				}

				@Override
				public void onSuccess(SendMessageResponse data) {
					showToast(
						getString(R.string.message_forwarded));
					ForwardTalkActivity.this.hideLoadingDialog();
					finishActivity();
				}
			});
		subscriptions.add(subscribe);
	}

	/**
	 * On error the screen stays open and the error is shown.
	 */
	public void requestSendMessage(SendMessageRequest req, String chatId) {
		// Sends text only. No loading dialog is shown for this request.
		mChatApi.sendMessage(chatId, req)
			.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new RetrofitSubscriber<SendMessageResponse>() {
				@Override
				public void onError(String code, String msg) {
					if (TextUtils.isEmpty(code)) {
						showToast(getString(R.string.message_network_fail));
					} else {
						showToast(msg);
					}
				}

				@Override
				public void onSuccess(SendMessageResponse data) {
					showToast(
						getString(R.string.message_forwarded));
					finishActivity();
				}
			});

	}

	final void sendToChat(String chatId) {
		if (mMsg != null) {
			SendMessageRequest req = new SendMessageRequest();
			// Type "text" is sent through sendMessage. Type "file" with fileType "image" is
			// downloaded and uploaded again. Any other type, or a missing storage permission,
			// sends nothing here. The storage grant path in onRequestPermissionsResult repeats the
			// image forward.
			if ("text".equals(mMsg.type)) {
				req.text = mMsg.text;
				requestSendMessage(req, chatId);
			} else if ("file".equals(mMsg.type)) {
				if ("image".equals(mMsg.fileType)) {
					if (PermissionUtils.hasStoragePermission(this)) {
						getDownLoadImage(mMsg, chatId);
					}
				}
			}
		}
	}

	@Override
	public void searchTalk(String query) {
		if (mRecyclerView.getVisibility() == View.GONE) {
			mRecyclerView.setVisibility(View.VISIBLE);
		}
		// Filtering changes row positions, so the selection is dropped and both confirm controls
		// are disabled again.
		selectPos = -1;
		// Both are null until onCreateOptionsMenu has run.
		if (mMenuConfirm != null && mTvInvite != null) {
			mMenuConfirm.setEnabled(false);
			mTvInvite.setEnabled(false);
			mTvInvite.setTextColor(ContextCompat.getColor(this, R.color.translucent_white));
		}
		mTalkListAdapter.getFilter().filter(query);
	}

	@Override
	public void setQuery(String query) {
		// The Handler posts to the main thread. It retries every 100 ms until the menu exists.
		// Passing true submits the query, so onQueryTextSubmit runs the search.
		new Handler().postDelayed(() -> {
			if (searchView == null) {
				// searchView가 아직 없으면 다시 지연 후 시도
				setQuery(query);
			} else {
				searchView.setQuery(query, true);
			}
		}, 100);

	}

	@Override
	public void setRefreshDisabled() {
		mSwipeRefreshLayout.setEnabled(false);
	}

	@Override
	public void setRefreshing(boolean isRefreshing) {
		// Posting defers the change to the view's queue, so a call made before layout still takes
		// effect.
		mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(isRefreshing));
	}

	@Override
	public void setSearchHintText(String queryHint) {
		searchView.setQueryHint(queryHint);
	}

	@Override
	public void setTalkAdapter() {
		RealmResults<Talk> list = null;
		// When the "talk_new" preference is false or missing, only favourite talks are listed.
		// When it is true, all talks are listed. Both lists exclude bot chats.
		boolean isNewTalk = SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "talk_new", false);
		if (isNewTalk) {
			list = RealmHelper.getInstance().getTalks(realm).where()
				.equalTo("isBotChat", false)
				.findAll();
		} else {
			list = RealmHelper.getInstance().getFavoriteTalks(realm).where()
				.equalTo("isBotChat", false)
				.findAll();
		}
		// The user's own sno is passed to the adapter and later used as the only member in
		// requestCreateTalk.
		mMySno = RealmHelper.getInstance().getMyInfo(realm).getSno();

		RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(this, mRecyclerView);
		itemClickListener.setOnItemClickListener(this);
		mRecyclerView.addOnItemTouchListener(itemClickListener);
		mTalkListAdapter = new ForwardTalkListAdapter(list, mMySno, mChatId);
		mRecyclerView.setAdapter(mTalkListAdapter);

	}

	@Override
	public void showEmptyMessage(String message) {
		mTvEmpty.setText(message);
		mTvEmpty.setVisibility(View.VISIBLE);
		mRecyclerView.setVisibility(View.GONE);
	}

	public void showFowardConfirmDialog() {
		new AlertDialog.Builder(this)
			.setMessage(R.string.talk_forward_check)
			.setNegativeButton(R.string.dialog_cancel, null)
			.setPositiveButton(R.string.confirm, (dialog1, which) -> sendToChat(
				mTalkListAdapter.getItem(selectPos).getChatId()))
			.show();
	}

	public void showFowardConfirmDialog(ChatMessageInfo message) {
		// Stored first so that a retry from the snackbar in requestCreateTalk resends the same
		// message.
		mMsg = message;
		new AlertDialog.Builder(this)
			.setMessage(R.string.talk_forward_check)
			.setNegativeButton(R.string.dialog_cancel, null)
			.setPositiveButton(R.string.confirm, (dialog1, which) -> requestCreateTalk(message))
			.show();
	}

	@Override
	public void showList() {
		mTvEmpty.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading() {
		mPresenter.showLoading(mSwipeRefreshLayout);
	}

	@Override
	public void showLoadingDialog() {
		dialog.show();
	}

	@Override
	public void showToast(String message) {
		ToastUtils.show(message);
	}

	private void addConfirmMenu() {
		ImageView iconGo = ButterKnife.findById(searchView, R.id.search_go_btn);
		LinearLayout submitArea = ButterKnife.findById(searchView, R.id.submit_area);
		// The go button is removed so that the confirm TextView can take its place in the submit
		// area.
		submitArea.removeView(iconGo);
		mTvInvite = new TextView(this);

		TypedArray ta = obtainStyledAttributes(new int[] {R.attr.selectableItemBackgroundBorderless});
		int backgroudResourceId = ta.getResourceId(0, 0);
		mTvInvite.setBackgroundResource(backgroudResourceId);
		ta.recycle();

		// The padding is 16 dp converted to pixels.
		int padding = (int)DisplayUtils.dpToPx(16);
		mTvInvite.setGravity(Gravity.CENTER_VERTICAL);
		mTvInvite.setPadding(padding, 0, padding, 0);
		mTvInvite.setTextColor(ContextCompat.getColor(this, R.color.translucent_white));
		mTvInvite.setText(R.string.confirm);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
		// This evaluates to -43. LayoutParams margins are in pixels, and unlike the padding above
		// this value is not passed through dpToPx.
		params.rightMargin = -64 + 21; // right margin에 음수 값이 들어감
		// Index 0 places the TextView before the other views left in the submit area.
		submitArea.addView(mTvInvite, 0, params);

		mTvInvite.setEnabled(false);
		// Does the same as the confirm menu item. It is only enabled after onItemClick has set
		// selectPos.
		mTvInvite.setOnClickListener(v -> sendToChat(mTalkListAdapter.getItem(selectPos).getChatId()));
	}
}
