/*
 * Shows the media albums of one gallery type and hands the chosen album to a picking screen, then
 * passes that screen's result back to its own caller. Launch options come from the intent on first
 * creation, or from the saved bundle after recreation, and onSaveInstanceState writes them back
 * under the same keys. onPostCreate builds the list and adapter, then asks the presenter to
 * validate, but only if storage permission is already held. Otherwise the permission callback
 * validates or closes the screen. loadData reads the albums on an io thread and fills the adapter
 * on the main thread while the activity lifecycle lasts.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.task.GalleryAlbumLoader;
import com.norrerio.hantalk.ui.adapter.GalleryAlbumListAdapter;
import com.norrerio.hantalk.ui.presenter.GalleryAlbumPresenter;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GalleryAlbumActivity extends BaseActivity implements GalleryAlbumPresenter.View, RecyclerItemClickListener.OnItemClickListener {
	private static final String TAG = "GalleryAlbumActivity";

	@BindView(R.id.a_gallery_album_recyclerview) RecyclerView mRecyclerView;

	private boolean mIsFromTalk;
	private boolean mIsFromWriteFeed;
	private boolean mIsMultiSelectable;
	private String mGalleryType;
	private int mSelectedCount;
	private GalleryAlbumListAdapter mAdapter;
	private GalleryAlbumPresenter mPresenter;

	@Override protected String getActivityName() {
		return TAG;
	}

	@Override public void finishActivity() {
		finish();
	}

	/**
	 * Missing flags fall back to false, and a missing count falls back to 0, on both the intent
	 * path and the bundle path.
	 */
	public void getExtras(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			mIsFromTalk = intent.getBooleanExtra("isFromTalk", false);
			mIsFromWriteFeed = intent.getBooleanExtra("isFromWriteFeed", false);
			mIsMultiSelectable = intent.getBooleanExtra("multiSelectable", false);
			mGalleryType = intent.getStringExtra("galleryType");
			mSelectedCount = intent.getIntExtra("selectedMediaCount", 0);

		} else {
			mIsFromTalk = savedInstanceState.getBoolean("isFromTalk", false);
			mIsFromWriteFeed = savedInstanceState.getBoolean("isFromWriteFeed", false);
			mIsMultiSelectable = savedInstanceState.getBoolean("multiSelectable", false);
			mGalleryType = savedInstanceState.getString("galleryType");
			mSelectedCount = savedInstanceState.getInt("selectedMediaCount");
		}

		// For example, an intent without a galleryType extra leaves the field null, so it becomes
		// "image" before the adapter or loader uses it.
		if (mGalleryType == null) {
			// default type
			mGalleryType = "image";
		}
	}

	/**
	 * This screen shows no loading indicator, so these View callbacks do nothing.
	 */
	@Override public void hideLoading() {
	}

	/**
	 * mAdapter is created in onPostCreate, so this must not run before then.
	 */
	@Override public void loadData() {
		GalleryAlbumLoader loader = new GalleryAlbumLoader(this, mGalleryType);
		// The media store is read off the UI thread; the list refreshes once the albums are in.
		Observable.fromCallable(loader::loadInBackground)
				.compose(this.<ArrayList<GalleryAlbumLoader.Album>>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(albums -> {
					// Albums are appended to whatever the adapter already holds, and then the
					// whole list is redrawn.
					mAdapter.addAll(albums);
					mAdapter.notifyDataSetChanged();
				});
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed pick that carries data is passed up. A cancel or an empty result leaves
		// the album list open for another choice.
		if (data != null && resultCode == RESULT_OK) {
			mSelectedCount = data.getIntExtra("selectedMediaCount", mSelectedCount);

			setResult(resultCode, data);
			finish();
		}
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Options are read first, so mGalleryType already has a value when onPostCreate builds the
		// adapter.
		getExtras(savedInstanceState);
		setContentView(R.layout.a_gallery_album);
		// create presenter instance
		mPresenter = new GalleryAlbumPresenter(this);

		enableHomeUp();
		setTitle(R.string.album);
	}

	@Override public void onItemClick(View view, int position) {
		GalleryAlbumLoader.Album album = mAdapter.getItem(position);

		// Both branches send the same extras and the same request code. Only the target screen
		// differs: GallerySequenceActivity when launched from feed writing, GalleryActivity
		// otherwise.
		if (mIsFromWriteFeed) {
			Intent intent = new Intent(GalleryAlbumActivity.this, GallerySequenceActivity.class);
			intent.putExtra("isFromTalk", mIsFromTalk);
			intent.putExtra("isFromWriteFeed", mIsFromWriteFeed);
			intent.putExtra("multiSelectable", mIsMultiSelectable);
			intent.putExtra("galleryType", mGalleryType);
			intent.putExtra("galleryName", album.albumName);
			intent.putExtra("selectedMediaCount", mSelectedCount);

			startActivityForResult(intent, AppConstants.REQUEST_GALLERY);

		} else {
			Intent intent = new Intent(GalleryAlbumActivity.this, GalleryActivity.class);
			intent.putExtra("isFromTalk", mIsFromTalk);
			intent.putExtra("isFromWriteFeed", mIsFromWriteFeed);
			intent.putExtra("multiSelectable", mIsMultiSelectable);
			intent.putExtra("galleryType", mGalleryType);
			intent.putExtra("galleryName", album.albumName);
			intent.putExtra("selectedMediaCount", mSelectedCount);

			startActivityForResult(intent, AppConstants.REQUEST_GALLERY);
		}
	}

	@Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		// Taps are caught by a touch listener, which reports the tapped position back to
		// onItemClick.
		RecyclerItemClickListener listener = new RecyclerItemClickListener(this, mRecyclerView);
		listener.setOnItemClickListener(this);
		mRecyclerView.addOnItemTouchListener(listener);

		mAdapter = new GalleryAlbumListAdapter(mGalleryType);
		mRecyclerView.setAdapter(mAdapter);

		// validate only when storage permission is granted
		if (PermissionUtils.hasStoragePermission(this)) {
			mPresenter.validate(mGalleryType);
		}
	}

	@Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE:
				// This needs at least two results, both equal to 0 (PERMISSION_GRANTED). For
				// example, a single result or any denial shows the permission toast and closes the
				// screen.
				if (grantResults.length > 1 && grantResults[0] == 0 && grantResults[1] == 0) {
					mPresenter.validate(mGalleryType);

				} else {
					ToastUtils.show(getString(R.string.permission_group_storage));
					finish();
				}
				break;
		}
	}

	@Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Options are read again before the base restore, replacing the values onCreate already
		// took from the same bundle.
		getExtras(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("isFromTalk", mIsFromTalk);
		outState.putBoolean("isFromWriteFeed", mIsFromWriteFeed);
		outState.putBoolean("multiSelectable", mIsMultiSelectable);

		// The type is stored only when it is set. On restore, a missing key falls back to "image"
		// in getExtras.
		if (mGalleryType != null) {
			outState.putString("galleryType", mGalleryType);
		}
		outState.putInt("selectedMediaCount", mSelectedCount);
		super.onSaveInstanceState(outState);
	}

	@Override public void showLoading() {
	}

	@Override public void showToast(String message) {
		ToastUtils.show(message);
	}
}
