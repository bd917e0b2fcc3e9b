/*
 * Shows a paged list of feed posts fetched with getMyFeedList, 20 at a time, with pull-to-refresh
 * and loading of the next page when the list is scrolled to its end. mFeedList, mOffset, mHasMore
 * and mListLock together form the paging state: the last loaded post supplies the date cursor, the
 * offset counts received items, and the lock stops overlapping requests. Event-bus subscriptions
 * patch posts in the adapter when likes, comments, deletions or shares happen on other screens.
 * Adapter click callbacks open detail, like, group and share screens, toggle likes optimistically,
 * or start file downloads. The presenter receives this activity as its View and is handed the
 * group list at the end of onCreate.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.bean.DownloadFile;
import com.norrerio.hantalk.event.DeleteCommentEvent;
import com.norrerio.hantalk.event.DeleteFeedEvent;
import com.norrerio.hantalk.event.FeedGoodEvent;
import com.norrerio.hantalk.event.GroupListEvent;
import com.norrerio.hantalk.event.LikeCommentEvent;
import com.norrerio.hantalk.event.ModifyCommentEvent;
import com.norrerio.hantalk.event.ShareFeedEvent;
import com.norrerio.hantalk.event.WriteCommentEvent;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.FeedService;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.CommentRequest;
import com.norrerio.hantalk.network.bean.CommentResponse;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GetNewsfeedResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.receiver.DownloadReceiver;
import com.norrerio.hantalk.ui.adapter.WithNewsfeedListAdapter;
import com.norrerio.hantalk.ui.presenter.MyWritingsPresenter;
import com.norrerio.hantalk.ui.widget.HashTag;
import com.norrerio.hantalk.util.DownloadUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 내가 쓴 글 모아보기 화면
 */
public class MyWritingsActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        WithNewsfeedListAdapter.OnNewsfeedClickListener,
        MyWritingsPresenter.View,
        HashTag.OnHashTagClickListener {

    /**
     * Serves both as the name returned by getActivityName and as the log tag.
     */
    private static final String TAG = "MyWritingsActivity";

    @BindView(R.id.a_my_writings_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_my_writings_swiperefreshlayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.a_my_writings_recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.a_my_writings_tv_empty) TextView mTvEmpty;

    MyWritingsPresenter mPresenter;

    /**
     * Read from the intent or from saved state, replaced whenever GroupListEvent emits, and passed
     * on to the feed detail and group selection screens.
     */
    private ArrayList<GroupInfo> mGroupList;
    WithNewsfeedListAdapter mAdapter;
    /**
     * Posts loaded so far, in the order received. The date and lastCommentUpdate of its last
     * element are the cursor that loadData sends for the next page.
     */
    ArrayList<FeedInfo> mFeedList;
    private FeedService mFeedApi;
    /**
     * Set by the scroll listener before it calls loadData, and cleared when that request succeeds
     * or fails, so scroll events during a request start no second load.
     */
    boolean mListLock;
    /**
     * Download waiting for the storage permission result. onClickFile sets it, and
     * onRequestPermissionsResult consumes it and resets it to null.
     */
    private DownloadFile mDownloadFile;
    /**
     * Number of posts received since the last refresh. After pages of 20 and 7 items it is 27.
     */
    int mOffset;
    /**
     * True only when the last page returned at least 20 posts. The scroll listener loads nothing
     * more while it is false.
     */
    boolean mHasMore;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    /**
     * On a fresh start the group list comes from the intent. On recreation it comes from the
     * bundle that onSaveInstanceState wrote under the same key. mFeedList is created only if it
     * does not exist yet.
     */
    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mGroupList = (ArrayList<GroupInfo>) getIntent().getSerializableExtra("groupList");
        } else {
            mGroupList = (ArrayList<GroupInfo>) savedInstanceState.getSerializable("groupList");
        }

        if (mFeedList == null) mFeedList = new ArrayList<>();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("groupList", mGroupList);
    }

    /**
     * Clearing the recycled view pool before the full notify means no pooled view holder is
     * reused; every row is bound from a new holder.
     */
    final void notifyDataSetChanged() {
        mRecyclerView.getRecycledViewPool().clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each subscription is composed with bindToLifecycle so it ends with the activity. Null
     * events, and a feed id of 0, are filtered out, and errors are only printed. Posts are looked
     * up by feed id, so events for posts not in this list change nothing.
     */
    private void setEvent() {
        GroupListEvent.getInstance().getObservable()
                .filter(list -> list != null)
                .compose(bindToLifecycle())
                .subscribe(
                        groupList -> {
                            Logger.d(TAG, "WithNewsFeedFragment GroupListEvent: " + new Gson().toJson(groupList));
                            mGroupList = groupList;
                        }, Throwable::printStackTrace
                );

        FeedGoodEvent.getInstance().getObservable()
                .filter(feedGoodEvent -> feedGoodEvent != null)
                .compose(bindToLifecycle())
                .subscribe(
                        feedGoodEvent -> {
                            Logger.d(TAG, "FeedGoodEvent: " + new Gson().toJson(feedGoodEvent));
                            // getItem returns null when the post is not loaded here. A found post
                            // has its like state flipped through the same toggle used by
                            // onClickLike.
                            FeedInfo feedInfo = mAdapter.getItem(feedGoodEvent.feedId);
                            if (feedInfo != null) {
                                setGoodChecked(feedInfo, -1);
                                notifyDataSetChanged();
                            }
                        }, Throwable::printStackTrace
                );

        DeleteFeedEvent.getInstance().getObservable()
                .filter(feedId -> feedId != 0)
                .compose(bindToLifecycle())
                .subscribe(
                        feedId -> {
                            Logger.d(TAG, "DeleteFeedEvent: " + feedId);
                            // This is also how this screen's own deletions leave the list:
                            // onClickDeleteFeed only publishes the event on success.
                            mAdapter.remove(feedId);
                            notifyDataSetChanged();
                        }, Throwable::printStackTrace
                );

        WriteCommentEvent.getInstance().getObservable()
                .filter(commentInfo -> commentInfo != null)
                .compose(bindToLifecycle())
                .subscribe(
                        commentInfo -> {
                            Logger.d(TAG, "WriteCommentEvent: " + new Gson().toJson(commentInfo));

                            FeedInfo feedInfo = mAdapter.getItem(commentInfo.feedId);
                            if (feedInfo != null) {
                                if (feedInfo.latestComments == null) {
                                    feedInfo.latestComments = new ArrayList<>();
                                }
                                // The new comment goes to index 0, so the newest comment is first,
                                // and the post's comment counter goes up by one.
                                feedInfo.latestComments.add(0, commentInfo);
                                feedInfo.commentCount++;
                                notifyDataSetChanged();
                            }
                        }, Throwable::printStackTrace
                );

        DeleteCommentEvent.getInstance().getObservable()
                .filter(commentInfo -> commentInfo != null)
                .compose(bindToLifecycle())
                .subscribe(
                        commentInfo -> {
                            Logger.d(TAG, "DeleteCommentEvent: " + new Gson().toJson(commentInfo));

                            FeedInfo feedInfo = mAdapter.getItem(commentInfo.feedId);
                            if (feedInfo != null && !Utils.isListEmpty(feedInfo.latestComments)) {
                                // The loop breaks right after removing, because iterating further
                                // over the list it just modified would throw
                                // ConcurrentModificationException.
                                for (CommentInfo info : feedInfo.latestComments) {
                                    if (info.commentId.equals(commentInfo.commentId)) {
                                        feedInfo.latestComments.remove(info);
                                        break;
                                    }
                                }
                                feedInfo.commentCount--;
                                notifyDataSetChanged();
                            }
                        }, Throwable::printStackTrace
                );

        ModifyCommentEvent.getInstance().getObservable()
                .filter(commentInfo -> commentInfo != null)
                .compose(bindToLifecycle())
                .subscribe(
                        commentInfo -> {
                            Logger.d(TAG, "ModifyCommentEvent: " + new Gson().toJson(commentInfo));

                            FeedInfo feedInfo = mAdapter.getItem(commentInfo.feedId);
                            if (feedInfo != null && !Utils.isListEmpty(feedInfo.latestComments)) {
                                for (CommentInfo info : feedInfo.latestComments) {
                                    if (info.commentId.equals(commentInfo.commentId)) {
                                        // Only the text is copied into the existing comment
                                        // object; its other fields stay as loaded.
                                        info.text = commentInfo.text;
                                        break;
                                    }
                                }
                                notifyDataSetChanged();
                            }
                        }, Throwable::printStackTrace
                );

        ShareFeedEvent.getInstance().getObservable()
                .filter(feedInfo -> feedInfo != null)
                .compose(bindToLifecycle())
                .subscribe(
                        feedInfo -> {
                            Logger.d(TAG, "ShareFeedEvent: " + new Gson().toJson(feedInfo));
                            // The insertion is reported at position 0 after clearing the view
                            // pool. mFeedList is left unchanged, so the next page's cursor still
                            // comes from the last post that loadData received.
                            mAdapter.add(feedInfo);
                            mRecyclerView.getRecycledViewPool().clear();
                            mAdapter.notifyItemInserted(0);
                        }, Throwable::printStackTrace
                );
    }

    /**
     * Flips the like flag and moves the count by one, for example 5 checked becomes 4 unchecked. A
     * second call restores the original values, which is how failed like requests are rolled back.
     */
    private void setGoodChecked(FeedInfo feedInfo, int feedPosition) {
        if (feedInfo.goodChecked) {
            feedInfo.goodCount--;
            feedInfo.goodChecked = false;
        } else {
            feedInfo.goodCount++;
            feedInfo.goodChecked = true;
        }

        if (feedPosition < 0) {
            mAdapter.notifyItemChanged(feedPosition);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void startFeedDetailActivity(FeedInfo feedInfo, int feedPosition) {

        // Taps are ignored while refreshing, because onRefresh empties the adapter and the tapped
        // post may already be gone.
        if (mSwipeRefreshLayout.isRefreshing()) return;

        Intent intent = new Intent(MyWritingsActivity.this, FeedDetailActivity.class);
        // The position argument is passed on as given: callers use 0 for the comment button, 1 for
        // the last comment and -1 for the post itself.
        intent.putExtra("groupId", feedInfo.groupId);
        intent.putExtra("feedInfo", feedInfo);
        intent.putExtra("feedPosition", feedPosition);
        intent.putExtra("groupList", mGroupList);
        startActivity(intent);
    }

    //------------------------------------------------------------------------------
    // UI
    //------------------------------------------------------------------------------
    @Override
    public void showLoading() {
        // The change is posted to the view's message queue instead of being applied at once, so it
        // runs on the UI thread after any pending layout.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setItemVisible() {
        // The list and the empty-state text are always shown one at a time; setItemInvisible does
        // the reverse.
        mRecyclerView.setVisibility(View.VISIBLE);
        mTvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void setItemInvisible() {
        mRecyclerView.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    //------------------------------------------------------------------------------
    // Callback
    //------------------------------------------------------------------------------
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything reads mGroupList or mFeedList, including the presenter call at
        // the end of this method.
        getExtras(savedInstanceState);

        setContentView(R.layout.a_my_writings);

        mPresenter = new MyWritingsPresenter(this);
        // retrofit is inherited from BaseActivity; every request on this screen goes through this
        // FeedService.
        mFeedApi = retrofit.create(FeedService.class);

        enableHomeUp();
        setTitle(R.string.my_writing);

        // The bound view fields are used only after setContentView above.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        //Set layoutmanager to RecyclerView
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        //Set recycler view's adapter
        mAdapter = new WithNewsfeedListAdapter(this, "newsfeed", this);
        mAdapter.setOnClickNewsfeedListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // scroll을 맨 밑에까지 내렸을때 새로운 아이템을 load하기 위해
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//set On ScrollListener

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // At the end of the list, first visible position plus visible children equals the
                // item count. For example, 20 items with 6 children shown from position 14 gives
                // 14 + 6 = 20, so the next page loads. Nothing loads when the list is empty,
                // locked, or has no more pages.
                int visibleItemCount = mRecyclerView.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                if ((totalItemCount == visibleItemCount + pastVisiblesItems)) {
                    if (totalItemCount != 0) {
                        if (mListLock == false && mHasMore) {
                            mListLock = true;
                            loadData();
                        }
                    }
                }
            }
        });

        // loadData, onClickFile and onRequestPermissionsResult store each new download id on this
        // receiver.
        downloadReceiver = new DownloadReceiver(mCoordinatorLayout);
        downloadReceiver.register(this);

        // Runs after mAdapter exists, because every event handler reads or changes it.
        setEvent();

        // Runs last, once views, adapter and subscriptions are ready, since the presenter holds
        // this activity as its View.
        mPresenter.validateGroupList(mGroupList);
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and emptying mFeedList makes loadData send offset 0 and empty
        // cursor strings, so the first page is fetched again.
        mOffset = 0;
        mFeedList.clear();
        mAdapter.clear();
        notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE:
                // Both results must be granted. The length check keeps index 1 in bounds when
                // fewer results arrive.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    if (mDownloadFile != null) {

                        // Download
                        downloadReceiver.downloadId = DownloadUtils.getInstance(this).downloadStart(
                                mDownloadFile.url,
                                mDownloadFile.fileName,
                                mDownloadFile.mimeType,
                                "file");

                        // Cleared so that a later permission result cannot start the same download
                        // twice.
                        mDownloadFile = null;
                    }
                } else {
                    ToastUtils.show(getString(R.string.permission_group_storage));
                }
                break;
        }
    }

    @Override
    public void onClickComment(FeedInfo feedInfo) {
        startFeedDetailActivity(feedInfo, 0);
    }

    @Override
    public void onClickLastComment(FeedInfo feedInfo) {
        startFeedDetailActivity(feedInfo, 1);
    }

    @Override
    public void onClickLike(FeedInfo feedInfo, int feedPosition) {
        if (mSwipeRefreshLayout.isRefreshing()) return;

        // The state is captured before the optimistic toggle, because it decides which request is
        // sent. If the post was liked, cancelGood is called. Otherwise a like is posted as a
        // comment request built by RetrofitHelper. On error the toggle runs again to restore the
        // post.
        boolean isGoodChecked = feedInfo.goodChecked;

        // 좋아요 상태를 먼저 변경
        setGoodChecked(feedInfo, feedPosition);

        // 좋아요 표시 취소
        if (isGoodChecked) {
            mFeedApi.cancelGood(feedInfo.feedId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                        @Override
                        public void onError(String errorCode, String message) {
                            setGoodChecked(feedInfo, feedPosition);
                        }

                        @Override
                        public void onSuccess(CommonBooleanResponse response) {
                        }
                    });
        }
        // 좋아요 표시
        else {
            CommentRequest request = RetrofitHelper.getInstance().createGoodRequest();
            mFeedApi.postComment(feedInfo.feedId, request)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<CommentResponse>() {
                        @Override
                        public void onError(String errorCode, String message) {
                            setGoodChecked(feedInfo, feedPosition);
                        }

                        @Override
                        public void onSuccess(CommentResponse response) {
                        }
                    });
        }
    }

    @Override
    public void onClickLikeList(FeedInfo feedInfo) {
        if (mSwipeRefreshLayout.isRefreshing()) return;

        Intent intent = new Intent(MyWritingsActivity.this, LikeActivity.class);
        intent.putExtra("feedId", feedInfo.feedId);
        intent.putExtra("likeCount", feedInfo.goodCount);
        startActivity(intent);
    }

    @Override
    public void onClickGroup(FeedInfo feedInfo) {

        if (mSwipeRefreshLayout.isRefreshing()) return;

        Intent intent = new Intent(this, GroupActivity.class);
        intent.putExtra("groupId", feedInfo.groupId);
        intent.putExtra("groupName", feedInfo.groupName);
        startActivity(intent);
    }

    @Override
    public void onClickFile(String href, String filename, String mimeType) {

        if (mSwipeRefreshLayout.isRefreshing()) return;

        // Kept even when the download starts at once. Without storage permission nothing starts
        // here, and the stored file waits for onRequestPermissionsResult.
        mDownloadFile = FileUtils.buildDownloadFile(
                href,
                filename,
                mimeType);

        if (PermissionUtils.hasStoragePermission(this)) {
            // Download
            downloadReceiver.downloadId = DownloadUtils.getInstance(this).downloadStart(
                    href,
                    filename,
                    mimeType,
                    "file");
        }
    }

    @Override
    public void onClickCommentLike(FeedInfo feedInfo, CommentInfo commentInfo) {
        // The like state in the list is not changed here. On success the comment returned by the
        // server is published on LikeCommentEvent, which this activity does not subscribe to.
        mFeedApi.setCommentLike(feedInfo.feedId, commentInfo.commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommentResponse>() {
                    @Override
                    public void onError(String errorCode, String message) {
                        // On a network error a snackbar offers to issue the same request again.
                        if (TextUtils.isEmpty(errorCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail,
                                    R.string.retry, v -> MyWritingsActivity.this.onClickCommentLike(feedInfo, commentInfo));
                        } else {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(CommentResponse response) {
                        LikeCommentEvent.getInstance().setNewsfeedComment(response.data);
                    }
                });
    }

    @Override
    public void onClickCancelCommentLike(FeedInfo feedInfo, CommentInfo commentInfo) {
        mFeedApi.cancelCommentLike(feedInfo.feedId, commentInfo.commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommentResponse>() {
                    @Override
                    public void onError(String errorCode, String message) {
                        // As in the other requests, an empty error code is treated as a network
                        // failure and offers a retry. Otherwise the server's message is shown as a
                        // toast.
                        if (TextUtils.isEmpty(errorCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail,
                                    R.string.retry, v -> MyWritingsActivity.this.onClickCancelCommentLike(feedInfo, commentInfo));
                        } else {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(CommentResponse response) {
                        LikeCommentEvent.getInstance().setNewsfeedComment(response.data);
                    }
                });
    }

    @Override
    public void onClickCommentLikeList(FeedInfo feedInfo, CommentInfo commentInfo) {
        // The like list opens only when the comment has at least one like.
        if (commentInfo.goodCount > 0) {
            Intent intent = new Intent(MyWritingsActivity.this, LikeActivity.class);
            intent.putExtra("feedId", feedInfo.feedId);
            intent.putExtra("commentId", commentInfo.commentId);
            intent.putExtra("likeCount", commentInfo.goodCount);
            startActivity(intent);
        }
    }

    @Override
    public void onClickNewsfeed(FeedInfo feedInfo) {
        startFeedDetailActivity(feedInfo, -1);
    }

    @Override
    public void onClickHashTag(String tag) {
        if (mSwipeRefreshLayout.isRefreshing()) return;
    }

    @Override
    public void onClickShare(FeedInfo feedInfo) {
        // The presenter decides whether sharing goes ahead; it reaches startSelectGroupActivity
        // through the View interface.
        mPresenter.validateShare(feedInfo);
    }

    @Override
    public void onClickCopyFeed(FeedInfo feedInfo) {
        if (mSwipeRefreshLayout.isRefreshing()) return;
        mPresenter.copyContent(feedInfo);
    }

    @Override
    public void startSelectGroupActivity(FeedInfo feedInfo) {
        Intent intent = new Intent(MyWritingsActivity.this, SelectGroupActivity.class);
        intent.putExtra("feedInfo", feedInfo);
        intent.putExtra("shareGroupList", mGroupList);
        startActivity(intent);
    }

    @Override
    public void onClickModifyFeed(FeedInfo feedInfo) {
        // NOTE: 수정 기능 구현 X
    }

    @Override
    public void onClickDeleteFeed(FeedInfo feedInfo) {
        if (mSwipeRefreshLayout.isRefreshing()) return;
        // The list is not edited here. On success, DeleteFeedEvent reaches this activity's own
        // subscription, which removes the post and refreshes the adapter.
        showLoading();

        mFeedApi.deleteFeed(feedInfo.feedId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onError(String errorCode, String message) {
                        if (TextUtils.isEmpty(errorCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail,
                                    R.string.retry, v -> onClickDeleteFeed(feedInfo));
                        } else {
                            showToast(message);
                        }
                        // The loading indicator is hidden on both error paths, and after success.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        DeleteFeedEvent.getInstance().setFeedId(feedInfo.feedId);
                        hideLoading();
                    }
                });
    }

    @Override
    public void loadData() {
        showLoading();

        // The first page sends empty strings. Later pages send the date and lastCommentUpdate of
        // the last post received, together with mOffset.
        String date = "";
        String lastCommentUpdate = "";
        if (mFeedList.size() > 0) {
            date = mFeedList.get(mFeedList.size() - 1).date;
            lastCommentUpdate = mFeedList.get(mFeedList.size() - 1).lastCommentUpdate;
        }

        // The page size of 20 must match the threshold that sets mHasMore below.
        mFeedApi.getMyFeedList(mOffset, 20, date, lastCommentUpdate, "_me")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetNewsfeedResponse>() {
                    @Override
                    public void onError(String errorCode, String message) {
                        if (TextUtils.isEmpty(errorCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> loadData());
                        } else {
                            showToast(message);
                        }
                        mListLock = false;
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetNewsfeedResponse response) {
                        int count = response.data.list.size();
                        // A full page of 20 keeps loading enabled. A page of 7 turns it off until
                        // the next refresh.
                        mHasMore = count >= 20;
                        ArrayList<FeedInfo> list = response.data.list;
                        if (count > 0) {
                            mFeedList.addAll(response.data.list);
                            mAdapter.addAll(list);
                            notifyDataSetChanged();
                        }

                        // The adapter's total count is passed to the presenter after every page,
                        // including an empty one.
                        mPresenter.checkData(mAdapter.getItemCount());

                        // The offset grows by the number of posts received, and the lock is
                        // released so the next scroll to the end can load again.
                        mOffset += count;
                        mListLock = false;
                        hideLoading();
                    }
                });
    }
}
