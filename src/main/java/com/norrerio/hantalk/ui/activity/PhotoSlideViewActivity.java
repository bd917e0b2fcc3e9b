package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.GalleryClickEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.GetChatMessagesResponse;
import com.norrerio.hantalk.network.bean.ProfileBgInfo;
import com.norrerio.hantalk.ui.adapter.PhotoSlidePagerAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.PhotoSlideSlideViewPresenter;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Full-screen pager over the images of a group feed, a talk, the security guide or profile
 * backgrounds. "viewerType" picks the list; the title shows the page, and the menu opens the
 * matching album.
 */
public class PhotoSlideViewActivity extends BaseActivity implements PhotoSlideSlideViewPresenter.View,
        PhotoSlidePagerAdapter.ActionBarListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "PhotoSlideViewActivity";
    private static final int MENU_ALBUM = 1;

    private ViewPager mViewPager;
    private PhotoSlidePagerAdapter mAdapter;
    private PhotoSlideSlideViewPresenter mPresenter;

    private String mViewerType;
    private ArrayList<FileInfo> mGroupImages;
    private ArrayList<ChatMessageInfo> mTalkImages;
    private ArrayList<String> mGuideImages;
    private ArrayList<ProfileBgInfo> mProfileBgImages;
    private int mPosition;
    private int mTotalCount;
    private int mOffset;
    private String mChatId;
    private boolean mListLock;

    private void getExtras(Bundle savedInstanceState) {
        Bundle extras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (extras == null) {
            extras = new Bundle();
        }
        mViewerType = extras.getString("viewerType");
        mGroupImages = (ArrayList<FileInfo>) extras.getSerializable("groupImages");
        mTalkImages = (ArrayList<ChatMessageInfo>) extras.getSerializable("talkImages");
        mGuideImages = extras.getStringArrayList("guideImages");
        mProfileBgImages = (ArrayList<ProfileBgInfo>) extras.getSerializable("profileBgImages");
        mPosition = extras.getInt("talkImagePosition", 0);
        mTotalCount = extras.getInt("talImagesTotalCount", 0);
        mOffset = extras.getInt("talkImagesOffset", 0);
        mChatId = extras.getString("chatId");
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras(savedInstanceState);
        dialog = DialogManager.buildProgressDialog(this, subscriptions);
        setContentView(R.layout.a_photo_slide_view);
        enableHomeUp();
        mViewPager = findViewById(R.id.a_photo_slide_view_viewpager);
        mViewPager.addOnPageChangeListener(this);
        mPresenter = new PhotoSlideSlideViewPresenter(this);
        mPresenter.validate(mViewerType, mGroupImages, mTalkImages, mGuideImages, mProfileBgImages, mTotalCount, mPosition);
        // The security and profile albums hand back the picture tapped there
        GalleryClickEvent.getInstance().getObservable()
                .compose(bindToLifecycle())
                .subscribe(this::setCurrentItem);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("viewerType", mViewerType);
        outState.putSerializable("groupImages", mGroupImages);
        outState.putSerializable("talkImages", mTalkImages);
        outState.putStringArrayList("guideImages", mGuideImages);
        outState.putSerializable("profileBgImages", mProfileBgImages);
        outState.putInt("talkImagePosition", mViewPager.getCurrentItem());
        outState.putInt("talImagesTotalCount", mTotalCount);
        outState.putInt("talkImagesOffset", mOffset);
        outState.putString("chatId", mChatId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_ALBUM, 0, R.string.album).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                return true;
            case MENU_ALBUM:
                mPresenter.onClickAlbum(mViewerType);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mPresenter.makeTitle(mViewerType, position, mTotalCount);
        mPresenter.onPageSelected(position, mViewerType, mAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setActivityTitle(String title) {
        setTitle(title);
    }

    /**
     * Appends the next page of the talk's images and videos when the last one is reached.
     */
    @Override
    public void getTalkFiles(String type) {
        if (mListLock || mOffset < 0 || mAdapter.getCount() >= mTotalCount) {
            return;
        }
        mListLock = true;
        retrofit.create(ChatService.class).getTalkFiles(mChatId, mOffset, 21, type, "date:-1")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetChatMessagesResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        mListLock = false;
                    }

                    @Override
                    public void onSuccess(GetChatMessagesResponse response) {
                        mOffset += response.data.list.size();
                        mTalkImages.addAll(response.data.list);
                        mAdapter.addAllTalkMedias(response.data.list);
                        mAdapter.notifyDataSetChanged();
                        mListLock = false;
                    }
                });
    }

    @Override
    public void setGroupAdapter(ArrayList<FileInfo> list) {
        mAdapter = new PhotoSlidePagerAdapter(this, "group");
        mAdapter.addAllGroupMedias(list);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void setTalkAdapter(ArrayList<ChatMessageInfo> list) {
        mAdapter = new PhotoSlidePagerAdapter(this, "talk");
        mAdapter.addAllTalkMedias(list);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void setGuideAdapter(ArrayList<String> list) {
        mAdapter = new PhotoSlidePagerAdapter(this, "guide");
        mAdapter.addAllGuideImages(list);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void setProfileBgAdapter(ArrayList<ProfileBgInfo> list) {
        mAdapter = new PhotoSlidePagerAdapter(this, "profileBg");
        mAdapter.addAllProfileBgImages(list);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void setCurrentItem(int currentItem) {
        mViewPager.setCurrentItem(currentItem, false);
    }

    @Override
    public void showGroupAlbum() {
        Intent intent = new Intent(this, GroupAlbumActivity.class);
        intent.putExtra("attachments", mGroupImages);
        startActivity(intent);
    }

    @Override
    public void showTalkAlbum() {
        Intent intent = new Intent(this, TalkAlbumActivity.class);
        intent.putExtra("talkImages", mTalkImages);
        intent.putExtra("chatId", mChatId);
        intent.putExtra("talkImagesOffset", mOffset);
        intent.putExtra("talImagesTotalCount", mTotalCount);
        startActivity(intent);
    }

    @Override
    public void showSecurityAlbum() {
        Intent intent = new Intent(this, SecurityAlbumActivity.class);
        intent.putExtra("guideImages", mGuideImages);
        startActivity(intent);
    }

    @Override
    public void showProfileBgAlbum() {
        Intent intent = new Intent(this, ProfileAlbumActivity.class);
        intent.putExtra("profileBgImages", mProfileBgImages);
        startActivity(intent);
    }

    @Override
    public boolean isActionBarShowing() {
        return getSupportActionBar() != null && getSupportActionBar().isShowing();
    }

    @Override
    public void showActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    @Override
    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.show(text);
    }
}
