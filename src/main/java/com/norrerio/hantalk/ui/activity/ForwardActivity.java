/*
 * Runs the screen that forwards one chat message, or images shared into the app, to one or more
 * chat rooms picked on a two-tab pager. getExtras fills the shared URI list and the message to
 * forward, from the intent or from saved state. A room pick arrives as an event, and sendToChat
 * then sends to each room in mChatIdList in turn; each success callback advances mChatIdPosition
 * (and position, for shared images) and starts the next send. Text-like messages go through
 * requestSendMessage, while images are turned into a file and posted through onMediaSelected and
 * requestSendFile. Search and confirm controls in the toolbar are relayed to the tab fragments as
 * events.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ForwardMemberEvent;
import com.norrerio.hantalk.event.ForwardMemberRefreshEvent;
import com.norrerio.hantalk.event.ForwardMenuEnableEvent;
import com.norrerio.hantalk.event.ForwardSearchEvent;
import com.norrerio.hantalk.event.ForwardTalkCloseSearchEvent;
import com.norrerio.hantalk.event.ForwardTalkConfirmEvent;
import com.norrerio.hantalk.event.ForwardTalkEvent;
import com.norrerio.hantalk.event.ForwardTalkRefreshEvent;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.ForwardSearchInfo;
import com.norrerio.hantalk.network.bean.SendMessageRequest;
import com.norrerio.hantalk.network.bean.SendMessageResponse;
import com.norrerio.hantalk.ui.adapter.ForwardPagerAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.ForwardTalkPresenter;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view, but most of the view callbacks below are empty; only the loading,
 * toast, finish and search callbacks do anything.
 */
public class ForwardActivity extends BaseActivity implements ForwardTalkPresenter.View {

    private static final String TAG = "ForwardActivity";

    /**
     * Tab indexes follow the pager order, and mSearchType takes the same values, so 0 and 1 also
     * serve as the search types passed to the presenter.
     */
    public static final int FORWARD_TAB_MEMBER = 0;
    public static final int FORWARD_TAB_TALK = 1;
    public static final int FORWARD_TAB_COUNT = 2;

    /**
     * This is the shared-image cap. More URIs than this makes getExtras show a warning, and more
     * than this after filtering makes onPostCreate request finish.
     */
    public static final int FORWARD_MAXIMUM_IMAGE = 10;
    public static final int FORWARD_MAXIMUM_PERSON = 50;

    @BindView(R.id.a_main_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_main_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.a_main_tv_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.a_main_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.a_main_tablayout)
    TabLayout mTabLayout;

    private TextView mTvSearch;
    private ImageView mIvSearchDelete;
    SearchView mSearchView;

    @BindArray(R.array.forward_tab)
    String[] FORWARD_TAB_TITLES;
    /**
     * This tab index is sent with the confirm, close-search and search events so the fragments
     * know which tab they come from.
     */
    private int mCurrentTabPosition;
    private ForwardPagerAdapter mMainAdapter;
    private ForwardTalkPresenter mPresenter;
    private MenuItem mMenuConfirm;
    private TextView mTvInvite;
    /**
     * Set by any search submit or text change and cleared by the close listener, which uses it to
     * choose between deactivating the search view and restoring the main contents.
     */
    private boolean mSearchCheck;

    /**
     * These are passed to the pager adapter in onPostCreate. mMsg is also the message sendToChat
     * forwards, and it is replaced by a placeholder image message when URIs were shared.
     */
    private int mSearchType;
    private String mChatId;
    private ChatMessageInfo mMsg;

    private ChatService mChatApi;
    private File mFile;
    /**
     * mForwardNum counts successful sends, mChatIdList holds the target rooms, and mChatIdPosition
     * is the index of the room being sent to. position indexes mUriStreamList within the current
     * room.
     */
    int mForwardNum;
    ArrayList<String> mChatIdList;
    int mChatIdPosition;
    ArrayList<Parcelable> mUriStreamList = new ArrayList<>();
    int position;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // getExtras runs before the layout and the event subscriptions, so mMsg and mSearchType
        // are ready before any forward event can arrive. The progress dialog and chat API built
        // here are used by every send below.
        super.onCreate(savedInstanceState);
        getExtras(savedInstanceState);
        setContentView(R.layout.a_forward);
        setEvent();
        mPresenter = new ForwardTalkPresenter(this);
        dialog = DialogManager.buildProgressDialog(this);
        mChatApi = ServiceFactory.create(ChatService.class);
        setSupportActionBar(mToolbar);
        enableHomeUp();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Finish is requested when more images than the cap survive filtering, but the pager setup
        // below still runs.
        if (mUriStreamList.size() > FORWARD_MAXIMUM_IMAGE) {
            finishActivity();
        }
        mMainAdapter = new ForwardPagerAdapter(getSupportFragmentManager(), mSearchType, mChatId, mMsg);
        // Pages are separated by a 20 dp margin painted with the default background colour.
        int pageMargin = (int) DisplayUtils.dpToPx(20);
        mViewPager.setPageMargin(pageMargin);
        mViewPager.setPageMarginDrawable(R.color.default_background);
        mViewPager.setAdapter(mMainAdapter);
        mViewPager.setOffscreenPageLimit(1);
        // The screen opens on the talk tab, so mCurrentTabPosition starts as 1.
        mViewPager.setCurrentItem(FORWARD_TAB_TALK);
        mCurrentTabPosition = mViewPager.getCurrentItem();
        setDefaultViewByTabPosition();
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The search type follows the selected tab, and every switch ends with
                // showMainContents, which clears any query carried over from the other tab.
                super.onTabSelected(tab);
                mCurrentTabPosition = tab.getPosition();
                mSearchType = mCurrentTabPosition;

                mTvToolbarTitle.setText(R.string.talk_forward_title);

                // Selecting the member tab fires the talk refresh event, and selecting the talk
                // tab fires the member refresh event.
                switch (mCurrentTabPosition) {
                    case FORWARD_TAB_MEMBER:
                        ForwardTalkRefreshEvent.getInstance().sendEvent(true);
                        break;
                    case FORWARD_TAB_TALK:
                        ForwardMemberRefreshEvent.getInstance().sendEvent(true);
                        break;
                }
                showMainContents();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again scrolls its fragment back to the top.
                super.onTabReselected(tab);
                int position = tab.getPosition();
                mMainAdapter.getFragment(position).moveScrollTop();
            }
        });
    }

    private void setDefaultViewByTabPosition() {
        setToolbarTitle();
    }

    private void setToolbarTitle() {
        mTvToolbarTitle.setText(R.string.talk_forward_title);
    }

    private void getExtras(Bundle savedInstanceState) {
        // This runs from onCreate and again from onRestoreInstanceState. mUriStreamList is always
        // rebuilt from the intent; the URI list written in onSaveInstanceState is not read here.
        mUriStreamList.clear();
        // A single shared item is added without any filtering and switches to the talk search
        // type.
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            mUriStreamList.add(getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
            mSearchType = 1;
        }

        // When several items are shared, a URI is kept only if its path contains images/ or its
        // authority passes isNotUriSharedInGallery. The rest are dropped with one toast for the
        // whole batch. For example, three URIs with one non-image leave two in the list.
        if (Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction()) && getIntent().hasExtra((Intent.EXTRA_STREAM))) {

            ArrayList<Uri> uriList = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            // This only warns; every accepted URI is still added, and onPostCreate deals with the
            // overflow.
            if (uriList.size() > FORWARD_MAXIMUM_IMAGE) {
                ToastUtils.show(String.format(getResources().getString(R.string.message_forward_maximum), FORWARD_MAXIMUM_IMAGE));
            }
            boolean isFileShowToast = false;
            for (Uri uri : uriList) {
                if (uri.getPath().contains("images/") || isNotUriSharedInGallery(uri)) {
                    mUriStreamList.add(uri);
                } else {
                    isFileShowToast = true;
                }
            }
            if (isFileShowToast) {
                ToastUtils.showLong("이미지만 공유됩니다.");
            }
        }

        // A fresh start reads the intent, with 1 as the default search type. A restore reads the
        // bundle instead, where a missing search type gives -1, the value onSaveInstanceState does
        // not write.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mSearchType = intent.getIntExtra("searchType", 1);
            mChatId = intent.getStringExtra("chatId");
            mMsg = (ChatMessageInfo) intent.getSerializableExtra("talkMessage");
        } else {
            mSearchType = savedInstanceState.getInt("searchType", -1);
            mChatId = savedInstanceState.getString("chatId");
            mMsg = (ChatMessageInfo) savedInstanceState.getSerializable("talkMessage");
        }

        // Shared URIs replace any message taken from the intent with a placeholder image message.
        if (mUriStreamList.size() > 0) {
            setStreamRequest();
        }
    }

    /**
     * Returns true only for URIs from four fixed content-provider authorities. sharedUriToFile
     * decodes such URIs as bitmaps through Picasso instead of resolving them to a file path.
     */
    public static boolean isNotUriSharedInGallery(Uri uri) {
        Logger.e(TAG, "url " + uri);
        if ("com.google.android.apps.photos.contentprovider".equals(uri.getAuthority())) {
            return true;
        } else if ("com.kakao.talk.FileProvider".equals(uri.getAuthority())) {
            return true;
        } else if ("com.sec.android.app.sbrowser.FileProvider".equals(uri.getAuthority())) {
            return true;
        } else if ("com.campmobile.snow.fileprovider".equals(uri.getAuthority())) {
            return true;
        } else {
            return false;
        }
    }

    private void setEvent() {
        // Each subscription below ends when the activity is destroyed, and errors are only
        // printed. A single room id from the talk tab starts a fresh run: the counter and index
        // are reset, and a one-item list replaces the previous targets; empty ids are filtered
        // out.
        ForwardTalkEvent.getInstance().getObservable()
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .filter(talkId -> !TextUtils.isEmpty(talkId))
                .subscribe(talkId -> {
                            if (MyApplication.isDebug)
                                Logger.d(TAG, "ForwardTalkEvent : " + talkId
                                        + ", mMsg : " + mMsg.text);
                            mForwardNum = 0;
                            mChatIdList = new ArrayList<>();
                            mChatIdList.add(talkId);
                            mChatIdPosition = 0;
                            sendToChat(mChatIdList.get(mChatIdPosition));
                        },
                        e -> e.printStackTrace());

        // The member tab sends a list of room ids. Empty lists are dropped, and a non-empty list
        // becomes mChatIdList as it is.
        ForwardMemberEvent.getInstance().getObservable()
                .compose(this.<ArrayList<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .filter(list -> list.size() > 0)
                .subscribe(chatIdList -> {
                            if (MyApplication.isDebug)
                                Logger.d(TAG, "ForwardMemberEvent : " + chatIdList + ", mMsg : " + chatIdList.size());
                            mForwardNum = 0;
                            mChatIdList = chatIdList;
                            mChatIdPosition = 0;
                            sendToChat(mChatIdList.get(mChatIdPosition));
                        },
                        e -> e.printStackTrace());


        // This relies on onCreateOptionsMenu having set mMenuConfirm and mTvInvite before the
        // first event. In the member tab, a count of 3 shows "3" followed by the confirm string in
        // white, while zero restores the plain string in gray and disables the button.
        ForwardMenuEnableEvent.getInstance().getObservable()
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(size -> {
                            Logger.d(TAG, "ForwardMenuEnableEvent : " + size);
                            mMenuConfirm.setEnabled(size > 0);

                            if (mCurrentTabPosition == FORWARD_TAB_MEMBER) {
                                String inviteText = getString(R.string.confirm);
                                if (size > 0) {
                                    inviteText = String.format("%d %s", size, inviteText);
                                }
                                mTvInvite.setText(inviteText);
                                mTvInvite.setTextColor(ContextCompat.getColor(this, size > 0 ? android.R.color.white : R.color.gray9));
                                mTvInvite.setEnabled(size > 0);
                            }
                        },
                        e -> e.printStackTrace());
    }

    @Override
    @TargetApi(19)
    public boolean onCreateOptionsMenu(Menu menu) {
        // Confirm starts disabled until a ForwardMenuEnableEvent reports a selection.
        // setSearchView also builds mTvInvite, which that event handler needs.
        getMenuInflater().inflate(R.menu.menu_talk_forward, menu);

        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.menu_search), new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return false;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Expanding marks the search view activated, which is the flag onBackPressed
                // checks.
                if (mSearchView != null) {
                    mSearchView.setActivated(true);
                }
                return false;
            }
        });

        mMenuConfirm = menu.findItem(R.id.menu_confirm);
        mMenuConfirm.setEnabled(false);

        setSearchView(menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed so that an open search closes first. Confirm
        // tells the current tab's fragment to act, the same as tapping mTvInvite.
        boolean isConsumed = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_confirm:
                ForwardTalkConfirmEvent.getInstance().sendEvent(mCurrentTabPosition);
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }

        return isConsumed;
    }

    private void showMainContents() {
        // Tells the current tab's fragment to leave its search results, then clears and closes the
        // search view.
        ForwardTalkCloseSearchEvent.getInstance().sendEvent(mCurrentTabPosition);
        closeSearchView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only values that are set are written, under the keys getExtras reads back; a search type
        // of -1 counts as unset.
        if (mChatId != null) {
            outState.putString("chatId", mChatId);
        }
        if (mSearchType != -1) {
            outState.putInt("searchType", mSearchType);
        }
        if (mMsg != null) {
            outState.putSerializable("talkMessage", mMsg);
        }
        if (mUriStreamList.size() > 0) {
            outState.putParcelableArrayList(Intent.EXTRA_STREAM, mUriStreamList);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        // Uses the progress dialog built in onCreate; the presenter's dialog variants below do
        // nothing.
        dialog.dismiss();
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void showList() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void setRefreshing(boolean refresh) {

    }

    @Override
    public void setTalkAdapter() {

    }

    @Override
    public void showEmptyMessage(String message) {

    }

    @Override
    public void setRefreshDisabled() {

    }

    @Override
    public void finishActivity() {
        // The send callbacks also call this once every room has received everything.
        finish();
    }

    @Override
    public void setQuery(String query) {

    }

    @Override
    public void setSearchHintText(String hintText) {

    }

    private void setSearchView(Menu menu) {
        // Replaces the search view's submit button with a text button, mTvInvite, placed at the
        // front of the submit area, so confirm stays reachable while searching.
        mSearchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        mTvSearch = ButterKnife.findById(mSearchView, R.id.search_src_text);
        mIvSearchDelete = ButterKnife.findById(mSearchView, R.id.search_close_btn);
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.setFocusable(false);

        ImageView btnSearch = ButterKnife.findById(mSearchView, R.id.search_go_btn);
        LinearLayout parentView = ButterKnife.findById(mSearchView, R.id.submit_area);

        parentView.removeView(btnSearch);

        mTvInvite = new TextView(this);
        // Borrows the theme's borderless touch feedback, and the TypedArray is recycled right
        // after the id is read.
        TypedArray ta = obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        int touchFeedbackResource = ta.getResourceId(0, 0);
        mTvInvite.setBackgroundResource(touchFeedbackResource);
        ta.recycle();

        int padding = (int) DisplayUtils.dpToPx(16);
        mTvInvite.setGravity(Gravity.CENTER_VERTICAL);
        mTvInvite.setPadding(padding, 0, padding, 0);

        // In the member tab the button starts disabled until members are picked; in the talk tab
        // it is enabled and shows the complete text.
        if (mSearchType == FORWARD_TAB_MEMBER) {
            mTvInvite.setEnabled(false);
            mTvInvite.setTextColor(ContextCompat.getColor(this, R.color.translucent_white));
            mTvInvite.setText(R.string.confirm);
        } else {
            mTvInvite.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            mTvInvite.setText(R.string.complete);
        }

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        parentView.addView(mTvInvite, 0, param);
        // The open search leaves the bar room for the menu's OK item beside it
        mSearchView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - (int) DisplayUtils.dpToPx(160));
        // Tapping it sends the same confirm event as the toolbar's confirm item.
        mTvInvite.setOnClickListener(v -> ForwardTalkConfirmEvent.getInstance().sendEvent(mCurrentTabPosition));
        mTvSearch.setHintTextColor(ContextCompat.getColor(this, R.color.gray9));
        mPresenter.setQueryHint(mSearchType);
        mSearchView.setOnSearchClickListener(v -> mSearchView.setActivated(true));

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public boolean onQueryTextSubmit(String query) {
                // Submitting clears focus and asks the presenter for a full search with the
                // current type.
                mSearchCheck = true;
                mSearchView.clearFocus();
                mPresenter.search(mSearchType, query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change is also passed to the presenter.
                mSearchCheck = true;
                mPresenter.searchOnTextChange(mSearchType, newText);
                return false;
            }
        });

        // With text present, only the text is cleared. With no text and no search made yet, the
        // view is deactivated. Otherwise the flag is reset before showMainContents; if that
        // method's own close click reaches this listener again, it takes the middle branch, so the
        // cycle ends.
        mSearchView.setOnCloseListener(() -> {
            if (!TextUtils.isEmpty(mTvSearch.getText().toString())) {
                mTvSearch.setText("");
            } else if (!mSearchCheck) {
                mTvSearch.setText("");
                mSearchView.setActivated(false);
            } else {
                mSearchCheck = false;
                showMainContents();
            }
            return false;
        });
    }

    public void closeSearchView() {
        // The text is cleared before the close button is clicked, so the close listener sees an
        // empty query.
        mTvSearch.setText("");
        mIvSearchDelete.performClick();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search, and only a second back leaves the screen.
        if (mSearchView.isActivated()) {
            closeSearchView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void requestSearchMember(String query) {
        mSearchView.setActivated(true);
        ForwardSearchInfo info = new ForwardSearchInfo();
        info.tab = mCurrentTabPosition;
        info.query = query;

        ForwardSearchEvent.getInstance().sendEvent(info);
    }

    @Override
    public void searchTalk(String query) {
        ForwardSearchInfo info = new ForwardSearchInfo();
        info.tab = mCurrentTabPosition;
        info.query = query;

        ForwardSearchEvent.getInstance().sendEvent(info);
    }

    public void slideToFirst(int position) {
        mViewPager.setCurrentItem(position);
    }

    final void sendToChat(String talkId) {
        // Chooses how to forward mMsg to one room. Text, video-conference and file messages with
        // an attachment are re-sent as a SendMessageRequest. An image needs storage permission and
        // goes through getDownLoadImage. Without that permission, or for any other type, nothing
        // is sent and the run stops here. For example, the placeholder from setStreamRequest has
        // type file but no attachment, so it skips the file branch and reaches the image branch.
        if (mMsg != null) {
            SendMessageRequest message = new SendMessageRequest();
            if ("text".equals(mMsg.type)) {
                message.text = mMsg.text;
                requestSendMessage(message, talkId);
            }
            else if (mMsg.type.equals("videoConf")) {
                message.text = mMsg.text;
                message.videoConfig = mMsg.videoConf;
                requestSendMessage(message, talkId);
            } else if ("file".equals(mMsg.type) && !TextUtils.isEmpty(mMsg.attachment)) {
                message.text = mMsg.text;
                message.transfile = mMsg.attachment;
                requestSendMessage(message, talkId);
            } else if ("image".equals(mMsg.fileType)) {
                if (PermissionUtils.hasStoragePermission(ForwardActivity.this)){
                    getDownLoadImage(mMsg, talkId);
                }
            }
        }
    }

    private void getDownLoadImage(ChatMessageInfo mMsg, String talkId) {
        // A message with an attachment is downloaded as a bitmap from its image URL, written to
        // the temp file and uploaded. Without an attachment, the shared URIs are sent starting
        // from the first, with position reset to 0.
        if (mMsg != null && !TextUtils.isEmpty(mMsg.attachment)) {
            showLoading();
            String imgUrl = RetrofitHelper.getInstance().buildImageUrl(mMsg.attachment);
            Glide.with(this)
                    .load(imgUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            File bmpToFile = changeBmpToFile(resource);
                            onMediaSelected(bmpToFile, talkId);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            showToast(getString(R.string.message_not_read_file));
                            hideLoading();
                        }
                    });
        } else {
            position = 0;
            sharedUriToFile(talkId);
        }
    }

    private void setStreamRequest() {
        // Builds the placeholder message for shared images: a fixed text, type file, file type
        // image and no attachment. This sends sendToChat down the shared-URI path.
        mMsg = new ChatMessageInfo();

        mMsg.text = "사진";
        mMsg.type = "file";
        mMsg.fileType = "image";
    }

    final void sharedUriToFile(String talkId) {
        // Sends mUriStreamList[position] to talkId. URIs from the listed providers are decoded
        // into a bitmap and written to the temp file. Other URIs are resolved to a path on disk
        // and uploaded. An index past the end is only logged.
        try {
            Uri uri = (Uri) mUriStreamList.get(position);
            if (isNotUriSharedInGallery(uri)) {
                String fileUrl = uri.toString();
                Picasso.with(this)
                        .load(fileUrl)
                        .into(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                File bmpToFile = changeBmpToFile(bitmap);
                                onMediaSelected(bmpToFile, talkId);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                Logger.e(TAG, "sharedUriToFile() onBitmapFailed!! " + errorDrawable);
                                showToast(getString(R.string.message_not_read_file));
                                hideLoading();
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDraw) {
                                Logger.e(TAG, "onPrepareLoad()");
                            }

                        });
            } else {
                String realPath = com.norrerio.hantalk.util.FileUtils.getPath(this, uri);
                File file = new File(realPath);
                // Files inside the app's own data directory get the unreadable-file toast instead
                // of being uploaded.
                if (isAppPrivateFile(file)) {
                    showToast(getString(R.string.message_not_read_file));
                    hideLoading();
                    return;
                }
                onMediaSelected(file, talkId);
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.e(TAG, "sharedUriToFile() IndexOutOfBoundsException : " + e);
        }
    }

    private boolean isAppPrivateFile(File file) {
        // Compares canonical paths, so .. segments and symbolic links are resolved before the
        // check. The separator is appended so that a sibling name does not match: with a data
        // directory of /d/app, /d/app/files/x matches but /d/appx does not. A path that cannot be
        // resolved counts as private.
        try {
            String path = file.getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Every bitmap goes to the same tmp.jpg in the app's cache directory as JPEG quality 100,
     * replacing the last one. The file is returned even when writing fails; onMediaSelected then
     * rejects it as empty.
     */
    private File changeBmpToFile(Bitmap resource) {
        File file = FileUtils.getFile(getCacheDir().getPath(), FilenameUtils.getName("tmp.jpg"));
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            resource.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (Exception e) {
            Logger.d(TAG, "Exception changeBmpToFile() " + e.toString());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.d(TAG, "IOException changeBmpToFile() " + e.toString());
                }
            }
        }
        return file;
    }

    /**
     * 대화 메시지 전송
     */
    @SuppressWarnings("unchecked")
    public void requestSendMessage(SendMessageRequest message, String talkId) {
        // Runs the call on a new thread and reports on the main thread. Each success counts one
        // room and moves to the next; with three rooms, the third success makes mForwardNum 3 and
        // finishes. The next send is posted to a Handler so that it starts after this callback
        // returns.
        mChatApi.sendMessage(talkId, message)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<SendMessageResponse>() {
                    @Override
                    public void onSuccess(SendMessageResponse ssigSendResponse) {
                        mForwardNum++;
                        ToastUtils.show(mForwardNum + "/" + mChatIdList.size() + " 전송 완료");
                        if (mForwardNum == mChatIdList.size()) {
                            finishActivity();
                        } else if (mForwardNum < mChatIdList.size()) {
                            mChatIdPosition++;
                            new Handler().postDelayed(() -> {
                                sendToChat(mChatIdList.get(mChatIdPosition));
                            }, 0);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // An empty error code is treated as a connection failure, and the snackbar
                        // offers a retry that repeats this same request. Otherwise the server's
                        // message is shown. In both cases nothing further is sent unless the retry
                        // is used.
                        if (TextUtils.isEmpty(errorCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_server_fail, R.string.retry, v -> {
                                requestSendMessage(message, talkId);
                            });
                        } else {
                            showToast(errorMessage);
                        }
                        hideLoading();
                    }
                });
    }

    public void onMediaSelected(File file, String talkId) {
        // Uploads one file as the multipart part named file, with a MIME type taken from its path,
        // and keeps it in mFile. A null file is ignored without a toast. A zero-length body or any
        // exception shows the unreadable-file toast and hides the loading dialog, which ends the
        // send chain.
        if (file == null) {
            return;
        }
        showLoading();
        this.mFile = file;
        String mimeType = com.norrerio.hantalk.util.FileUtils.getMimeType(this.mFile.getPath());

        try {
            RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), this.mFile);
            if (requestFile.contentLength() > 0) {
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", this.mFile.getName(), requestFile);
                requestSendFile(body, talkId);
            } else {
                showToast(getString(R.string.message_not_read_file));
                hideLoading();
            }
        } catch (IOException e) {
            showToast(getString(R.string.message_not_read_file));
            hideLoading();
        } catch (Exception e) {
            showToast(getString(R.string.message_not_read_file));
            hideLoading();
        }
    }

    /**
     * 대화 파일/사진 전송
     */
    @SuppressWarnings("unchecked")
    public void requestSendFile(MultipartBody.Part file, String talkId) {
        // Each success advances position within the shared URIs and the overall counter, then
        // picks the next step: the next URI for the same room, the next room starting from its
        // first URI, or finishing after the cached tmp.jpg is deleted. For example, two URIs sent
        // to three rooms show a total of 6 in the toast. After the second URI for room 0, position
        // is 2, so position resets to 0 and room 1 starts.
        mChatApi.sendFileMessage(talkId, file)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<SendMessageResponse>() {
                    @Override
                    public void onSuccess(SendMessageResponse ssigSendResponse) {
                        position++;
                        mForwardNum++;
                        // An empty URI list means a downloaded message image, one file per room.
                        // The last-room check has to happen here, because position only reaches 1
                        // and the branches below would otherwise move on to a room past the end of
                        // the list.
                        if (mUriStreamList.size() == 0) {
                            ToastUtils.show(mForwardNum + "/" + mChatIdList.size() + " 전송 완료");
                            if (mForwardNum == mChatIdList.size()) {
                                String path = ForwardActivity.this.getCacheDir().getPath();
                                String filePath = path + File.separator
                                        + "tmp.jpg";
                                File mTarget = new File(filePath);
                                if (mTarget.exists()) {
                                    mTarget.delete();
                                }
                                finishActivity();
                                return;
                            }
                        } else {
                            ToastUtils.show(mForwardNum + "/" + mUriStreamList.size() * mChatIdList.size() + " 전송 완료");
                        }

                        if (position < mUriStreamList.size()) {
                            new Handler().postDelayed(() -> {
                                sharedUriToFile(talkId);
                            }, 0);

                        } else if (mChatIdPosition + 1 == mChatIdList.size() && mUriStreamList.size() == position) {
                            mUriStreamList.clear();
                            String path = ForwardActivity.this.getCacheDir().getPath();
                            String filePath = path + File.separator
                                    + "tmp.jpg";
                            File mTarget = new File(filePath);
                            if (mTarget.exists()) {
                                mTarget.delete();
                            }
                            finishActivity();
                        } else {
                            position = 0;
                            mChatIdPosition++;
                            sendToChat(mChatIdList.get(mChatIdPosition));
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // As in requestSendMessage, except that the retry repeats the upload of
                        // the same multipart part to the same room.
                        if (TextUtils.isEmpty(errorCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_server_fail, R.string.retry, v -> {
                                requestSendFile(file, talkId);
                            });
                        } else {
                            showToast(errorMessage);
                        }
                        hideLoading();
                    }
                });
    }

}
