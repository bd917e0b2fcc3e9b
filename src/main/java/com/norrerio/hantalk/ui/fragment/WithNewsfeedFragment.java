/*
 * Shows a paged, pull-to-refresh feed list in a RecyclerView and keeps it in step with app-wide
 * event buses. onCreateView reads the group list and creates the presenter and download receiver.
 * onActivityCreated then builds the FeedService, the adapter, the scroll listener and the event
 * subscriptions, and either loads the first page or refills the adapter from the retained
 * mNewsfeedList. loadData fetches 20 items per request, using the last item in mNewsfeedList as
 * its cursor. The event handlers change matching FeedInfo objects in place and redraw. Click
 * callbacks open other activities or call the API; likes are applied to the row at once and
 * toggled back if the request fails.
 */
package com.norrerio.hantalk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.bean.DownloadFile;
import com.norrerio.hantalk.event.DeleteCommentEvent;
import com.norrerio.hantalk.event.DeleteFeedEvent;
import com.norrerio.hantalk.event.FeedGoodEvent;
import com.norrerio.hantalk.event.FeedOrderRefreshEvent;
import com.norrerio.hantalk.event.GroupListEvent;
import com.norrerio.hantalk.event.LikeCommentEvent;
import com.norrerio.hantalk.event.MainFilePermissionEvent;
import com.norrerio.hantalk.event.ModifyCommentEvent;
import com.norrerio.hantalk.event.ModifyFeedEvent;
import com.norrerio.hantalk.event.OnClickTitleEvent;
import com.norrerio.hantalk.event.RefreshingWithEvent;
import com.norrerio.hantalk.event.ShareFeedEvent;
import com.norrerio.hantalk.event.WriteCommentEvent;
import com.norrerio.hantalk.event.WriteFeedEvent;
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
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.receiver.DownloadReceiver;
import com.norrerio.hantalk.ui.activity.FeedDetailActivity;
import com.norrerio.hantalk.ui.activity.GroupActivity;
import com.norrerio.hantalk.ui.activity.LikeActivity;
import com.norrerio.hantalk.ui.activity.MainActivity;
import com.norrerio.hantalk.ui.activity.SelectGroupActivity;
import com.norrerio.hantalk.ui.activity.WriteFeedActivity;
import com.norrerio.hantalk.ui.adapter.WithNewsfeedListAdapter;
import com.norrerio.hantalk.ui.presenter.WithNewsfeedPresenter;
import com.norrerio.hantalk.ui.widget.HashTag;
import com.norrerio.hantalk.util.DownloadUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithNewsfeedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WithNewsfeedListAdapter.OnNewsfeedClickListener, WithNewsfeedPresenter.View, HashTag.OnHashTagClickListener {
    /**
     * Title-menu actions accepted from OnClickTitleEvent; any other string is dropped by the
     * filter in setEvent.
     */
    public static final String MENU_VIEW_ALL = "viewAll";

    public static final String MENU_VIEW_MENTIONED = "viewMentioned";

    private static final String TAG = "WithNewsfeedFragment";
    @BindView(R.id.f_with_newsfeed_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindInt(R.integer.regular_text_size)
    int mDefaultTextSize;

    /**
     * File chosen in onClickFile, kept so the MainFilePermissionEvent handler can start its
     * download once storage permission arrives.
     */
    private DownloadFile mDownloadFile;

    private FeedService mFeedApi;

    /**
     * Comes from the fragment arguments or from GroupListEvent, and is passed to the detail, write
     * and share screens.
     */
    private ArrayList<GroupInfo> mGroupList;

    /**
     * True when the last page returned a full 20 items; the scroll listener loads more only while
     * it is set.
     */
    private boolean mHasMore;

    /**
     * Sent to getFeedList to choose between all feeds and mentioned ones; it changes only through
     * the title menu.
     */
    private boolean mIsMentionList;

    /**
     * Set by the scroll listener before loadData and cleared when that request ends either way, so
     * one bottom-of-list scroll cannot start several page loads.
     */
    private boolean mListLock;

    private WithNewsfeedListAdapter mNewsfeedAdapter;

    /**
     * Keeps every loaded feed in server order apart from the adapter. Its last item gives the
     * paging cursor, and onActivityCreated refills a new adapter from it when the list already
     * exists.
     */
    private ArrayList<FeedInfo> mNewsfeedList;

    /**
     * Number of items fetched since the last refresh; it goes up by each page's count and
     * onRefresh sets it back to 0.
     */
    private int mOffset;

    private WithNewsfeedPresenter mPresenter;

    @BindView(R.id.f_with_newsfeed_rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.f_with_newsfeed_rl_empty_container)
    RelativeLayout mRlEmptyContainer;

    @BindView(R.id.f_with_newsfeed_swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The size is stored as a string preference whose default is the resource integer in text
     * form. A stored "16" makes the adapter use 15. A value that cannot be parsed falls back to
     * mDefaultTextSize, so the adapter gets that value less one.
     */
    private void loadFeedPreferences() {
        int fontSize;
        try {
            fontSize = Integer.parseInt(SharedPreferencesHelper.getString(MyApplication.getInstance(), "feed_text_size", "" + getResources().getInteger(R.integer.regular_text_size)));
        } catch (NumberFormatException e) {
            fontSize = mDefaultTextSize;
            Logger.d("WithNewsfeedFragment", "fontSize: " + fontSize, e);
        }
        mNewsfeedAdapter.setFontSize(fontSize - 1);
    }

    /**
     * Emptying the recycled view pool first means every row is built again rather than rebound
     * from pooled holders. This matters after changes that affect layout, such as a new font size.
     */
    private void notifyDataSetChanged() {
        mRecyclerView.getRecycledViewPool().clear();
        mNewsfeedAdapter.notifyDataSetChanged();
    }

    private void setEvent() {
        // Any FeedOrderRefreshEvent value, including null, triggers a full reload from the first
        // page.
        this.subscriptions.add(FeedOrderRefreshEvent.getInstnace().getObservable().subscribe(o -> {
            if (MyApplication.isDebug) {
                Logger.d("WithNewsfeedFragment", "FeedOrderRefreshEvent: ");
            }
            onRefresh();
        }, throwable -> {
            throwable.printStackTrace();
        }));
        // Null group lists are filtered out, so the list already held stays in place.
        this.subscriptions.add(GroupListEvent.getInstance().getObservable().filter(groups -> {
            return groups != null;
        }).subscribe(groups -> {
            if (MyApplication.isDebug) {
                Logger.d("WithNewsfeedFragment", "GroupListEvent: " + new Gson().toJson(groups));
            }
            mGroupList = groups;
        }, throwable -> {
            throwable.printStackTrace();
        }));
        // Passing index -1 to setGoodChecked asks for a full redraw, because the event carries
        // only a feed id and no row position. The redraw still runs when the id is not in the
        // list.
        this.subscriptions.add(FeedGoodEvent.getInstance().getObservable().filter(feedGood -> {
            return feedGood != null;
        }).subscribe(feedGood -> {
            if (MyApplication.isDebug) {
                Logger.d("WithNewsfeedFragment", "FeedGoodEvent: " + new Gson().toJson(feedGood));
            }
            FeedInfo newsfeedInfo = mNewsfeedAdapter.getItem(feedGood.feedId);
            if (newsfeedInfo != null) {
                setGoodChecked(newsfeedInfo, -1);
            }
            notifyDataSetChanged();
        }, throwable -> {
            throwable.printStackTrace();
        }));
        // A feed written elsewhere is put first in both lists. The list scrolls to the top only
        // when the writer's sno matches the current user's sno from Realm.
        this.subscriptions.add(WriteFeedEvent.getInstance().getObservable().filter(feedInfo -> {
            return feedInfo != null;
        }).subscribe(feedInfo -> {
            if (MyApplication.isDebug) {
                Logger.d("WithNewsfeedFragment", "WriteFeedEvent: " + new Gson().toJson(feedInfo));
            }
            // Inserting at index 0 leaves the last item, which supplies the paging cursor,
            // unchanged unless the list was empty.
            mNewsfeedList.add(0, feedInfo);
            mNewsfeedAdapter.add(feedInfo);
            mNewsfeedAdapter.notifyItemInserted(0);
            setEmptyViewInvisible();
            if (RealmHelper.getInstance().getMyInfo(realm).getSno().equals(feedInfo.writer.sno)) {
                moveScrollTop();
            }
        }, throwable -> {
            throwable.printStackTrace();
        }));
        // Copies the edited fields onto the FeedInfo already shown instead of replacing it. The
        // date is set to the current time, not taken from the event. Ids that are not loaded are
        // ignored.
        this.subscriptions.add(ModifyFeedEvent.getInstance().getObservable().filter(modifyFeedInfo -> {
            return modifyFeedInfo != null;
        }).subscribe(modifyFeedInfo -> {
            if (MyApplication.isDebug) {
                Logger.d("WithNewsfeedFragment", "ModifyFeedEvent: " + new Gson().toJson(modifyFeedInfo));
            }
            FeedInfo newsfeedInfo = mNewsfeedAdapter.getItem(modifyFeedInfo.feedId);
            if (newsfeedInfo == null) {
                return;
            }
            newsfeedInfo.title = modifyFeedInfo.title;
            newsfeedInfo.text = modifyFeedInfo.text;
            newsfeedInfo.accesses = modifyFeedInfo.accesses;
            newsfeedInfo.mentions = modifyFeedInfo.mentions;
            newsfeedInfo.date = TimeUtils.getCurrentTime();
            newsfeedInfo.dateTitle = modifyFeedInfo.dateTitle;
            newsfeedInfo.startDate = modifyFeedInfo.startDate;
            newsfeedInfo.endDate = modifyFeedInfo.endDate;
            newsfeedInfo.color = modifyFeedInfo.color;
            newsfeedInfo.attachments = modifyFeedInfo.attachments;
            newsfeedInfo.isSecret = modifyFeedInfo.isSecret;
            newsfeedInfo.isMentioned = modifyFeedInfo.isMentioned;
            notifyDataSetChanged();
        }, throwable -> {
            throwable.printStackTrace();
        }));
        // Ids of 0 are filtered out. The feed leaves the adapter first, the presenter gets the new
        // count to update the empty view, and then each matching entry is removed from
        // mNewsfeedList.
        this.subscriptions.add(DeleteFeedEvent.getInstance().getObservable().filter(feedId -> {
            return feedId != 0;
        }).subscribe(feedId -> {
            Logger.d("WithNewsfeedFragment", "DeleteFeedEvent: " + feedId);
            mNewsfeedAdapter.remove(feedId);
            notifyDataSetChanged();
            mPresenter.checkData(mNewsfeedAdapter.getItemCount());
            Observable.from(mNewsfeedList).filter(newsfeedInfo -> {
                return newsfeedInfo.feedId == feedId.intValue();
            }).subscribe(newsfeedInfo -> {
                mNewsfeedList.remove(mNewsfeedList.indexOf(newsfeedInfo));
            }, error -> {
                error.printStackTrace();
            });
        }, throwable -> {
            throwable.printStackTrace();
        }));
        // Besides being held in subscriptions, this stream and the comment-like stream end at the
        // fragment's DESTROY event.
        this.subscriptions.add(WriteCommentEvent.getInstance().getObservable().compose(bindUntilEvent(FragmentEvent.DESTROY)).filter(commentInfo -> {
            return commentInfo != null;
        }).subscribe(commentInfo -> {
            if (MyApplication.isDebug) {
                Logger.d("WithNewsfeedFragment", "WriteCommentEvent: " + new Gson().toJson(commentInfo));
            }
            // The new comment goes to the front of latestComments, which is created when missing,
            // and commentCount goes up by one, for example from 2 to 3. startFeedDetailActivity
            // reads the first comment, so it sees this one.
            FeedInfo newsfeedInfo = mNewsfeedAdapter.getItem(commentInfo.feedId);
            if (newsfeedInfo != null) {
                if (newsfeedInfo.latestComments == null) {
                    newsfeedInfo.latestComments = new ArrayList<>();
                }
                newsfeedInfo.latestComments.add(0, commentInfo);
                newsfeedInfo.commentCount = newsfeedInfo.commentCount + 1;
                notifyDataSetChanged();
            }
        }, throwable -> {
            throwable.printStackTrace();
        }));
        // The first comment with the matching id is removed from latestComments. commentCount
        // drops by one, for example from 3 to 2, whenever the feed is loaded and latestComments is
        // not empty, even if the id was not among them.
        this.subscriptions.add(DeleteCommentEvent.getInstance().getObservable().filter(deleteCommentEvent -> {
            return deleteCommentEvent != null;
        }).subscribe(deleteCommentEvent -> {
            if (MyApplication.isDebug) {
                Logger.d("WithNewsfeedFragment", "DeleteCommentEvent: " + new Gson().toJson(deleteCommentEvent));
            }
            FeedInfo newsfeedInfo = mNewsfeedAdapter.getItem(deleteCommentEvent.feedId);
            if (newsfeedInfo != null && !Utils.isListEmpty(newsfeedInfo.latestComments)) {
                for (CommentInfo commentInfo : newsfeedInfo.latestComments) {
                    if (commentInfo.commentId.equals(deleteCommentEvent.commentId)) {
                        newsfeedInfo.latestComments.remove(commentInfo);
                        break;
                    }
                }
                newsfeedInfo.commentCount--;
                notifyDataSetChanged();
                return;
            }
        }, throwable -> {
            throwable.printStackTrace();
        }));
        // Only the comment text is copied; the first match ends the loop. Feeds not loaded, or
        // with no latest comments, are left alone.
        this.subscriptions.add(ModifyCommentEvent.getInstance().getObservable().filter(commentInfo -> {
            return commentInfo != null;
        }).subscribe(commentInfo -> {
            if (MyApplication.isDebug) {
                Logger.d("WithNewsfeedFragment", "ModifyCommentEvent: " + new Gson().toJson(commentInfo));
            }
            FeedInfo newsfeedInfo = mNewsfeedAdapter.getItem(commentInfo.feedId);
            if (newsfeedInfo != null && !Utils.isListEmpty(newsfeedInfo.latestComments)) {
                for (CommentInfo originalCommentInfo : newsfeedInfo.latestComments) {
                    if (originalCommentInfo.commentId.equals(commentInfo.commentId)) {
                        originalCommentInfo.text = commentInfo.text;
                        break;
                    }
                }
                notifyDataSetChanged();
                return;
            }
        }, throwable -> {
            throwable.printStackTrace();
        }));
        // Like state and count are copied from the event. Both comment-like API calls below
        // publish their results here.
        this.subscriptions.add(LikeCommentEvent.getInstance().getObservable().compose(bindUntilEvent(FragmentEvent.DESTROY)).filter(commentInfo -> {
            return commentInfo != null;
        }).subscribe(commentInfo -> {
            if (MyApplication.isDebug) {
                Logger.d("WithNewsfeedFragment", "LikeCommentEvent: " + new Gson().toJson(commentInfo));
            }
            FeedInfo newsfeedInfo = mNewsfeedAdapter.getItem(commentInfo.feedId);
            if (newsfeedInfo != null && !Utils.isListEmpty(newsfeedInfo.latestComments)) {
                for (CommentInfo originalCommentInfo : newsfeedInfo.latestComments) {
                    if (originalCommentInfo.commentId.equals(commentInfo.commentId)) {
                        originalCommentInfo.goodChecked = commentInfo.goodChecked;
                        originalCommentInfo.goodCount = commentInfo.goodCount;
                        break;
                    }
                }
                notifyDataSetChanged();
                return;
            }
        }, throwable -> {
            throwable.printStackTrace();
        }));
        // A shared feed is added to the adapter only, not to mNewsfeedList, so it does not change
        // the paging cursor. Afterwards the presenter rechecks the empty state.
        this.subscriptions.add(ShareFeedEvent.getInstance().getObservable().filter(shareFeedInfo -> {
            return shareFeedInfo != null;
        }).subscribe(shareFeedInfo -> {
            if (MyApplication.isDebug) {
                Logger.d("WithNewsfeedFragment", "ShareFeedEvent: " + new Gson().toJson(shareFeedInfo));
            }
            mNewsfeedAdapter.add(shareFeedInfo);
            mNewsfeedAdapter.notifyItemInserted(0);
            mPresenter.checkData(mNewsfeedAdapter.getItemCount());
        }, throwable -> {
            throwable.printStackTrace();
        }));
        // The list reloads only when the mode actually changes; choosing the mode already shown
        // does nothing.
        this.subscriptions.add(OnClickTitleEvent.getInstance().getObservable().filter(s -> {
            return !TextUtils.isEmpty(s);
        }).filter(action -> {
            return MENU_VIEW_ALL.equals(action) || MENU_VIEW_MENTIONED.equals(action);
        }).subscribe(action -> {
            Logger.d("WithNewsfeedFragment", "OnClickTitleEvent: " + action);
            switch (action) {
                case MENU_VIEW_ALL:
                    if (mIsMentionList) {
                        mIsMentionList = false;
                        onRefresh();
                        return;
                    }
                    return;
                case MENU_VIEW_MENTIONED:
                    if (!mIsMentionList) {
                        mIsMentionList = true;
                        onRefresh();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }, throwable -> {
            throwable.printStackTrace();
        }));
        // Starts the download that was pending when permission was missing, then clears it so the
        // same permission event cannot start it twice.
        this.subscriptions.add(MainFilePermissionEvent.getInstance().getObservable().subscribe(o -> {
            if (mDownloadFile != null) {
                downloadReceiver.downloadId = DownloadUtils.getInstance(activity).downloadStart(mDownloadFile.url, mDownloadFile.fileName, mDownloadFile.mimeType, "file");
                mDownloadFile = null;
            }
        }, throwable -> {
            throwable.printStackTrace();
        }));
    }

    /**
     * Flips the like state and changes the count to match: checked with 5 likes becomes unchecked
     * with 4, and unchecked with 4 becomes checked with 5. Calling it twice restores the first
     * state, which is how failed like requests roll back. An index of 0 or more redraws only that
     * row; a negative index redraws the whole list.
     */
    private void setGoodChecked(FeedInfo newsfeedInfo, int index) {
        if (newsfeedInfo.goodChecked) {
            newsfeedInfo.goodCount--;
            newsfeedInfo.goodChecked = false;
        } else {
            newsfeedInfo.goodCount++;
            newsfeedInfo.goodChecked = true;
        }
        if (index >= 0) {
            mNewsfeedAdapter.notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing while a refresh is shown. index is passed on as feedPosition: -1 from the feed
     * card, 0 from the comment button, 1 from the last-comment row. The first entry in
     * latestComments is the newest, because new comments are added at the front.
     */
    private void startFeedDetailActivity(FeedInfo newsfeedInfo, int index) {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            Intent intent = new Intent(this.activity, FeedDetailActivity.class);
            intent.putExtra("groupId", newsfeedInfo.groupId);
            intent.putExtra("feedInfo", newsfeedInfo);
            intent.putExtra("feedPosition", index);
            if (!Utils.isListEmpty(newsfeedInfo.latestComments)) {
                intent.putExtra("commentId", newsfeedInfo.latestComments.get(0).commentId);
            }
            intent.putExtra("groupList", mGroupList);
            startActivity(intent);
        }
    }

    @Override
    public void hideLoading() {
        RefreshingWithEvent.getInstance().sendEvent(false);
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    public void loadData() {
        showLoading();
        String beforeDate = "";
        String beforeCommentUpdate = "";
        if (mNewsfeedList.size() > 0) {
            beforeDate = mNewsfeedList.get(mNewsfeedList.size() - 1).date;
            beforeCommentUpdate = mNewsfeedList.get(mNewsfeedList.size() - 1).lastCommentUpdate;
        }
        this.mFeedApi.getFeedList(mOffset, 20, beforeDate, beforeCommentUpdate, mIsMentionList).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RetrofitSubscriber<GetNewsfeedResponse>() {
            @Override
            public void onError(String code, String message) {
                WithNewsfeedFragment.this.mListLock = false;
                WithNewsfeedFragment.this.hideLoading();
            }

            @Override
            public void onSuccess(GetNewsfeedResponse o) {
                // The server list is assumed present; its size decides both the paging flag and
                // the offset step.
                int count = o.data.list.size();
                WithNewsfeedFragment.this.mHasMore = count >= 20;
                if (count > 0) {
                    WithNewsfeedFragment.this.mNewsfeedList.addAll(o.data.list);
                    WithNewsfeedFragment.this.mNewsfeedAdapter.addAll(o.data.list);
                    WithNewsfeedFragment.this.notifyDataSetChanged();
                }
                WithNewsfeedFragment.this.mPresenter.checkData(WithNewsfeedFragment.this.mNewsfeedAdapter.getItemCount());
                WithNewsfeedFragment.this.mOffset = WithNewsfeedFragment.this.mOffset + count;
                WithNewsfeedFragment.this.mListLock = false;
                WithNewsfeedFragment.this.hideLoading();
            }
        });
    }

    @Override
    public void moveScrollTop() {
        if (this.mRecyclerView != null) {
            this.mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mFeedApi = this.retrofit.create(FeedService.class);
        this.mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mNewsfeedAdapter = new WithNewsfeedListAdapter(this.activity, "newsfeed", this);
        this.mNewsfeedAdapter.setOnClickNewsfeedListener(this);
        this.mRecyclerView.setAdapter(this.mNewsfeedAdapter);
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The child count stands in for the number of visible rows. With 20 items, first
                // visible position 15 and 5 children, 15 + 5 equals 20, so the next page loads
                // when not locked and more pages remain.
                int lastVisibleItem = WithNewsfeedFragment.this.mRecyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                if (totalItemCount == layoutManager.findFirstVisibleItemPosition() + lastVisibleItem && totalItemCount != 0 && !WithNewsfeedFragment.this.mListLock && WithNewsfeedFragment.this.mHasMore) {
                    WithNewsfeedFragment.this.mListLock = true;
                    WithNewsfeedFragment.this.loadData();
                }
            }
        });
        loadFeedPreferences();
        setEvent();
        // A null list means nothing was loaded before, so the first page is requested. Otherwise
        // the held items go back into the new adapter without a network call.
        if (this.mNewsfeedList == null) {
            this.mNewsfeedList = new ArrayList<>();
            loadData();
            return;
        }
        this.mNewsfeedAdapter.addAll(this.mNewsfeedList);
        this.mPresenter.checkData(this.mNewsfeedAdapter.getItemCount());
    }

    @Override
    public void onClickCancelCommentLike(FeedInfo newsfeedInfo, CommentInfo commentInfo) {
        this.mFeedApi.cancelCommentLike(newsfeedInfo.feedId, commentInfo.commentId).compose(bindToLifecycle()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RetrofitSubscriber<CommentResponse>() {
            @Override
            public void onError(String code, String message) {
                // Offers to send the same request again after a network error.
                showErrorOrRetry(code, message, view -> onClickCancelCommentLike(newsfeedInfo, commentInfo));
            }

            @Override
            public void onSuccess(CommentResponse o) {
                LikeCommentEvent.getInstance().setNewsfeedComment(o.data);
            }
        });
    }

    @Override
    public void onClickComment(FeedInfo newsfeedInfo) {
        startFeedDetailActivity(newsfeedInfo, 0);
    }

    @Override
    public void onClickCommentLike(FeedInfo newsfeedInfo, CommentInfo commentInfo) {
        this.mFeedApi.setCommentLike(newsfeedInfo.feedId, commentInfo.commentId).compose(bindToLifecycle()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RetrofitSubscriber<CommentResponse>() {
            @Override
            public void onError(String code, String message) {
                // Offers to send the same request again after a network error.
                showErrorOrRetry(code, message, view -> onClickCommentLike(newsfeedInfo, commentInfo));
            }

            @Override
            public void onSuccess(CommentResponse o) {
                LikeCommentEvent.getInstance().setNewsfeedComment(o.data);
            }
        });
    }

    @Override
    public void onClickCommentLikeList(FeedInfo newsfeedInfo, CommentInfo commentInfo) {
        // The like list opens only when the comment has at least one like.
        if (commentInfo.goodCount > 0) {
            Intent intent = new Intent(this.activity, LikeActivity.class);
            intent.putExtra("feedId", newsfeedInfo.feedId);
            intent.putExtra("commentId", commentInfo.commentId);
            intent.putExtra("likeCount", commentInfo.goodCount);
            startActivity(intent);
        }
    }

    @Override
    public void onClickCopyFeed(FeedInfo newsfeedInfo) {
        // Copying is passed to the presenter, and is ignored while a refresh is shown.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mPresenter.copyContent(newsfeedInfo);
        }
    }

    /**
     * A non-empty code is shown as a server message. An empty code is treated as a network failure
     * and offers the retry.
     */
    private void showErrorOrRetry(String code, String message, View.OnClickListener retry) {
        if (!TextUtils.isEmpty(code)) {
            showToast(message);
        } else {
            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, retry);
        }
    }

    @Override
    public void onClickDeleteFeed(final FeedInfo newsfeedInfo) {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            showLoading();
            this.mFeedApi.deleteFeed(newsfeedInfo.feedId).compose(bindToLifecycle()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                @Override
                public void onError(String code, String message) {
                    showErrorOrRetry(code, message, view -> onClickDeleteFeed(newsfeedInfo));
                    WithNewsfeedFragment.this.hideLoading();
                }

                @Override
                public void onSuccess(CommonBooleanResponse response) {
                    DeleteFeedEvent.getInstance().setFeedId(newsfeedInfo.feedId);
                    WithNewsfeedFragment.this.hideLoading();
                }
            });
        }
    }

    @Override
    public void onClickFile(String url, String fileName, String mimeType) {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mDownloadFile = FileUtils.buildDownloadFile(url, fileName, mimeType);
            if (PermissionUtils.hasStoragePermission(getActivity())) {
                downloadReceiver.downloadId = DownloadUtils.getInstance(activity).downloadStart(url, fileName, mimeType, "file");
            }
        }
    }

    @Override
    public void onClickGroup(FeedInfo newsfeedInfo) {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            Intent intent = new Intent(this.activity, GroupActivity.class);
            intent.putExtra("groupId", newsfeedInfo.groupId);
            intent.putExtra("groupName", newsfeedInfo.groupName);
            startActivity(intent);
        }
    }

    @Override
    public void onClickHashTag(String tagText) {
        if (mSwipeRefreshLayout.isRefreshing()) {
        }
    }

    @Override
    public void onClickLastComment(FeedInfo newsfeedInfo) {
        startFeedDetailActivity(newsfeedInfo, 1);
    }

    @Override
    public void onClickLike(final FeedInfo newsfeedInfo, final int position) {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            boolean isCancel = newsfeedInfo.goodChecked;
            setGoodChecked(newsfeedInfo, position);
            if (isCancel) {
                this.mFeedApi.cancelGood(newsfeedInfo.feedId).compose(bindToLifecycle()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        WithNewsfeedFragment.this.setGoodChecked(newsfeedInfo, position);
                    }

                    @Override
                    public void onSuccess(CommonBooleanResponse o) {
                    }
                });
                return;
            }
            CommentRequest commentRequest = RetrofitHelper.getInstance().createGoodRequest();
            this.mFeedApi.postComment(newsfeedInfo.feedId, commentRequest).compose(bindToLifecycle()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RetrofitSubscriber<CommentResponse>() {
                @Override
                public void onError(String code, String message) {
                    WithNewsfeedFragment.this.setGoodChecked(newsfeedInfo, position);
                }

                @Override
                public void onSuccess(CommentResponse o) {
                }
            });
        }
    }

    @Override
    public void onClickLikeList(FeedInfo newsfeedInfo) {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            Intent intent = new Intent(this.activity, LikeActivity.class);
            intent.putExtra("feedId", newsfeedInfo.feedId);
            intent.putExtra("likeCount", newsfeedInfo.goodCount);
            startActivity(intent);
        }
    }

    @Override
    public void onClickModifyFeed(FeedInfo newsfeedInfo) {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            Intent intent = new Intent(this.activity, WriteFeedActivity.class);
            for (GroupInfo info : this.mGroupList) {
                if (newsfeedInfo.groupId.equals(info.groupId)) {
                    intent.putExtra("groupInfo", info);
                    break;
                }
            }
            intent.putExtra("feedInfo", newsfeedInfo);
            startActivity(intent);
        }
    }

    @Override
    public void onClickNewsfeed(FeedInfo newsfeedInfo) {
        startFeedDetailActivity(newsfeedInfo, -1);
    }

    @Override
    public void onClickShare(FeedInfo newsfeedInfo) {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mPresenter.validateShare(newsfeedInfo);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mGroupList = (ArrayList) bundle.getSerializable("groupList");
            if (this.mGroupList == null) {
                this.mGroupList = new ArrayList<>();
            }
        }
        View view = inflate(R.layout.f_with_newsfeed);
        this.mPresenter = new WithNewsfeedPresenter(this);
        FloatingActionButton fab = (FloatingActionButton) ButterKnife.findById((MainActivity) this.activity, R.id.a_main_fab_with);
        this.downloadReceiver = new DownloadReceiver(fab);
        this.downloadReceiver.register(this.activity);
        return view;
    }

    @Override
    public void onRefresh() {
        this.mOffset = 0;
        this.mNewsfeedList.clear();
        this.mNewsfeedAdapter.clear();
        loadFeedPreferences();
        notifyDataSetChanged();
        this.mSwipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    @Override
    public void setEmptyViewInvisible() {
        this.mRecyclerView.setVisibility(View.VISIBLE);
        this.mRlEmptyContainer.setVisibility(View.GONE);
    }

    @Override
    public void setEmptyViewVisible() {
        this.mRecyclerView.setVisibility(View.GONE);
        this.mRlEmptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        RefreshingWithEvent.getInstance().sendEvent(true);
        this.mSwipeRefreshLayout.post(() -> {
            this.mSwipeRefreshLayout.setRefreshing(true);
        });
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void startSelectGroupActivity(FeedInfo newsfeedInfo) {
        Intent intent = new Intent(this.activity, SelectGroupActivity.class);
        intent.putExtra("feedInfo", newsfeedInfo);
        intent.putExtra("shareGroupList", mGroupList);
        startActivity(intent);
    }
}
