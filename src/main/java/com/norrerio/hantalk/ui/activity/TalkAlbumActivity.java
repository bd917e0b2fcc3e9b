/*
 * Shows the images and videos of one chat in a three-column grid and loads more of them from the
 * chat API as the user scrolls. The list, chat id, offset and total count come from the launching
 * intent or a saved bundle. They are handed to TalkAlbumPresenter for checks and written back in
 * onSaveInstanceState. Each page goes through loadData, whose success callback appends to both
 * mMedias and the adapter, advances mOffset and sets mHasMore. The scroll listener raises
 * mListLock before a request, and both callbacks lower it, so scrolling does not start a second
 * request while one is pending.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ModifyChatEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.GetChatMessagesResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.ui.adapter.TalkAlbumListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.TalkAlbumPresenter;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TalkAlbumActivity extends BaseActivity implements TalkAlbumPresenter.View, RecyclerItemClickListener.OnItemClickListener {

    private static final String TAG = "TalkAlbumActivity";

    @BindView(R.id.a_gallery_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_gallery_toolbar) Toolbar mToolbar;
    @BindView(R.id.a_gallery_recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.a_gallery_tv_empty) TextView mTvEmpty;

    /**
     * Every item gathered so far, including those passed in; getExtras replaces a null with an
     * empty list.
     */
    ArrayList<ChatMessageInfo> mMedias;
    TalkAlbumListAdapter mAdapter;
    /**
     * Server offset of the next page; -1 when neither the intent nor the bundle supplied one.
     */
    int mOffset;
    /**
     * mHasMore is false until a full page arrives or unLockRecyclerView runs, so scrolling fetches
     * nothing before then.
     */
    boolean mListLock, mHasMore;
    String mChatId;
    private int mTotalCount;
    private ChatService mChatApi;
    private TalkAlbumPresenter mPresenter;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before anything reads mMedias, so the list is non-null and the counters are filled.
        getExtras(savedInstanceState);
        setContentView(R.layout.a_gallery);
        mPresenter = new TalkAlbumPresenter(this);

        setSupportActionBar(mToolbar);
        enableHomeUp();

        setTitle(R.string.show_album);

        mChatApi = retrofit.create(ChatService.class);

        // showLoading and hideLoading use this dialog, so it must exist before any load starts.
        dialog = DialogManager.buildProgressDialog(this, subscriptions);
        mPresenter.validateLoadData(mTotalCount, mMedias.size());

        final RecyclerItemClickListener listener = new RecyclerItemClickListener(this, mRecyclerView);
        listener.setOnItemClickListener(this);
        mRecyclerView.addOnItemTouchListener(listener);
        //리사이클러뷰의 아이템 개수가 정해져있다면 사이즈를 고정
        mRecyclerView.setHasFixedSize(true);

        // Three cells per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new TalkAlbumListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleCount = mRecyclerView.getChildCount();

                int totalCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // The last item is on screen when the first visible position plus the attached
                // child count equals the item count. For example, 21 items, first visible 12 and 9
                // children give 21 and trigger a load. An empty adapter never triggers one.
                if ((firstVisibleItem + visibleCount) == totalCount && totalCount != 0) {
                    //item이 있어야하고 , 마지막 item까지 와야하고 , listLock이 걸려있으면 안되고 , 더 불러올 item이 있어야한다.
                    if (!mListLock && mHasMore) {
                        mListLock = true;
                        loadData(mChatId);
                    }
                }
            }
        });

        // Called after the adapter and listeners exist, so View callbacks such as drawMedias find
        // mAdapter set.
        mPresenter.validate(mChatId, mMedias, mOffset, mTotalCount);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same keys from the bundle again before the base class restores view state.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Missing extras leave mMedias null until the check below, and the numbers fall back
            // to -1.
            mMedias = (ArrayList<ChatMessageInfo>) intent.getSerializableExtra("talkImages");
            mChatId = intent.getStringExtra("chatId");
            mOffset = intent.getIntExtra("talkImagesOffset", -1);
            mTotalCount = intent.getIntExtra("talImagesTotalCount", -1);
        } else {
            mMedias = (ArrayList<ChatMessageInfo>) savedInstanceState.getSerializable("talkImages");
            mChatId = savedInstanceState.getString("chatId");
            mOffset = savedInstanceState.getInt("talkImagesOffset", -1);
            mTotalCount = savedInstanceState.getInt("talImagesTotalCount", -1);
        }

        if(mMedias == null)
            mMedias = new ArrayList<>();
    }

    @Override
    public void loadData(String chatId) {
        // Requests 21 items from mOffset, image and video types only, newest first. The call runs
        // on a new thread and delivers callbacks on the main thread so they can touch views; it is
        // bound to the activity lifecycle.
        showLoading();

        //(Media타입중 image, video만 포함&날짜 역순 정렬)만 스캐닝
        final Subscription subscription = mChatApi.getTalkFiles(chatId, mOffset,
                21, String.format("%s,%s", "image", "video"),
                "date:-1")
                .compose(this.<GetChatMessagesResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetChatMessagesResponse>() {
                    @Override
                    public void onError(String code, String msg) {
                        // An empty code means the request itself failed; the snackbar's retry
                        // calls loadData again for mChatId.
                        if (TextUtils.isEmpty(code))
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> loadData(mChatId));
                        else {
                            switch (code) {
                                // These codes mean the chat is gone or the user is no longer in
                                // it. Inside one Realm transaction, the local talk is deleted, a
                                // ModifyChatEvent is sent, TalkDetailActivity instances are
                                // finished and this screen closes.
                                case "NOT_FOUND_CHAT":
                                case "NOT_JOINED_USER_CHAT":
                                    realm.executeTransaction(realm -> {
                                        RealmHelper.getInstance().getTalk(realm,mChatId).deleteFromRealm();
                                        ModifyChatEvent.getInstance().sendEvent(chatId);
                                        ActivityManager.getInstance().finishAllActivityOfTag(TalkDetailActivity.class.getSimpleName());
                                        finish();
                                    });
                                    break;
                            }
                            // Every non-empty code, handled above or not, also shows the server
                            // message.
                            showToast(msg);
                        }

                        // Released on error so a later scroll can try again.
                        mListLock = false;
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetChatMessagesResponse response) {
                        int count = response.data.list.size();

                        // Only a full page keeps paging on: 21 results leave mHasMore true, while
                        // 15 clear it. mOffset moves past what was received, for example from 21
                        // to 42.
                        mHasMore = count >= 21;
                        mOffset += count;

                        if (count > 0) {
                            // Both copies get the page: mMedias for saving and for the photo
                            // viewer, the adapter for display.
                            mMedias.addAll(response.data.list);
                            mAdapter.addAll(response.data.list);
                            mAdapter.notifyDataSetChanged();
                        }

                        // The empty label shows only when the adapter holds nothing, including
                        // after an empty first page.
                        mTvEmpty.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                        mListLock = false;
                        hideLoading();
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Null and -1 values are left out, so getExtras falls back to its defaults on restore.
        if (mMedias != null) {
            outState.putSerializable("talkImages", mMedias);
        }
        if (mChatId != null) {
            outState.putString("chatId", mChatId);
        }
        if (mOffset != -1) {
            outState.putInt("talkImagesOffset", mOffset);
        }
        if(mTotalCount != -1){
            outState.putInt("talImagesTotalCount", mTotalCount);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, PhotoSlideViewActivity.class);
        // If PhotoSlideViewActivity is already in the task, the activities above it are cleared
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("viewerType", "talk");
        // Sends the list, offset and total along with the tapped position, so the viewer gets the
        // same items and paging state.
        intent.putExtra("talkImages", mMedias);
        intent.putExtra("chatId", mChatId);
        intent.putExtra("talkImagePosition", position);
        intent.putExtra("talImagesTotalCount", mTotalCount);
        intent.putExtra("talkImagesOffset", mOffset);

        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void drawMedias(ArrayList<ChatMessageInfo> medias) {
        // Appends to what the adapter already holds rather than replacing it.
        mAdapter.addAll(medias);
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void unLockRecyclerView() {
        // Also sets mHasMore, so the next scroll to the end requests a page even if none has
        // loaded yet.
        mListLock = false;
        mHasMore = true;
    }

    @Override
    public void showToast(String code) {
        ToastUtils.show(code);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }
}
