/*
 * Shows the users who liked a feed in a swipe-to-refresh list, or who liked a comment on it when a
 * comment id is present. The feed id, like count and comment id come from the launching intent or,
 * after recreation, from saved state under the same keys. Feed likes load in pages of 20 as the
 * list scrolls to its end. mOffset, mHasMore and mListLock are shared between the scroll listener
 * and the network callbacks, while comment likes come from a single request without an offset.
 * Responses are handled on the main thread: rows are appended to the adapter and the reported
 * total goes to the presenter.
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

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.FeedService;
import com.norrerio.hantalk.network.bean.GetLikeListResponse;
import com.norrerio.hantalk.ui.adapter.LikeListAdapter;
import com.norrerio.hantalk.ui.presenter.LikePresenter;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LikeActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, LikePresenter.View {
    private static final String TAG = "LikeActivity";

    @BindView(R.id.a_like_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_like_swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.a_like_recyclerview)
    RecyclerView mRecyclerView;

    private FeedService mFeedApi;

    LikePresenter mPresenter;
    /**
     * Null means the screen lists likes on the feed itself; a non-null value makes refresh use the
     * comment like request instead.
     */
    private String mCommentId;

    LikeListAdapter mAdapter;
    /**
     * Set after each response: true only when a full page of 20 came back, meaning another page
     * may exist.
     */
    boolean mHasMore;
    /**
     * Keeps the scroll listener from starting a second page load while one is in flight; both the
     * success and error callbacks clear it.
     */
    boolean mListLock;
    /**
     * Number of feed likes already received, sent as the offset of the next page and reset to 0 on
     * refresh.
     */
    int mOffset;
    private int mFeedId;
    private int mLikeCount;

    /**
     * A non-null bundle means the activity is being recreated, so the values saved in
     * onSaveInstanceState are used instead of the intent; missing ints default to 0 and a missing
     * comment id stays null.
     */
    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mFeedId = intent.getIntExtra("feedId", 0);
            mLikeCount = intent.getIntExtra("likeCount", 0);
            mCommentId = intent.getStringExtra("commentId");
        } else {
            mFeedId = savedInstanceState.getInt("feedId", 0);
            mLikeCount = savedInstanceState.getInt("likeCount", 0);
            mCommentId = savedInstanceState.getString("commentId");
        }
    }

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
        // Posted to the view's message queue, so the change runs after pending UI work and in the
        // same order as showLoading's posts.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras(savedInstanceState);

        setContentView(R.layout.a_like);

        mPresenter = new LikePresenter(this);

        enableHomeUp();
        mSwipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new LikeListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Worked case: with 20 items loaded, 5 children on screen and the first visible at
                // position 15, 5 + 15 equals 20, so the last item is showing; the totalCount != 0
                // check keeps an empty list from firing.
                int visibleCount = mRecyclerView.getChildCount();
                int totalCount = layoutManager.getItemCount();
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                // Lock the list once the end is reached while more items remain
                if ((totalCount == visibleCount + firstVisible) &&
                        totalCount != 0 && !mListLock && mHasMore) {
                    mListLock = true;
                    // Only feed likes are paged from scrolling; comment likes are loaded by a
                    // single request.
                    if (mCommentId == null) {
                        requestLikeList(mFeedId);
                    }
                }
            }
        });

        // Every request goes through mFeedApi, so none may start before this line; validate comes
        // after it.
        mFeedApi = retrofit.create(FeedService.class);

        mPresenter.validate(mFeedId, mLikeCount, mCommentId);
    }

    @Override
    public void onRefresh() {
        // Clearing the adapter and zeroing the offset first makes the reload start from the first
        // page instead of appending to old rows.
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        mOffset = 0;

        if (mCommentId == null) {
            requestLikeList(mFeedId);
        } else {
            requestCommentLikeList(mFeedId, mCommentId);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same keys again, although onCreate has already read them from this bundle.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in getExtras.
        outState.putInt("feedId", mFeedId);
        outState.putInt("likeCount", mLikeCount);
        outState.putString("commentId", mCommentId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void requestCommentLikeList(int feedId, String commentId) {
        showLoading();

        mFeedApi.getCommentLikeList(feedId, commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetLikeListResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // An empty code is treated as a network failure and offers a retry with
                        // the same ids; any other code shows the server message.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(
                                    mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> {
                                requestCommentLikeList(feedId, commentId);
                            });
                        } else {
                            showToast(message);
                        }

                        mListLock = false;
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetLikeListResponse response) {
                        int size = response.data.goodList.size();
                        mHasMore = (size >= 20);
                        mOffset += size;

                        mPresenter.validateCount(response.data.count);

                        mAdapter.addAll(response.data.goodList);
                        mAdapter.notifyDataSetChanged();

                        mListLock = false;
                        hideLoading();
                    }
                });
    }

    @Override
    public void requestLikeList(int feedId) {
        showLoading();

        mFeedApi
                .getLikeList(mFeedId, mOffset, 20)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetLikeListResponse>() {
                    @Override
                    public void onError(String code, String message) {

                        // A retry from the snackbar reruns with the current mOffset, which a
                        // failed call leaves unchanged.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(
                                    mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> {
                                requestLikeList(feedId);
                            });
                        } else {
                            // A missing or not-joined group first closes the activities tagged
                            // with GroupActivity's name, then falls through to finish like a
                            // missing feed; in every case with a code, the message is still
                            // toasted afterwards.
                            switch (code) {
                                case "NOT_FOUND_GROUP":
                                case "NOT_JOINED_GROUP":
                                    ActivityManager.getInstance().finishAllActivityOfTag(GroupActivity.class.getSimpleName());
                                case "NOT_FOUND_FEED":
                                    finish();
                                    break;
                            }
                            showToast(message);
                        }

                        mListLock = false;
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetLikeListResponse response) {
                        int size = response.data.goodList.size();
                        // Example: 20 items give mHasMore true and raise mOffset by 20 for the
                        // next page; 13 items give false, so the scroll listener stops asking.
                        mHasMore = (size >= 20);
                        mOffset += size;

                        // The presenter receives the total count reported by the server, not the
                        // size of this page.
                        mPresenter.validateCount(response.data.count);

                        mAdapter.addAll(response.data.goodList);
                        mAdapter.notifyDataSetChanged();

                        // Unlocking last means the scroll listener can request the next page only
                        // after the new rows are in the adapter.
                        mListLock = false;
                        hideLoading();
                    }
                });

    }

    @Override
    public void setActivityTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
