/*
 * Runs one search screen in several modes chosen by the searchType extra: filtering the talks
 * stored in Realm, searching messages inside one chat, or paging through feed posts of one group
 * or of the whole newsfeed. SearchPresenter drives the screen through the View methods here, which
 * install an adapter and start each kind of search, while this activity makes the Retrofit calls
 * and updates the list. Extras are read in onCreate and validated by the presenter in
 * onPostCreate, and the SearchView only exists after onCreateOptionsMenu. Feed results build up in
 * mFeedList page by page, and event-bus subscriptions keep the shown posts in step with edits made
 * on other screens. Talk menu actions change Realm inside an open transaction that is committed or
 * cancelled when the server answers.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.bean.DownloadFile;
import com.norrerio.hantalk.event.DeleteCommentEvent;
import com.norrerio.hantalk.event.DeleteFeedEvent;
import com.norrerio.hantalk.event.FeedGoodEvent;
import com.norrerio.hantalk.event.LikeCommentEvent;
import com.norrerio.hantalk.event.ModifyChatEvent;
import com.norrerio.hantalk.event.ModifyCommentEvent;
import com.norrerio.hantalk.event.ModifyFeedEvent;
import com.norrerio.hantalk.event.ShareFeedEvent;
import com.norrerio.hantalk.event.TalkBadgeEvent;
import com.norrerio.hantalk.event.WriteCommentEvent;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.api.FeedService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.ChatResponse;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.CommentRequest;
import com.norrerio.hantalk.network.bean.CommentResponse;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GetNewsfeedResponse;
import com.norrerio.hantalk.network.bean.FeedResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.SetChatFavoriteRequest;
import com.norrerio.hantalk.network.bean.SetChatFavoriteResponse;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.receiver.DownloadReceiver;
import com.norrerio.hantalk.ui.adapter.MainTalkListAdapter;
import com.norrerio.hantalk.ui.adapter.TalkSearchListAdapter;
import com.norrerio.hantalk.ui.adapter.WithNewsfeedListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.SearchPresenter;
import com.norrerio.hantalk.ui.widget.HashTag;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.util.DownloadUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;
import com.trello.rxlifecycle.ActivityEvent;

import io.realm.RealmResults;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, WithNewsfeedListAdapter.OnNewsfeedClickListener, SearchPresenter.View, HashTag.OnHashTagClickListener, RecyclerItemClickListener.OnItemClickListener, RecyclerItemClickListener.OnItemLongClickListener{

    private static final String TAG = "SearchActivity";

    /**
     * Filter values sent as the first argument of the feed search calls; the filter buttons switch
     * between them and onCreate starts with SEARCH_TYPE_ALL.
     */
    private final static String SEARCH_TYPE_ALL = "all";
    private final static String SEARCH_TYPE_NAME = "name";
    private final static String SEARCH_TYPE_TITLE = "title";
    private final static String SEARCH_TYPE_TEXT = "text";
    private final static String SEARCH_TYPE_HASHTAG = "hashtag";

    /**
     * Search mode from the searchType extra, -1 when absent; it is handed to the presenter with
     * each search, and onItemClick treats 5 as the in-chat message search.
     */
    private int mSearchType;
    /**
     * Groups from the extras, never null after getExtras; used to attach the matching group when
     * editing a post and passed on when sharing or opening a post.
     */
    private ArrayList<GroupInfo> mGroupList;

    /**
     * Last query run; scroll paging searches it again, and it is saved across recreation.
     */
    String mQuery;
    private ChatService mChatApi;

    private FeedService mFeedApi;
    SearchView mSearchView;
    /**
     * Current user's sno read from Realm and given to MainTalkListAdapter.
     */
    private String mMySno;
    /**
     * Number of feed results already loaded, sent as the paging offset and reset to 0 whenever the
     * feed list is cleared.
     */
    int mOffset;
    /**
     * True while the last feed page was full (20 items), so reaching the end of the list may fetch
     * more.
     */
    boolean mHasMore;

    @BindView(R.id.a_search_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    //리스트 관련 리사이클러 뷰
    @BindView(R.id.a_search_recyclerview)
    RecyclerView mRecyclerView;

    //로딩뷰
    @BindView(R.id.a_search_swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.a_search_tv_empty)
    TextView mTvEmpty;

    //검색 필터 링크
    @BindView(R.id.a_search_ll_filter)
    LinearLayout mLlSearchFilter;
    @BindView(R.id.a_search_btn_whole)
    Button mBtnWhole;
    @BindView(R.id.a_search_btn_writer)
    Button mBtnWriter;
    @BindView(R.id.a_search_btn_title)
    Button mBtnTitle;
    @BindView(R.id.a_search_btn_contents)
    Button mBtnContents;
    @BindView(R.id.a_search_btn_tag)
    Button mBtnTag;

    /**
     * Long-press menu labels; onItemLongClick overwrites this field with the menu the presenter
     * builds.
     */
    @BindArray(R.array.long_click_main_talk_menu) String[] mLongClickTalkMenus;
    @BindInt(R.integer.duration_vibrator) int mVibratorDuration;

    /**
     * Chat whose messages searchTalkDetail searches.
     */
    private String mChatId;
    /**
     * When set, feed searches go to searchGroup for this group; when empty, to searchNewsfeed.
     */
    private String mGroupId;

    /**
     * Filter chosen with the buttons (one of SEARCH_TYPE_*), sent with every feed search call.
     */
    private String mFeedSearchType;

    private LinearLayoutManager mLayoutManager;

    /**
     * Set by the scroll listener before it asks for another page and cleared by both result
     * callbacks, so only one page request runs at a time.
     */
    boolean mListLock;
    /**
     * All feed results loaded so far across pages; the newsfeed adapter is replaced with this list
     * after each page, and its last item supplies the paging date values.
     */
    ArrayList<FeedInfo> mFeedList;

    SearchPresenter mPresenter;
    /**
     * Each adapter here is created only by its own set...Adapter method, so it is null until the
     * presenter calls that method.
     */
    WithNewsfeedListAdapter mNewsfeedAdapter;
    /**
     * Download held back until storage permission is granted; onRequestPermissionsResult starts it
     * and clears the field.
     */
    private DownloadFile mDownloadFile;

    TalkSearchListAdapter mTalkDetailAdapter;
    private MainTalkListAdapter mTalkListAdapter;


    @Override
    protected String getActivityName() { return TAG; }

    /**
     * Resets paging and empties both the stored results and the adapter, so the next feed search
     * starts at offset 0 with empty date values.
     */
    @Override
    public void clearNewsFeed() {
        mOffset = 0;
        mFeedList.clear();
        mNewsfeedAdapter.clear();
    }

    /**
     * Resets the offset and empties the message list before a new in-chat search; mFeedList is
     * left as it is.
     */
    @Override
    public void clearTalkDetail(){
        mOffset = 0;
        mTalkDetailAdapter.clear();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * The presenter decides how the swipe layout's spinner is hidden; showLoading is its
     * counterpart.
     */
    @Override
    public void hideLoading() {
        mPresenter.hideLoading(mSwipeRefreshLayout);
    }

    /**
     * dialog is the progress dialog built in onCreate; the Retrofit subscribers below forward
     * their loading hooks here.
     */
    @Override
    public void hideLoadingDialog() {
        dialog.dismiss();
    }

    /**
     * Each filter button sets mFeedSearchType, marks only itself as selected, and asks the
     * presenter to search the SearchView's current text again. Example: tapping Contents sends
     * "text" as the filter on the next feed call.
     */
    @OnClick(R.id.a_search_btn_contents)
    public void onClickBtnContents() {
        mFeedSearchType = SEARCH_TYPE_TEXT;

        mBtnWhole.setSelected(false);
        mBtnWriter.setSelected(false);
        mBtnTitle.setSelected(false);
        mBtnContents.setSelected(true);
        mBtnTag.setSelected(false);

        mPresenter.search(mSearchType, mSearchView.getQuery().toString());
    }

    @OnClick(R.id.a_search_btn_tag)
    public void onClickBtnTag() {
        mFeedSearchType = SEARCH_TYPE_HASHTAG;

        mBtnWhole.setSelected(false);
        mBtnWriter.setSelected(false);
        mBtnTitle.setSelected(false);
        mBtnContents.setSelected(false);
        mBtnTag.setSelected(true);

        mPresenter.search(mSearchType, mSearchView.getQuery().toString());
    }

    @OnClick(R.id.a_search_btn_title)
    public void onClickBtnTitle() {
        mFeedSearchType = SEARCH_TYPE_TITLE;

        mBtnWhole.setSelected(false);
        mBtnWriter.setSelected(false);
        mBtnTitle.setSelected(true);
        mBtnContents.setSelected(false);
        mBtnTag.setSelected(false);

        mPresenter.search(mSearchType, mSearchView.getQuery().toString());
    }

    @OnClick(R.id.a_search_btn_whole)
    public void onClickBtnWhole() {
        mFeedSearchType = SEARCH_TYPE_ALL;

        mBtnWhole.setSelected(true);
        mBtnWriter.setSelected(false);
        mBtnTitle.setSelected(false);
        mBtnContents.setSelected(false);
        mBtnTag.setSelected(false);

        mPresenter.search(mSearchType, mSearchView.getQuery().toString());
    }

    @OnClick(R.id.a_search_btn_writer)
    public void onClickBtnWriter() {
        mFeedSearchType = SEARCH_TYPE_NAME;

        mBtnWhole.setSelected(false);
        mBtnWriter.setSelected(true);
        mBtnTitle.setSelected(false);
        mBtnContents.setSelected(false);
        mBtnTag.setSelected(false);

        mPresenter.search(mSearchType, mSearchView.getQuery().toString());
    }

    /**
     * Publishes the server's updated comment through LikeCommentEvent instead of changing the row
     * here; a failure only shows the server message.
     */
    @Override
    public void onClickCancelCommentLike(FeedInfo feedInfo, CommentInfo commentInfo) {
        mFeedApi
                .cancelCommentLike(feedInfo.feedId, commentInfo.commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommentResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(CommentResponse response) {
                        LikeCommentEvent.getInstance().setNewsfeedComment(response.data);
                    }
                });
    }

    /**
     * Opens the post detail with position 0; a tap on the post itself passes -1 instead.
     */
    @Override
    public void onClickComment(FeedInfo feedInfo) {
        startFeedDetailActivity(feedInfo, 0);
    }

    @Override
    public void onClickCommentLike(FeedInfo feedInfo, CommentInfo commentInfo) {
        mFeedApi
                .setCommentLike(feedInfo.feedId, commentInfo.commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommentResponse>() {

                    @Override
                    public void onError(String code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(CommentResponse response) {
                        LikeCommentEvent.getInstance().setNewsfeedComment(response.data);
                    }
                });
    }

    /**
     * Opens the like list only when the comment has at least one like; a count of 0 does nothing.
     */
    @Override
    public void onClickCommentLikeList(FeedInfo feedInfo, CommentInfo commentInfo) {
        if (commentInfo.goodCount > 0) {
            Intent intent = new Intent(this, LikeActivity.class);
            intent.putExtra("feedId", feedInfo.feedId);
            intent.putExtra("commentId", commentInfo.commentId);
            intent.putExtra("likeCount", commentInfo.goodCount);
            startActivity(intent);
        }
    }

    @Override
    public void onClickCopyFeed(FeedInfo feedInfo) {
        mPresenter.copyContent(feedInfo);
    }

    /**
     * Shows loading, then on success publishes the feed id on DeleteFeedEvent; the subscription in
     * setWithEvent removes the row, so the list changes only through that event.
     */
    @Override
    public void onClickDeleteFeed(FeedInfo feedInfo) {
        showLoading();
        mFeedApi
                .deleteFeed(feedInfo.feedId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {

                    @Override
                    public void showLoadingDialog() {
                        SearchActivity.this.showLoadingDialog();
                    }

                    @Override
                    public void hideLoadingDialog() {
                        SearchActivity.this.hideLoadingDialog();
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        hideLoading();
                        DeleteFeedEvent.getInstance().setFeedId(feedInfo.feedId);
                    }
                });
    }

    /**
     * The download is recorded first so that, without storage permission,
     * onRequestPermissionsResult can start it later; with permission it starts at once and its id
     * is kept on downloadReceiver.
     */
    @Override
    public void onClickFile(String url, String fileName, String mimeType) {
        mDownloadFile = FileUtils.buildDownloadFile(url, fileName, mimeType);

        if (PermissionUtils.hasStoragePermission(this)) {
            downloadReceiver.downloadId =
                    DownloadUtils.getInstance(this).downloadStart(url, fileName, mimeType, "file");
        }
    }

    @Override
    public void onClickGroup(FeedInfo feedInfo) {
        Intent intent = new Intent(this, GroupActivity.class);
        intent.putExtra("groupId", feedInfo.groupId);
        intent.putExtra("groupName", feedInfo.groupName);
        startActivity(intent);
    }

    @Override
    public void onClickHashTag(String tag) {
        //nothing
    }

    @Override
    public void onClickLastComment(FeedInfo feedInfo) {
        //nothing
    }

    /**
     * Optimistic toggle: the local like state flips first, then the matching request goes out, and
     * any error flips it back. Example: liked with 5 likes becomes unliked with 4; if cancelGood
     * fails it returns to liked with 5.
     */
    @Override
    public void onClickLike(FeedInfo feedInfo, final int position) {
        // The state before the flip picks the request, because setGoodChecked changes goodChecked.
        boolean isCheck = feedInfo.goodChecked;
        setGoodChecked(feedInfo, position);
        if (isCheck) {
            mFeedApi
                    .cancelGood(feedInfo.feedId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                        @Override
                        public void onError(String code, String message) {
                            setGoodChecked(feedInfo, position);
                        }

                        @Override
                        public void onSuccess(CommonBooleanResponse response) {

                        }
                    });
        } else {
            // A like is sent as a comment built by createGoodRequest rather than through a
            // separate like call.
            CommentRequest request = RetrofitHelper.getInstance().createGoodRequest();
            mFeedApi
                    .postComment(feedInfo.feedId, request)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<CommentResponse>() {
                        @Override
                        public void onError(String code, String message) {
                            setGoodChecked(feedInfo, position);
                        }

                        @Override
                        public void onSuccess(CommentResponse response) {

                        }
                    });
        }
    }

    @Override
    public void onClickLikeList(FeedInfo feedInfo) {
        Intent intent = new Intent(this, LikeActivity.class);
        intent.putExtra("feedId", feedInfo.feedId);
        intent.putExtra("likeCount", feedInfo.goodCount);
        startActivity(intent);
    }

    /**
     * Attaches the group from mGroupList whose id matches the post's group, if there is one; the
     * post itself is sent either way.
     */
    @Override
    public void onClickModifyFeed(FeedInfo feedInfo) {
        Intent intent = new Intent(this, WriteFeedActivity.class);
        for (GroupInfo groupInfo : mGroupList) {
            if (feedInfo.groupId.equals(groupInfo.groupId)) {
                intent.putExtra("groupInfo", groupInfo);
                break;
            }
        }
        intent.putExtra("feedInfo", feedInfo);
        startActivity(intent);
    }

    @Override
    public void onClickNewsfeed(FeedInfo feedInfo) {
        startFeedDetailActivity(feedInfo, -1);
    }

    @Override
    public void onClickShare(FeedInfo feedInfo) {
        mPresenter.validateShare(feedInfo);
    }

    /**
     * getExtras runs first so the mode fields and the non-null lists exist before the rest of
     * setup.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras(savedInstanceState);
        // The bound view fields are used from here on, after the layout is set.
        setContentView(R.layout.a_search);
        mPresenter = new SearchPresenter(this);

        enableHomeUp();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The receiver gets the coordinator layout and is registered for this activity;
        // onClickFile and onRequestPermissionsResult store download ids on it.
        downloadReceiver = new DownloadReceiver(mCoordinatorLayout);
        downloadReceiver.register(this);

        dialog = DialogManager.buildProgressDialog(this);

        // Both services come from the shared retrofit instance: feed calls go through mFeedApi and
        // in-chat message searches through mChatApi.
        mFeedApi = retrofit.create(FeedService.class);
        mChatApi = retrofit.create(ChatService.class);

        // Starts with the Whole button selected and "all" as the filter, the same state
        // onClickBtnWhole sets.
        mBtnWhole.setSelected(true);
        mFeedSearchType = SEARCH_TYPE_ALL;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_search, menu);
        // Only the items at index 1 and 2 of the shared search menu are hidden.
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);

        // mSearchView stays null until this runs, which is why setQuery keeps retrying.
        mSearchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        mSearchView.setFocusable(false);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change goes to the presenter with the mode; returning false lets
                // SearchView apply its default handling.
                mPresenter.searchOnTextChange(mSearchType, newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Focus is taken off the field before searching; returning true marks the submit
                // as handled.
                mSearchView.clearFocus();
                mPresenter.search(mSearchType, query);
                return true;
            }
        });

        // The hint depends on the mode; onActionViewExpanded opens the search field already
        // expanded instead of as an icon.
        mPresenter.setQueryHint(mSearchType);
        mSearchView.onActionViewExpanded();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * This listener is registered only by setTalkAdapter and setTalkDetailAdapter, so the tapped
     * list is either the talk list or, for mode 5, the message results.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (mSearchType) {
            // search inside a single talk's messages
            case 5: {
                ChatMessageInfo chatMessageInfo = mTalkDetailAdapter.getItem(position);
                Intent intent = new Intent(this, TalkDetailActivity.class);
                // SINGLE_TOP with CLEAR_TOP reuses a TalkDetailActivity already on the stack and
                // hands it the new extras, including the message tId; the talk list path uses
                // CLEAR_TOP alone.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("chatId", chatMessageInfo.chatId);
                intent.putExtra("tId", chatMessageInfo.tid);
                startActivity(intent);
            } break;
            default: {
                Talk talk = mTalkListAdapter.getItem(position);
                Intent intent = new Intent(this, TalkDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("chatId", talk.getChatId());
                startActivity(intent);
            } break;
        }
    }

    /**
     * Fires only for the talk list, since setTalkAdapter is the only place the long-click listener
     * is added.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(mVibratorDuration);

        Talk talk = mTalkListAdapter.getItem(position);
        // The built menu replaces the field, so the next long press passes this menu, not the
        // resource array, into buildLongClickTalkMenu.
        mLongClickTalkMenus = mPresenter.buildLongClickTalkMenu(talk, mLongClickTalkMenus);

        // The chosen index goes back to the presenter together with the talk and its row position.
        new AlertDialog.Builder(this)
                .setItems(mLongClickTalkMenus, (dialog, which)
                        -> mPresenter.onClickTalkMenu(which, talk, position)).show();
    }

    /**
     * Runs after onCreate has finished, so the layout, dialog and services already exist when the
     * presenter checks the extras.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mPresenter.validateExtras(mSearchType, mQuery);
    }

    /**
     * Pull to refresh restarts the feed search from scratch: paging reset, stored and shown
     * results cleared, pooled views dropped and the empty message hidden, then the current
     * SearchView text is searched again.
     */
    @Override
    public void onRefresh() {
        mOffset = 0;
        mFeedList.clear();
        mNewsfeedAdapter.clear();
        mRecyclerView.getRecycledViewPool().clear();
        mTalkListAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(View.GONE);

        searchFeeds(mSearchView.getQuery().toString());
    }

    /** The feed search of this screen: within its group when it has one, else the whole newsfeed. */
    private void searchFeeds(String query) {
        if(!TextUtils.isEmpty(mGroupId))
            searchGroup(query);
        else
            searchNewsfeed(query);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // storage permission request
            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE: {
                // Needs at least two results and both granted (0 is
                // PackageManager.PERMISSION_GRANTED); any other answer only shows the
                // storage-permission message and keeps mDownloadFile.
                if (grantResults.length > 1 && grantResults[0] == 0 && grantResults[1] == 0) {
                    if (mDownloadFile != null) {
                        downloadReceiver.downloadId = DownloadUtils.getInstance(this).downloadStart(
                                mDownloadFile.url,
                                mDownloadFile.fileName,
                                mDownloadFile.mimeType,
                                "file");
                        // Cleared after starting so a later grant does not download the same file
                        // again.
                        mDownloadFile = null;
                    }
                } else {
                    ToastUtils.show(getString(R.string.permission_group_storage));
                }
            } break;
        }
    }

    /**
     * Reads the saved values again, before super restores the view state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only values that exist are saved; getExtras falls back to -1 or null for missing keys,
        // and the query, saved as a Serializable String, is read back with getString.
        if (mSearchType != -1) outState.putInt("searchType", mSearchType);
        if (mGroupList != null) outState.putSerializable("groupList", mGroupList);
        if (mQuery != null) outState.putSerializable("searchKeyword", mQuery);
        if (mChatId != null) outState.putSerializable("chatId", mChatId);
        if (mGroupId != null) outState.putSerializable("groupId", mGroupId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Searches the posts of group mGroupId with the current filter; an empty query does nothing at
     * all, not even the loading indicator.
     */
    @Override
    public void searchGroup(String query) {
        mQuery = query;

        if (!TextUtils.isEmpty(query)) {
            showLoading();
            // Paging keys are the offset plus the date and lastCommentUpdate of the last loaded
            // post, both empty strings on the first page.
            String date = "", lastCommentUpdate = "";
            if (mFeedList.size() > 0) {
                date = mFeedList.get(mFeedList.size() - 1).date;
                lastCommentUpdate = mFeedList.get(mFeedList.size() - 1).lastCommentUpdate;
            }
            // Page size is 20, the same number used below to decide whether more pages exist.
            mFeedApi.searchGroupList(mFeedSearchType, mGroupId, query, mOffset, date, lastCommentUpdate, 20)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<GetNewsfeedResponse>() {

                        @Override
                        public void showLoadingDialog() {
                            SearchActivity.this.showLoadingDialog();
                        }

                        @Override
                        public void hideLoadingDialog() {
                            SearchActivity.this.hideLoadingDialog();
                        }

                        @Override
                        public void onError(String code, String message) {
                            hideLoading();
                            mListLock = false;
                            showToast(message);
                        }

                        @Override
                        public void onSuccess(GetNewsfeedResponse response) {
                            hideLoading();
                            mListLock = false;

                            // An empty page ends paging but keeps what was loaded; a non-empty one
                            // is appended. Example: pages of 20 then 7 leave mOffset at 27, with
                            // mHasMore true after the first and false after the second.
                            if (Utils.isListEmpty(response.data.list)) {
                                mHasMore = false;
                            } else {
                                // a full page means more results may follow
                                mHasMore = response.data.list.size() >= 20;
                                mOffset += response.data.list.size();
                                mFeedList.addAll(response.data.list);
                                mNewsfeedAdapter.replaceWith(mFeedList);
                                notifyDataSetChanged();
                            }

                            // The empty message is the search label, a colon and the query, and it
                            // hides the list; it appears only when nothing at all has been loaded.
                            if (Utils.isListEmpty(mFeedList)) {
                                String key = SearchActivity.this.getString(R.string.search);
                                showEmptyMessage(key + " : " + query);
                            } else {
                                showList();
                            }
                        }
                    });
        }
    }

    /**
     * Same paging as searchGroup but across all posts; unlike it, an empty query briefly shows and
     * then hides the loading indicator, and a non-empty page also makes the list and the filter
     * row visible.
     */
    @Override
    public void searchNewsfeed(String query) {
        mQuery = query;

        showLoading();

        if (TextUtils.isEmpty(query)) {
            hideLoading();
            return;
        }

        String date = "", lastCommentUpdate = "";
        if (mFeedList.size() > 0) {
            date = mFeedList.get(mFeedList.size() - 1).date;
            lastCommentUpdate = mFeedList.get(mFeedList.size() - 1).lastCommentUpdate;
        }

        mFeedApi
                .searchFeedList(mFeedSearchType, mOffset, date, lastCommentUpdate, 20, query)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetNewsfeedResponse>() {

                    @Override
                    public void showLoadingDialog() {
                        SearchActivity.this.showLoadingDialog();
                    }

                    @Override
                    public void hideLoadingDialog() {
                        SearchActivity.this.hideLoadingDialog();
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        mListLock = false;
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(GetNewsfeedResponse response) {
                        hideLoading();
                        mListLock = false;

                        if (Utils.isListEmpty(response.data.list)) {
                            mHasMore = false;
                        } else {
                            // a full page means more results may follow
                            mHasMore = response.data.list.size() >= 20;
                            mOffset += response.data.list.size();
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mLlSearchFilter.setVisibility(View.VISIBLE);
                            mFeedList.addAll(response.data.list);
                            mNewsfeedAdapter.replaceWith(mFeedList);
                            notifyDataSetChanged();
                        }

                        if (Utils.isListEmpty(mFeedList)) {
                            String key = SearchActivity.this.getString(R.string.search);
                            showEmptyMessage(key + " : " + query);
                        } else {
                            showList();
                        }
                    }
                });
    }

    /**
     * Talk search stays local: the adapter's Filter narrows the Realm talks already loaded, with
     * no network call, and the list is shown because setTalkAdapter hid it.
     */
    @Override
    public void searchTalk(String query) {
        if (mRecyclerView.getVisibility() == View.GONE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        mTalkListAdapter.getFilter().filter(query);
    }

    /**
     * Always asks from offset 0 (the presenter clears what is shown first); SearchTalkDetailSubscriber
     * shows the result, or the no-results message.
     */
    @Override
    public void searchTalkDetail(String query) {
        mQuery = query;

        if (mRecyclerView.getVisibility() == View.GONE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        showLoading();

        // Asks for up to 1000 matching messages in one request with no paging; the subscription
        // lasts until DESTROY rather than until the event bindToLifecycle would pick.
        mChatApi
                .getSearchedTalkMessages(mChatId, mQuery, 0, 1000)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchTalkDetailSubscriber(this, query) {

                    @Override
                    public void showLoadingDialog() {
                        SearchActivity.this.showLoadingDialog();
                    }

                    @Override
                    public void hideLoadingDialog() {
                        SearchActivity.this.hideLoadingDialog();
                    }
                });
    }

    /**
     * The new notice setting is written to Realm and the row redrawn before the server replies;
     * the transaction stays open until the reply, then commits on success or is cancelled on
     * error, and the row is redrawn to show the reverted value.
     */
    @Override
    public void setAlarm(String chatId, SetNoticeRequest request, int position) {
        realm.beginTransaction();
        RealmHelper.getInstance().getTalk(realm, chatId).setMobileNotice(request.notice);
        mTalkListAdapter.notifyItemChanged(position);

        // doOnUnsubscribe runs cancelOpenTransaction whenever this subscription is torn down,
        // including when the lifecycle binding ends it before any reply arrives.
        retrofit.create(UserService.class)
                .setChatNotice(chatId, request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(this::cancelOpenTransaction)
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        realm.commitTransaction();
                        showToast(getString(request.notice ? R.string.message_add_chat_alarm : R.string.message_remove_chat_alarm ));
                    }

                    @Override
                    public void onError(String code, String message) {
                        realm.cancelTransaction();
                        mTalkListAdapter.notifyItemChanged(position);
                        // This error code also logs the user out.
                        if("FIND_USER_INFO_FAILURE".equals(code)) forceLogout();
                    }
                });

        if (MyApplication.isDebug) Logger.d(TAG, "setAlarm: " + new Gson().toJson(request));
    }

    /**
     * Same open-transaction pattern as setAlarm; on error the change is cancelled and
     * ModifyChatEvent is sent for the chat instead of redrawing the row, and the success toast
     * follows the flag the server returns, not the request's.
     */
    @Override
    public void setFavorite(String chatId, SetChatFavoriteRequest request, int position) {
        realm.beginTransaction();

        RealmHelper.getInstance().getTalk(realm,chatId).setFavorite(request.isFavorite);
        mTalkListAdapter.notifyItemChanged(position);

        retrofit.create(ChatService.class)
                .setFavorite(chatId, request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(this::cancelOpenTransaction)
                .subscribe(new RetrofitSubscriber<SetChatFavoriteResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        realm.cancelTransaction();
                        ModifyChatEvent.getInstance().sendEvent(chatId);
                    }

                    @Override
                    public void onSuccess(SetChatFavoriteResponse resp) {
                        realm.commitTransaction();
                        showToast(getString(resp.data.isFavorite ? R.string.message_add_chat_favorite : R.string.message_remove_chat_favorite));
                    }
                });

        if (MyApplication.isDebug)  Logger.d(TAG, "serFavorite: " + new Gson().toJson(request));
    }

    /**
     * Posts after 100 ms and, if the menu has not yet created mSearchView, posts again, repeating
     * until it exists. Submitting with true fires onQueryTextSubmit, which runs the presenter's
     * search.
     */
    @Override
    public void setQuery(String query) {
        new Handler().postDelayed(() -> {
            if (mSearchView == null) {
                setQuery(query);
            } else {
                mSearchView.setQuery(query, true);
            }
        }, 100);
    }

    @Override
    public void setRefreshDisabled() {
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Posted through the view's message queue so the change runs after the current pass, even
        // when called during setup.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(isRefreshing));
    }

    /**
     * Fetches the next feed page when the last item comes into view. Example: 20 items, first
     * visible position 14 and 6 attached rows give 14 + 6 = 20, so a load starts if mHasMore is
     * true and no request is running.
     */
    @Override
    public void setScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = mRecyclerView.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                if (totalItemCount == visibleItemCount + pastVisibleItems) {
                    if (totalItemCount == 0) return;

                    if (!mListLock && mHasMore) {
                        // The lock is taken before the call; the search callbacks release it.
                        mListLock = true;
                        // Uses mQuery, the last query run, not the live SearchView text.
                        searchFeeds(mQuery);
                    }
                }
            }
        });
    }

    @Override
    public void setSearchHintText(String hintText) {
        mSearchView.setQueryHint(hintText);
    }

    /**
     * Loads every stored talk from Realm into MainTalkListAdapter and registers both click and
     * long-click handling; the list and the feed filter row stay hidden until searchTalk shows the
     * list.
     */
    @Override
    public void setTalkAdapter() {
        RealmResults<Talk> talks = RealmHelper.getInstance().getTalks(realm);
        mMySno = RealmHelper.getInstance().getMyInfo(realm).getSno();
        RecyclerItemClickListener itemListener = new RecyclerItemClickListener(this, mRecyclerView);
        itemListener.setOnItemClickListener(this);
        itemListener.setOnItemLongClickListener(this);
        mRecyclerView.addOnItemTouchListener(itemListener);
        mTalkListAdapter = new MainTalkListAdapter(talks, mMySno);
        mRecyclerView.setAdapter(mTalkListAdapter);
        mRecyclerView.setVisibility(View.GONE);
        mLlSearchFilter.setVisibility(View.GONE);
    }

    /**
     * Registers only the click handler, so a long press does nothing in this mode; the list stays
     * hidden until searchTalkDetail shows it.
     */
    @Override
    public void setTalkDetailAdapter() {
        mMySno = RealmHelper.getInstance().getMyInfo(realm).getSno();

        RecyclerItemClickListener itemListener = new RecyclerItemClickListener(this, mRecyclerView);
        itemListener.setOnItemClickListener(this);
        mRecyclerView.addOnItemTouchListener(itemListener);

        mTalkDetailAdapter = new TalkSearchListAdapter();
        mRecyclerView.setAdapter(mTalkDetailAdapter);
        mRecyclerView.setVisibility(View.GONE);
        mLlSearchFilter.setVisibility(View.GONE);
    }

    /**
     * Installs the feed adapter with this activity as its listener and shows the filter row; no
     * item touch listener is added, so feed taps arrive through OnNewsfeedClickListener rather
     * than onItemClick.
     */
    @Override
    public void setWithAdapter() {
        mNewsfeedAdapter = new WithNewsfeedListAdapter(this, "newsfeed", this);
        mNewsfeedAdapter.setOnClickNewsfeedListener(this);
        mRecyclerView.setAdapter(mNewsfeedAdapter);
        mLlSearchFilter.setVisibility(View.VISIBLE);
    }

    /**
     * Each subscription lasts until DESTROY and skips null events (0 for deletions); most look up
     * the post by id in the newsfeed adapter and do nothing when this list does not hold it. The
     * empty error handlers keep RxJava from throwing OnErrorNotImplementedException, so errors are
     * dropped.
     */
    @Override
    public void setWithEvent() {
        // 그룹 피드 수정
        ModifyFeedEvent.getInstance().getObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .filter(modifyFeedEvent -> modifyFeedEvent != null)
                .subscribe(modifyFeedEvent -> {
                    if (MyApplication.isDebug)
                        Logger.d(TAG, "ModifyFeedEvent: " + new Gson().toJson(modifyFeedEvent));

                    FeedInfo feedInfo = mNewsfeedAdapter.getItem(modifyFeedEvent.feedId);
                    if (feedInfo == null) return;
                    feedInfo.title = modifyFeedEvent.title;
                    feedInfo.text = modifyFeedEvent.text;
                    feedInfo.accesses = modifyFeedEvent.accesses;
                    feedInfo.mentions = modifyFeedEvent.mentions;
                    // The edited post's date is set to the current time, not taken from the event.
                    feedInfo.date = TimeUtils.getCurrentTime();
                    feedInfo.dateTitle = modifyFeedEvent.dateTitle;
                    feedInfo.startDate = modifyFeedEvent.startDate;
                    feedInfo.endDate = modifyFeedEvent.endDate;
                    feedInfo.color = modifyFeedEvent.color;
                    feedInfo.attachments = modifyFeedEvent.attachments;
                    feedInfo.isSecret = modifyFeedEvent.isSecret;
                    feedInfo.isMentioned = modifyFeedEvent.isMentioned;
                    notifyDataSetChanged();
                }, throwable -> {

                });

        FeedGoodEvent.getInstance().getObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .filter(feedGoodEvent -> feedGoodEvent != null)
                .subscribe(feedGoodEvent -> {
                    if (MyApplication.isDebug)
                        Logger.d(TAG, "FeedGoodEvent: " + new Gson().toJson(feedGoodEvent));

                    FeedInfo feedInfo = mNewsfeedAdapter.getItem(feedGoodEvent.feedId);
                    if (feedInfo == null) return;
                    // Flips the like state again; position -1 makes setGoodChecked redraw the
                    // whole list.
                    setGoodChecked(feedInfo, -1);
                }, throwable -> {

                });

        DeleteFeedEvent.getInstance().getObservable().compose(bindUntilEvent(ActivityEvent.DESTROY)).filter(deleteFeedEvent -> deleteFeedEvent != 0).subscribe(deleteFeedEvent -> {
            Logger.d(TAG, "DeleteFeedEvent: " + deleteFeedEvent);
            mNewsfeedAdapter.remove(deleteFeedEvent);
            notifyDataSetChanged();
        }, throwable -> {

        });

        WriteCommentEvent.getInstance().getObservable().compose(bindUntilEvent(ActivityEvent.DESTROY)).filter(writeCommentEvent -> writeCommentEvent != null).subscribe(writeCommentEvent -> {
            if (MyApplication.isDebug)
                Logger.d(TAG, "WriteCommentEvent: " + new Gson().toJson(writeCommentEvent));

            FeedInfo feedInfo = mNewsfeedAdapter.getItem(writeCommentEvent.feedId);
            if (feedInfo != null) {
                if (feedInfo.latestComments == null) feedInfo.latestComments = new ArrayList<>();
                // The new comment goes to the front of latestComments and the count rises by one.
                feedInfo.latestComments.add(0, writeCommentEvent);
                feedInfo.commentCount++;
                notifyDataSetChanged();
            }
        }, throwable -> {

        });

        DeleteCommentEvent.getInstance().getObservable().compose(bindUntilEvent(ActivityEvent.DESTROY)).filter(deleteCommentEvent -> deleteCommentEvent != null).subscribe(deleteCommentEvent -> {
            if (MyApplication.isDebug)
                Logger.d(TAG, "DeleteCommentEvent: " + new Gson().toJson(deleteCommentEvent));

            FeedInfo feedInfo = mNewsfeedAdapter.getItem(deleteCommentEvent.feedId);
            if (feedInfo != null && !Utils.isListEmpty(feedInfo.latestComments)) {
                for (CommentInfo commentInfo : feedInfo.latestComments) {
                    if (commentInfo.commentId.equals(deleteCommentEvent.commentId)) {
                        // Leaving the loop right after the removal avoids a
                        // ConcurrentModificationException from iterating the changed list further.
                        feedInfo.latestComments.remove(commentInfo);
                        break;
                    }
                }
                // The count drops by one even when the deleted comment was not among
                // latestComments, as long as that list is non-empty.
                feedInfo.commentCount--;
                notifyDataSetChanged();
            }
        }, throwable -> {

        });

        ModifyCommentEvent.getInstance().getObservable().compose(bindUntilEvent(ActivityEvent.DESTROY)).filter(modifyCommentEvent -> modifyCommentEvent != null).subscribe(modifyCommentEvent -> {
            if (MyApplication.isDebug)
                Logger.d(TAG, "ModifyCommentEvent: " + new Gson().toJson(modifyCommentEvent));

            FeedInfo feedInfo = mNewsfeedAdapter.getItem(modifyCommentEvent.feedId);
            if (feedInfo != null && !Utils.isListEmpty(feedInfo.latestComments)) {
                for (CommentInfo commentInfo : feedInfo.latestComments) {
                    if (commentInfo.commentId.equals(modifyCommentEvent.commentId)) {
                        commentInfo.text = modifyCommentEvent.text;
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        }, throwable -> {

        });

        ShareFeedEvent.getInstance().getObservable().compose(bindUntilEvent(ActivityEvent.DESTROY)).filter(shareFeedEvent -> shareFeedEvent != null).subscribe(shareFeedEvent -> {
            if (MyApplication.isDebug)
                Logger.d(TAG, "ShareFeedEvent: " + new Gson().toJson(shareFeedEvent));

            // The shared post is added and announced as an insert at position 0.
            mNewsfeedAdapter.add(shareFeedEvent);
            mNewsfeedAdapter.notifyItemInserted(0);
        }, throwable -> {

        });
    }

    @Override
    public void showEmptyMessage(String text) {
        mTvEmpty.setText(text);
        mTvEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Confirming runs exit for the talk and its row; cancel only closes the dialog.
     */
    @Override
    public void showExitDialog(String chatId, int position) {
        new AlertDialog.Builder(this).setMessage(R.string.dialog_chat_exit_message)
                .setPositiveButton(R.string.confirm, (dialog, which) -> exit(chatId, position))
                .setNegativeButton(R.string.dialog_cancel, null).show();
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
    public void showSearchErrorToast() {
        ToastUtils.show(getResources().getString(R.string.group_search_toast));
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void startChatNameActivity(String chatId) {
        Intent intent = new Intent(this, ChatNameActivity.class);
        intent.putExtra("chatId", chatId);
        startActivity(intent);
    }

    @Override
    public void startGroupTalkSettingActivity(String chatId) {
        Logger.e(TAG, "startGroupTalkSettingActivity 1 : ");

        Intent intent = new Intent(this, GroupTalkSettingActivity.class);
        intent.putExtra("chatId", chatId);
        startActivity(intent);
    }

    /**
     * mGroupList is passed along as shareGroupList.
     */
    @Override
    public void startSelectGroupActivity(FeedInfo feedInfo) {
        Intent intent = new Intent(this, SelectGroupActivity.class);
        intent.putExtra("feedInfo", feedInfo);
        intent.putExtra("shareGroupList", mGroupList);
        startActivity(intent);
    }

    /**
     * Deletes the talk from Realm inside an open transaction, then leaves the chat on the server.
     * Success commits and removes the row; NOT_FOUND_CHAT and NOT_JOINED_USER_CHAT also commit and
     * remove it, any other error cancels the deletion and reports the row as inserted back, and
     * every error shows the message.
     */
    private void exit(String chatId, int position) {
        realm.beginTransaction();
        RealmHelper.getInstance().getTalk(realm, chatId).deleteFromRealm();
        retrofit.create(ChatService.class).exit(chatId).compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(this::cancelOpenTransaction)
                .subscribe(new RetrofitSubscriber<ChatResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        switch (code) {
                            case "NOT_FOUND_CHAT":
                            case "NOT_JOINED_USER_CHAT":
                                realm.commitTransaction();
                                notifyTalkItemRemoved(position);
                                break;
                            default:
                                realm.cancelTransaction();
                                notifyTalkItemInserted(position);
                                break;
                        }
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(ChatResponse response) {
                        realm.commitTransaction();
                        notifyTalkItemRemoved(position);
                        // The badge is announced and recomputed only after the commit, so both see
                        // the talk already gone.
                        TalkBadgeEvent.getInstnace().sendEvent();
                        RealmHelper.getInstance().updateBadge(realm);
                    }
                });
    }

    /**
     * Reads the mode fields from the launch intent on first creation, or from the saved bundle
     * when recreated; missing values become -1 or null.
     */
    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mSearchType = intent.getIntExtra("searchType", -1);
            mGroupList = (ArrayList<GroupInfo>) intent.getSerializableExtra("groupList");
            mQuery = intent.getStringExtra("searchKeyword");
            mChatId = intent.getStringExtra("chatId");
            mGroupId = intent.getStringExtra("groupId");
        } else {
            mSearchType = savedInstanceState.getInt("searchType", -1);
            mGroupList = (ArrayList<GroupInfo>) savedInstanceState.getSerializable("groupList");
            mQuery = savedInstanceState.getString("searchKeyword");
            mChatId = savedInstanceState.getString("chatId");
            mGroupId = savedInstanceState.getString("groupId");
        }

        // Both lists are made non-null here; mFeedList is created only when absent, so a second
        // call keeps results already loaded.
        if (mGroupList == null) mGroupList = new ArrayList<>();
        if (mFeedList == null) mFeedList = new ArrayList<>();
    }

    /**
     * Clearing the recycled view pool first makes rows bind into fresh view holders instead of
     * pooled ones; mNewsfeedAdapter must already exist.
     */
    final void notifyDataSetChanged() {
        mRecyclerView.getRecycledViewPool().clear();
        mNewsfeedAdapter.notifyDataSetChanged();
    }

    final void notifyDataSetChangedTalkDetail() {
        mRecyclerView.getRecycledViewPool().clear();
        mTalkDetailAdapter.notifyDataSetChanged();
    }

    /**
     * The targeted notify handles the one row, and the posted full refresh then runs on a later
     * frame so every position matches the Realm data again.
     */
    private void notifyTalkItemInserted(int position) {
        mTalkListAdapter.notifyItemInserted(position);
        mRecyclerView.post(() -> mTalkListAdapter.notifyDataSetChanged());
    }

    private void notifyTalkItemRemoved(int position) {
        mTalkListAdapter.notifyItemRemoved(position);
        mRecyclerView.post(() -> mTalkListAdapter.notifyDataSetChanged());
    }

    /**
     * Toggles the like flag and moves the count by one in the same direction; a position of 0 or
     * more redraws only that row, while -1, as the event subscription passes, redraws the whole
     * list.
     */
    private void setGoodChecked(FeedInfo feedInfo, int position) {
        if (feedInfo.goodChecked) {
            feedInfo.goodCount--;
            feedInfo.goodChecked = false;
        } else {
            feedInfo.goodCount++;
            feedInfo.goodChecked = true;
        }

        if (position >= 0) {
            mNewsfeedAdapter.notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * position is sent as feedPosition: 0 from onClickComment and -1 from onClickNewsfeed;
     * mGroupList goes along as groupList.
     */
    private void startFeedDetailActivity(FeedInfo feedInfo, int position) {
        Intent intent = new Intent(this, FeedDetailActivity.class);
        intent.putExtra("groupId", feedInfo.groupId);
        intent.putExtra("feedInfo", feedInfo);
        intent.putExtra("feedPosition", position);
        intent.putExtra("groupList", mGroupList);
        startActivity(intent);
    }

}
