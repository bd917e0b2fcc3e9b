/*
 * Shows a list of comments loaded 20 at a time from the feed service, and reloads from the start
 * on swipe refresh. Scrolling to the last row asks for the next page. mOffset, mHasMore and
 * mListLock are shared between the scroll listener and the load callbacks to drive that paging.
 * The group list comes from the intent or saved state, can be replaced through GroupListEvent, and
 * is passed on when a comment is tapped. The write, delete and modify comment event streams edit
 * the adapter in place while the screen lives.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.DeleteCommentEvent;
import com.norrerio.hantalk.event.GroupListEvent;
import com.norrerio.hantalk.event.ModifyCommentEvent;
import com.norrerio.hantalk.event.WriteCommentEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.FeedService;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.GetCommentsResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.ui.adapter.MyCommentListAdapter;
import com.norrerio.hantalk.ui.presenter.MyCommentsPresenter;
import com.norrerio.hantalk.ui.widget.HashTag;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 나의 댓글
 *
 */
public class MyCommentsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyCommentsPresenter.View, HashTag.OnHashTagClickListener,
        RecyclerItemClickListener.OnItemClickListener,
        RecyclerItemClickListener.OnItemLongClickListener {
    
    private static final String TAG = "MyCommentsActivity";
    
    @BindView(R.id.a_my_comment_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    
    @BindView(R.id.a_my_comments_swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    
    @BindView(R.id.a_my_comments_recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Set by the scroll listener just before a page request and cleared by both load callbacks, so
     * only one scroll-triggered request runs at a time.
     */
    boolean mListLock;
    /**
     * Starts false and becomes true only when a load returns a full page of 20, so scroll paging
     * begins only after a full page.
     */
    boolean mHasMore;
    /**
     * Count of comments loaded so far, sent as the start position of the next page; onRefresh sets
     * it back to 0.
     */
    int mOffset;
    
    MyCommentListAdapter mAdapter;
    private ArrayList<GroupInfo> mGroupList;
    
    private MyCommentsPresenter mPresenter;
    private FeedService mFeedApi;
    
    @Override
    protected String getActivityName() {
        return TAG;
    }
    
    @Override
    public void finishActivity() {
        finish();
    }
    
    @Override
    public void hideLoading() {
        // Posting to the view's queue runs the spinner change on the UI thread after any pending
        // layout work.
        mSwipeRefreshLayout.post(() ->
                mSwipeRefreshLayout.setRefreshing(false)
        );
    }
    
    @Override
    public void loadData() {
        showLoading();
        
        // Asks for 20 comments from mOffset; bindToLifecycle ends the subscription with the
        // activity, the request runs on a new thread and results arrive on the main thread.
        mFeedApi.getMyComments(mOffset, 20)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetCommentsResponse>() {
                               
                               @Override
                               public void onError(String errorCode, String errorMessage) {
                                   // An empty error code is treated as a network failure and gets
                                   // a snackbar whose retry action calls loadData again; otherwise
                                   // the server's message is toasted.
                                   if (TextUtils.isEmpty(errorCode)) {
                                       SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view ->
                                               loadData()
                                       );
                                   } else {
                                       showToast(errorMessage);
                                   }
                                   
                                   // Releasing the lock on failure lets a later scroll request the
                                   // page again.
                                   mListLock = false;
                                   hideLoading();
                               }
                               
                               @Override
                               public void onSuccess(GetCommentsResponse response) {
                                   // 로드된 댓글 갯수가 limit 보다 작으면 더 로드할 데이터가 없다.
                                   int loadCount = response.data.comments.size();
                                   // Example: with mOffset 20, a reply of 20 sets mHasMore true
                                   // and mOffset 40; a reply of 7 sets it false and mOffset 47, so
                                   // scrolling stops asking.
                                   mHasMore = loadCount >= 20;
                                   mOffset += loadCount;
                                   
                                   mAdapter.addAll(response.data.comments);
                                   // Uses this class's notifyDataSetChanged, which also empties
                                   // the recycled view pool.
                                   notifyDataSetChanged();
                                   
                                   mListLock = false;
                                   hideLoading();
                               }
                           }
                );
    }
    
    @Override
    public void onClickHashTag(String tag) {
        // Tag taps are ignored while the list is refreshing.
        if (mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service must exist before anything can call loadData.
        mFeedApi = retrofit.create(FeedService.class);
        
        // The group list is read here so it is ready when the presenter validates it at the end of
        // onCreate.
        getExtras(savedInstanceState);
        
        setContentView(R.layout.a_my_comments);
        mPresenter = new MyCommentsPresenter(this);
        
        enableHomeUp();
        setTitle(R.string.my_comment);
        
        // SwipeRefreshLayout init
        mSwipeRefreshLayout.setOnRefreshListener(this);
        
        // RecyclerView init
        RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener(this, mRecyclerView);
        recyclerItemClickListener.setOnItemClickListener(this);
        recyclerItemClickListener.setOnItemLongClickListener(this);
        // One touch listener on the RecyclerView turns taps and long presses into calls to
        // onItemClick and onItemLongClick.
        mRecyclerView.addOnItemTouchListener(recyclerItemClickListener);
        
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        
        mAdapter = new MyCommentListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = mRecyclerView.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Example: 50 items, 8 child views and first visible position 42 give 42 + 8 = 50,
                // so the last row is shown; the itemCount check keeps an empty list from
                // triggering a load.
                if ((itemCount == (childCount + firstVisibleItemPosition)) && itemCount != 0) {
                    if (!mListLock && mHasMore) {
                        // Locking before the request stops the scroll events that follow from
                        // starting duplicate loads.
                        mListLock = true;
                        loadData();
                    }
                }
            }
        });
        
        setEvent();
        
        // Runs last, after the adapter, listeners and event streams are all in place.
        mPresenter.validateGroupList(mGroupList);
    }
    
    @Override
    public void onItemClick(View view, int position) {
        // Taps are ignored during a refresh, since onRefresh empties the adapter and a position
        // may no longer match a row.
        if (mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        
        CommentInfo commentInfo = mAdapter.getItem(position);
        
        Intent intent = new Intent(MyCommentsActivity.this, FeedDetailActivity.class);
        intent.putExtra("groupId", commentInfo.groupId);
        intent.putExtra("feedId", commentInfo.feedId);
        intent.putExtra("feedPosition", 0);
        intent.putExtra("commentId", commentInfo.commentId);
        // Sends the current group list, which a GroupListEvent may have replaced since launch.
        intent.putExtra("groupList", mGroupList);
        
        startActivity(intent);
    }
    
    @Override
    public void onItemLongClick(View view, int position) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
    }
    
    @Override
    public void onRefresh() {
        // Resets paging and empties the list before the first page is requested again.
        mOffset = 0;
        mAdapter.clear();
        notifyDataSetChanged();
        loadData();
    }
    
    @Override
    public void showLoading() {
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
    }
    
    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }
    
    private void getExtras(Bundle savedInstanceState) {
        // A fresh launch reads the list from the intent; a recreated activity reads it from the
        // state saved by onSaveInstanceState under the same key.
        if (savedInstanceState == null) {
            mGroupList = (ArrayList<GroupInfo>) getIntent().getSerializableExtra("groupList");
        } else {
            mGroupList = (ArrayList<GroupInfo>) savedInstanceState.getSerializable("groupList");
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the list lets getExtras restore it after recreation.
        outState.putSerializable("groupList", mGroupList);
    }
    
    final void notifyDataSetChanged() {
        // Clearing the pool makes the next rebind create fresh views instead of reusing cached
        // ones.
        mRecyclerView.getRecycledViewPool().clear();
        mAdapter.notifyDataSetChanged();
    }
    
    @SuppressWarnings("ConstantConditions")
    private void setEvent() {
        // 그룹 정보 이벤트 리스너
        GroupListEvent.getInstance().getObservable()
                .compose(bindToLifecycle())
                .filter(groupInfos -> groupInfos != null)
                .subscribe(groupInfos -> {
                    // The JSON dump is built only when MyApplication.isDebug is set.
                    if (MyApplication.isDebug) {
                        Logger.d(TAG, "WithNewsFeedFragment GroupListEvent: " + new Gson().toJson(groupInfos));
                    }
                    // Later detail launches and saved state use this replaced list.
                    mGroupList = groupInfos;
                }, throwable -> throwable.printStackTrace());
        
        // 글쓰기 댓글 이벤트 리스너
        WriteCommentEvent.getInstance().getObservable()
                .compose(bindToLifecycle())
                .filter(commentInfo -> commentInfo != null)
                .subscribe(commentInfo -> {
                    if (MyApplication.isDebug) {
                        Logger.d(TAG, "WriteCommentEvent: " + new Gson().toJson(commentInfo));
                    }
                    // 댓글 추가
                    mAdapter.add(commentInfo);
                    // Signals an insert at position 0 instead of rebinding the whole list.
                    mAdapter.notifyItemInserted(0);
                }, throwable -> throwable.printStackTrace());
        
        // 삭제 이벤트 리스너
        DeleteCommentEvent.getInstance().getObservable()
                .compose(bindToLifecycle())
                .filter(commentInfo -> commentInfo != null)
                .subscribe(commentInfo -> {
                    if (MyApplication.isDebug) {
                        Logger.d(TAG, "DeleteCommentEvent: " + new Gson().toJson(commentInfo));
                    }
                    // 댓글을 삭제합니다.
                    mAdapter.remove(commentInfo.commentId);
                    notifyDataSetChanged();
                }, throwable -> throwable.printStackTrace());
        
        // 수정된 댓글 이벤트 리스너
        ModifyCommentEvent.getInstance().getObservable()
                .compose(bindToLifecycle())
                .filter(commentInfo -> commentInfo != null)
                .subscribe(commentInfo -> {
                    if (MyApplication.isDebug) {
                        Logger.d(TAG, "ModifyCommentEvent: " + new Gson().toJson(commentInfo));
                    }
                    // 댓글을 수정합니다.
                    CommentInfo _commentInfo = mAdapter.getItem(commentInfo.commentId);
                    _commentInfo.text = commentInfo.text;
                    _commentInfo.attachment = commentInfo.attachment;
                    notifyDataSetChanged();
                }, throwable -> throwable.printStackTrace());
    }
}
