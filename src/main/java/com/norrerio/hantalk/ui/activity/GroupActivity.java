/*
 * Shows one group's screen: a collapsing header with the group picture and title, a row of hashtag
 * filters, and a paged feed list that loads more as the user scrolls to its end. The group detail
 * is fetched first, and drawing it builds the hashtag row and requests the first feed page. Each
 * page is appended through onLoadedFeedList, while mOffset, mHasMore and mListLock keep paging in
 * order. Row clicks from the adapter lead to likes, deletes, downloads and other screens, and the
 * event streams subscribed in setEvent patch loaded feeds and group fields in place. The activity
 * is also the presenter's view, and it runs a profile picture flow from camera or gallery through
 * cropping to upload.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.bean.DownloadFile;
import com.norrerio.hantalk.event.DeleteCommentEvent;
import com.norrerio.hantalk.event.DeleteFeedEvent;
import com.norrerio.hantalk.event.DeleteGroupEvent;
import com.norrerio.hantalk.event.DeleteMemberEvent;
import com.norrerio.hantalk.event.FeedGoodEvent;
import com.norrerio.hantalk.event.GroupAlarmSettingEvent;
import com.norrerio.hantalk.event.GroupBadgeEvent;
import com.norrerio.hantalk.event.InviteGroupMemberEvent;
import com.norrerio.hantalk.event.LikeCommentEvent;
import com.norrerio.hantalk.event.ModifyCommentEvent;
import com.norrerio.hantalk.event.ModifyFeedEvent;
import com.norrerio.hantalk.event.ModifyGroupEvent;
import com.norrerio.hantalk.event.ModifyHashTagsEvent;
import com.norrerio.hantalk.event.PermissionEvent;
import com.norrerio.hantalk.event.ShareFeedEvent;
import com.norrerio.hantalk.event.WriteCommentEvent;
import com.norrerio.hantalk.event.WriteFeedEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.FeedService;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.CommentRequest;
import com.norrerio.hantalk.network.bean.CommentResponse;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GetNewsfeedResponse;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.GetGroupDetailResponse;
import com.norrerio.hantalk.network.bean.GetGroupListResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Group;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.receiver.DownloadReceiver;
import com.norrerio.hantalk.task.SingleMediaScanner;
import com.norrerio.hantalk.ui.adapter.WithNewsfeedListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.GroupPresenter;
import com.norrerio.hantalk.ui.widget.ExpandableLayout;
import com.norrerio.hantalk.ui.widget.HashTag;
import com.norrerio.hantalk.ui.widget.PredicateLayout;
import com.norrerio.hantalk.util.CameraUtils;
import com.norrerio.hantalk.util.DownloadUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupActivity extends BaseActivity implements
    SwipeRefreshLayout.OnRefreshListener,
    WithNewsfeedListAdapter.OnNewsfeedClickListener,
    GroupPresenter.View,
    ExpandableLayout.OnExpandListener,
    HashTag.OnHashTagClickListener {
  
  /**
   * Sent as the searchType extra when the search menu item opens the search screen.
   */
  public static final int GROUP = 6;
  private static final String TAG = "GroupActivity";
  /**
   * Suffix of the crop output files. makeCropImage and the gallery branch prefix it with the
   * current time in milliseconds and an underscore, so each crop writes a new cache file.
   */
  private static final String PROFILE_IMAGE_NAME = "BlossomProfile.jpg";
  
  @BindView(R.id.a_group_collapsing_toolbar_layout)
  CollapsingToolbarLayout mCollapsingToolbarLayout;
  @BindView(R.id.a_group_toolbar)
  Toolbar mToolbar;
  @BindView(R.id.a_group_btn_hash_tag_arrow)
  ImageButton mBtnHashTagArrow;
  @BindView(R.id.a_group_btn_hash_tag_setting)
  ImageButton mBtnHashTagSetting;
  @BindView(R.id.a_group_swiperefreshlayout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.a_group_recyclerview)
  RecyclerView mRecyclerView;
  @BindView(R.id.a_group_tv_empty)
  TextView mTvEmpty;
  @BindView(R.id.a_group_rl_profile_picture_container)
  RelativeLayout mRlProfilePictureContainer;
  @BindView(R.id.a_group_ll_buttons_container)
  LinearLayout mLlButtonsContainer;
  @BindView(R.id.a_group_iv_picture)
  ImageView mIvGroupPicture;
  @BindView(R.id.a_group_iv_profile)
  CircleImageView mIvProfile;
  @BindView(R.id.a_group_expandablelayout)
  ExpandableLayout mExpandableCategoryContainer;
  @BindView(R.id.a_group_predicatelayout)
  PredicateLayout mCategoryContainer;
  @BindView(R.id.a_group_coordinatorlayout)
  CoordinatorLayout mCoordinatorLayout;
  
  TextView searchInput;
  ImageView searchCloseButton;
  
  /**
   * Set from the group detail response in loadData. Most handlers and the scroll listener read it,
   * so they depend on that response having arrived.
   */
  GroupInfo mGroupInfo;
  /**
   * Signed-in user's record, read from Realm in onCreate. It supplies the profile picture URL and
   * the company code checked by the picture dialog.
   */
  Member mMyInfo;
  GroupPresenter mPresenter;
  
  private SearchView mSearchView;
  private GroupService mGroupApi;
  private FeedService mFeedApi;
  private UserService mUserApi;
  private WithNewsfeedListAdapter mAdapter;
  
  /**
   * Groups handed to other screens as an extra. They come from the intent or saved state, or else
   * from the server in loadData.
   */
  private ArrayList<GroupInfo> mGroupList;
  
  /**
   * Feed pages loaded from the server, in order. Its last element supplies the date and
   * lastCommentUpdate cursor for the next page request.
   */
  private ArrayList<FeedInfo> mFeedList;
  
  private boolean mIsMyHome;
  private String mGroupId;
  private String mGroupName;
  /**
   * Active hashtag filter, including its leading #. It is null when View all is chosen, which
   * makes paging and refresh use the unfiltered request.
   */
  private String mHashTag;
  /**
   * Number of feeds received so far for the current filter. Zero means the next page replaces the
   * list rather than extending it.
   */
  int mOffset;
  /**
   * Set while a next-page request is in flight, so further scroll events don't start another. It
   * is cleared when a page loads or a request fails.
   */
  boolean mListLock;
  /**
   * True when the last page was full (20 items), meaning the server may hold more.
   */
  private boolean mHasMore;
  
  /**
   * Camera output file. It is kept in saved state so the camera result can still be found after
   * the activity is recreated.
   */
  private File mTempFile;
  /**
   * Crop appearance set by initCropSetting. Both crop starts in this class pass it.
   */
  private final UCrop.Options mCropOptions = new UCrop.Options();
  /**
   * Download waiting on storage permission. onRequestPermissionsResult starts it once access is
   * granted and then clears it.
   */
  private DownloadFile mDownloadFile;
  
  /**
   * The static null checks below are stream filters in setEvent, so the handlers behind them don't
   * receive null.
   */
  static Boolean isCommentPresentForDelete(CommentInfo event) {
    return event != null;
  }
  
  static Boolean isCommentPresentForModify(CommentInfo event) {
    return event != null;
  }
  
  static Boolean isCommentPresentForWrite(CommentInfo event) {
    return event != null;
  }
  
  static Boolean isFeedPresent(FeedInfo event) {
    return event != null;
  }
  
  static Boolean isFeedPresentForModify(FeedInfo event) {
    return event != null;
  }
  
  static Boolean isFeedPresentForShare(FeedInfo event) {
    return event != null;
  }
  
  static Boolean isFeedPresentForWrite(FeedInfo event) {
    return event != null;
  }
  
  static Boolean isGroupIdPresent(String groupId) {
    return groupId != null;
  }
  
  static Boolean isGroupPresentForAlarm(GroupInfo event) {
    return event != null;
  }
  
  static Boolean isGroupPresentForHashTags(GroupInfo event) {
    return event != null;
  }
  
  /**
   * Drops delete events carrying feed id 0. The comparison runs after unboxing the Integer.
   */
  static Boolean isNonZeroFeedId(Integer feedId) {
    return feedId != 0;
  }
  
  /**
   * Drops null and zero counts, so onDeleteMemberEvent stores only a non-zero count.
   */
  static Boolean isNonZeroMemberCount(Integer count) {
    return count != null && count != 0;
  }
  
  /**
   * Passes shared feeds whose start group equals their own group id. It runs after the null filter
   * and relies on it to dereference feedInfo.
   */
  static Boolean isStartGroupSameAsGroup(FeedInfo feedInfo) {
    return feedInfo.startGroupId.equals(feedInfo.groupId);
  }
  
  @Override
  public void closeSearchView() {
    searchInput.setText("");
    searchCloseButton.performClick();
    mSearchView.setActivated(false);
  }
  
  /**
   * Applies a freshly loaded group to the screen: permission-dependent controls through the
   * presenter, then the picture, title and hashtag row, then a feed page for this group. The
   * picture load is posted to the image view, so it runs from the view's queue after the current
   * pass.
   */
  @Override
  public void drawGroupDetail(GroupInfo groupInfo) {
    mPresenter.validatePermission(groupInfo.isAdmin, groupInfo.isMyRoom);
    mCategoryContainer.removeAllViews();
    mIvGroupPicture.post(() -> loadGroupPicture(groupInfo));
    setGroupTitle(groupInfo.name);
    drawHashes(groupInfo.hashes);
    requestAllNewsfeed(groupInfo.groupId);
  }
  
  @Override
  public void drawMyProfile() {
    GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(mMyInfo.getProfile_pic()), R.drawable.member_img_profile_default, mIvProfile);
  }
  
  @Override
  public void finishActivity() {
    finish();
  }
  
  @Override
  public void hideHashTagSettingButton() {
    mBtnHashTagSetting.setVisibility(View.GONE);
    findViewById(R.id.a_group_tv_hash_tag_setting).setVisibility(View.GONE); // its word beside it
  }
  
  @Override
  public void hideLoading() {
    // Posted to the refresh layout, like showLoading, so show and hide requests run in the order
    // they were made.
    mSwipeRefreshLayout.post(this::stopRefreshing);
  }
  
  @Override
  public void initCropSetting() {
    // The crop screen uses the app's primary colours and dims outside a circle.
    mCropOptions.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    mCropOptions.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    mCropOptions.setCircleDimmedLayer(true);
  }
  
  @Override
  public void initGroupBadge() {
    // The badge reset runs inside a Realm transaction because resetGroupBadge creates and writes
    // Group objects.
    realm.executeTransaction(this::resetGroupBadge);
  }
  
  /**
   * Two requests start side by side: the group detail, and the group list when none is held.
   */
  @Override
  public void loadData() {
    // Every call refetches the group detail. The feed page is then requested from drawGroupDetail
    // once that detail arrives.
    showLoading();
    
    // Get group detail.
    mGroupApi.getGroupDetail(mGroupId)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<GetGroupDetailResponse>() {
          @Override
          public void onError(String tag, String message) {
            // Stops the spinner here because no feed request will follow a failed detail load.
            hideLoading();
            ToastUtils.show(message);
          }
          
          @Override
          public void onSuccess(GetGroupDetailResponse response) {
            // Stored before drawing, so handlers reached through the feed request see the new
            // group.
            mGroupInfo = response.data;
            drawGroupDetail(mGroupInfo);
          }
        });
    
    // Errors are ignored and leave the list empty, so the next loadData asks again.
    if (Utils.isListEmpty(mGroupList)) {
      mGroupApi.getGroupList()
          .compose(bindToLifecycle())
          .subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new RetrofitSubscriber<GetGroupListResponse>() {
            @Override
            public void onError(String tag, String message) { }
            
            @Override
            public void onSuccess(GetGroupListResponse response) {
              mGroupList = response.data.list;
            }
          });
    }
    
  }
  
  @Override
  public void makeCropImage(Uri uri) {
    // A 1:1 ratio gives a square crop. The result returns to onActivityResult as
    // UCrop.REQUEST_CROP.
    String dest = String.format("%d_%s", System.currentTimeMillis(), PROFILE_IMAGE_NAME);
    UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), dest)))
        .withAspectRatio(1, 1)
        .withOptions(mCropOptions)
        .start(this);
  }
  
  @Override
  public void moveScrollTop() {
    mRecyclerView.smoothScrollToPosition(0);
  }
  
  @Override
  protected String getActivityName() {
    return TAG;
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only successful results are handled. Camera photos are checked against the media store
    // before cropping, gallery picks go straight to the cropper, and the cropped output goes to
    // the presenter for upload checks.
    if (RESULT_OK == resultCode) {
      switch (requestCode) {
      case AppConstants.REQUEST_IMAGE_CAMERA:
        // mTempFile must still hold the file set when the camera was opened.
        // handleProfileScanResult receives its path and uri.
        new SingleMediaScanner(this, mTempFile, this::handleProfileScanResult);
        break;
      case AppConstants.REQUEST_GALLERY:
        // Only the first selected image is used. An empty or missing list gives a toast instead.
        ArrayList<FileInfo> imageList = (ArrayList<FileInfo>) data.getSerializableExtra("selectedImages");
        if (!Utils.isListEmpty(imageList)) {
          String path = imageList.get(0).attachment;
          path = FileUtils.buildPath(path);
          Uri uri = Uri.parse(path);
          String dest = String.format("%d_%s", System.currentTimeMillis(), PROFILE_IMAGE_NAME);
          UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), dest)))
              .withAspectRatio(1, 1)
              .withOptions(mCropOptions)
              .start(this);
        } else {
          showToast(getString(R.string.message_not_read_file));
        }
        break;
      case UCrop.REQUEST_CROP:
        Uri uri = UCrop.getOutput(data);
        mPresenter.validateUploadProfile(this, uri);
        break;
      }
    }
  }
  
  /**
   * Keeps the built local path on the profile view's content description, then starts the crop.
   */
  private void applyProfileUri(Uri uri) {
    String path = uri.toString();
    path = FileUtils.buildPath(path);
    mIvProfile.setContentDescription(path);
    makeCropImage(uri);
  }
  
  /**
   * Same steps as applyProfileUri, for a uri the media store already knew.
   */
  private void applyProfileUriFromScan(Uri uri) {
    String path = uri.toString();
    path = FileUtils.buildPath(path);
    mIvProfile.setContentDescription(path);
    makeCropImage(uri);
  }
  
  /**
   * Rebuilds the whole filter row, with View all as child 0 followed by one chip per tag labelled
   * with a leading #. Each chip stores its index in hashes, and the click handler adds 1 so
   * positions match children. Example: hashes [a, b] gives children View all, #a, #b with
   * positions 0, 1 and 2.
   */
  private void drawHashes(ArrayList<String> hashes) {
    drawViewAllHashTag();
    int i = 0;
    for (String hashTag : hashes) {
      // Each chip gets its own LinearLayout wrapper, and that wrapper is the child that carries
      // the selected state.
      final LinearLayout parent = new LinearLayout(this);
      View view = LayoutInflater.from(this).inflate(R.layout.i_group_hash_tag_in_box, parent, false);
      final TextView tvName = ButterKnife.findById(view, R.id.i_group_hash_tag_in_box_tv_name);
      final int position = i;
      parent.addView(view);
      mCategoryContainer.addView(parent);
      tvName.setText(String.format("#%s", hashTag));
      view.setOnClickListener(v -> onHashTagItemClick(parent, tvName, position, v));
      i++;
    }
  }
  
  /**
   * Clears the row and adds the View all chip already selected.
   */
  private void drawViewAllHashTag() {
    mCategoryContainer.removeAllViews();
    LinearLayout parent = new LinearLayout(this);
    View view = LayoutInflater.from(this).inflate(R.layout.i_group_hash_tag_in_box, parent, false);
    TextView tvName = ButterKnife.findById(view, R.id.i_group_hash_tag_in_box_tv_name);
    parent.addView(view);
    mCategoryContainer.addView(parent);
    tvName.setText(R.string.view_all);
    parent.setSelected(true);
    view.setOnClickListener(v -> onViewAllHashTagClick(parent, tvName, v));
  }
  
  /**
   * Reads screen arguments from the intent on first start and from the saved bundle after
   * recreation. Only the bundle path restores mTempFile. Both lists end up non-null, so later code
   * can call size and clear on them.
   */
  private void getExtras(Bundle savedInstanceState) {
    Intent intent;
    if (savedInstanceState == null) {
      intent = getIntent();
      mGroupId = intent.getStringExtra("groupId");
      mGroupName = intent.getStringExtra("groupName");
      mIsMyHome = intent.getBooleanExtra("isMyHome", false);
      mGroupList = (ArrayList<GroupInfo>) intent.getSerializableExtra("groupList");
    } else {
      mGroupId = savedInstanceState.getString("groupId");
      mGroupName = savedInstanceState.getString("groupName");
      mIsMyHome = savedInstanceState.getBoolean("isMyHome", false);
      mGroupList = (ArrayList<GroupInfo>) savedInstanceState.getSerializable("groupList");
      mTempFile = (File) savedInstanceState.getSerializable("tempFile");
    }
    
    // A missing list becomes empty, which lets loadData fetch it.
    if (mGroupList == null) {
      mGroupList = new ArrayList<>();
    }
    if(mFeedList == null){
      mFeedList = new ArrayList<>();
    }
  }
  
  private void loadGroupPicture(GroupInfo groupInfo) {
    GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(groupInfo.profile_pic), 0, mIvGroupPicture);
  }
  
  /**
   * Switches the feed filter. It marks only the tapped chip selected, resets paging to the first
   * page, empties both lists and asks the presenter to load by keyword. Position 0 means View all
   * and maps to a null keyword. Any other position passes the chip text, # included.
   */
  private void onHashTagClick(LinearLayout parent, String name, int position) {
    int hashTagCount = mCategoryContainer.getChildCount();
    for (int i = 0; i < hashTagCount; i++) {
      mCategoryContainer.getChildAt(i).setSelected(false);
    }
    parent.setSelected(true);
    
    mHashTag = position == 0 ? null : name;
    mOffset = 0;
    mFeedList.clear();
    mAdapter.clear();
    mPresenter.validateKeyword(mGroupInfo.groupId, position == 0 ? null : name);
  }
  
  private void onHashTagItemClick(LinearLayout layout, TextView tvName, int i, View v2) {
    // Adds 1 because child 0 is the View all chip.
    onHashTagClick(layout, tvName.getText().toString(), i + 1);
  }
  
  private void onViewAllHashTagClick(LinearLayout layout, TextView tvName, View view) {
    onHashTagClick(layout, tvName.getText().toString(), 0);
  }
  
  @Override
  public void onBackPressed() {
    finishActivity();
  }
  
  @Override
  public void onClickCancelCommentLike(FeedInfo feedInfo, CommentInfo commentInfo) {
    // The server returns the updated comment, which is broadcast through LikeCommentEvent instead
    // of being changed here.
    mFeedApi.cancelCommentLike(feedInfo.feedId, commentInfo.commentId)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<CommentResponse>() {
          @Override
          public void onError(String tag, String message) {
            ToastUtils.show(message);
          }
          
          @Override
          public void onSuccess(CommentResponse response) {
            LikeCommentEvent.getInstance().setNewsfeedComment(response.data);
          }
        });
  }
  
  @Override
  public void onClickComment(FeedInfo feedInfo) {
    startFeedDetailActivity(feedInfo, 0);
  }
  
  @Override
  public void onClickCommentLike(FeedInfo feedInfo, CommentInfo commentInfo) {
    mFeedApi.setCommentLike(feedInfo.feedId, commentInfo.commentId)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<CommentResponse>() {
          @Override
          public void onError(String tag, String message) {
            ToastUtils.show(message);
          }
          
          @Override
          public void onSuccess(CommentResponse response) {
            LikeCommentEvent.getInstance().setNewsfeedComment(response.data);
          }
        });
  }
  
  @Override
  public void onClickCommentLikeList(FeedInfo feedInfo, CommentInfo commentInfo) {
    // Opens the like list only when the comment has at least one like.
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
    // Like most row actions here, this is ignored while a refresh runs, so it can't act on a list
    // that is being rebuilt.
    if (!mSwipeRefreshLayout.isRefreshing()) {
      mPresenter.copyContent(feedInfo);
    }
  }
  
  @Override
  public void onClickDeleteFeed(FeedInfo feedInfo) {
    if (!mSwipeRefreshLayout.isRefreshing()) {
      showLoading();
      mFeedApi.deleteFeed(feedInfo.feedId)
          .compose(bindToLifecycle())
          .subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new GroupDeleteFeedSubscriber(this, feedInfo));
    }
  }
  
  @Override
  public void onClickFile(String url, String fileName, String mimeType) {
    if (!mSwipeRefreshLayout.isRefreshing()) {
      // Kept even when permission is missing, so the download can start from
      // onRequestPermissionsResult once storage access is granted.
      mDownloadFile = FileUtils.buildDownloadFile(url, fileName, mimeType);
      if (PermissionUtils.hasStoragePermission(this)) {
        downloadReceiver.downloadId = DownloadUtils.getInstance(this).downloadStart(url, fileName, mimeType, "file");
      }
    }
  }
  
  @Override
  public void onClickGroup(FeedInfo feedInfo) { }
  
  @Override
  public void onClickHashTag(String hashTag) {
    if (mSwipeRefreshLayout.isRefreshing()) {
    }
  }
  
  @OnClick(R.id.a_group_btn_hash_tag_arrow)
  public void onClickHashTagArrow() {
    // Forwards to the expandable layout's own click. Its expand and collapse callbacks then set
    // the arrow's selected state.
    mExpandableCategoryContainer.performClick();
  }
  
  @OnClick(R.id.a_group_btn_hash_tag_setting)
  public void onClickHashTagSetting() {
    // The presenter decides from the admin and my-room flags whether hashtag settings open.
    mPresenter.onClickHashTagSetting(mGroupInfo.isAdmin, mGroupInfo.isMyRoom);
  }
  
  @Override
  public void onClickLastComment(FeedInfo feedInfo) {
    startFeedDetailActivity(feedInfo, 1);
  }
  
  /**
   * Optimistic toggle: the count and state change before the request, and a failed request flips
   * them back. The state read before toggling picks the call, so a liked feed sends cancelGood and
   * an unliked one posts a like as a comment request. Example: goodCount 3 and unliked becomes 4
   * and liked at once, then returns to 3 on error.
   */
  @Override
  public void onClickLike(FeedInfo feedInfo, int position) {
    if (!mSwipeRefreshLayout.isRefreshing()) {
      // Read before setGoodChecked flips it.
      boolean goodChecked = feedInfo.goodChecked;
      setGoodChecked(feedInfo, position);
      
      if (goodChecked) {
        mFeedApi.cancelGood(feedInfo.feedId)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
              @Override
              public void onError(String tag, String message) {
                setGoodChecked(feedInfo, position);
              }
              
              @Override
              public void onSuccess(CommonBooleanResponse response) {
              }
            });
      } else {
        CommentRequest request = RetrofitHelper.getInstance().createGoodRequest();
        mFeedApi.postComment(feedInfo.feedId, request)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RetrofitSubscriber<CommentResponse>() {
              @Override
              public void onError(String tag, String message) {
                setGoodChecked(feedInfo, position);
              }
              
              @Override
              public void onSuccess(CommentResponse response) {
              }
            });
      }
    }
  }
  
  @Override
  public void onClickLikeList(FeedInfo feedInfo) {
    if (!mSwipeRefreshLayout.isRefreshing()) {
      Intent intent = new Intent(this, LikeActivity.class);
      intent.putExtra("feedId", feedInfo.feedId);
      intent.putExtra("likeCount", feedInfo.goodCount);
      startActivity(intent);
    }
  }
  
  @Override
  public void onClickModifyFeed(FeedInfo feedInfo) {
    // Also requires mGroupInfo, which exists only after the group detail has loaded.
    if (!mSwipeRefreshLayout.isRefreshing() && mGroupInfo != null) {
      Intent intent = new Intent(this, WriteFeedActivity.class);
      intent.putExtra("groupInfo", mGroupInfo);
      intent.putExtra("feedInfo", feedInfo);
      startActivity(intent);
    }
  }
  
  @OnClick(R.id.a_group_ll_my_comments_container)
  public void onClickMyComments() {
    Intent intent = new Intent(this, MyCommentsActivity.class);
    intent.putExtra("groupList", mGroupList);
    startActivity(intent);
  }
  
  @OnClick(R.id.a_group_rl_profile_picture_container)
  public void onClickMyProfile() {
  }
  
  @OnClick(R.id.a_group_ll_my_writings_container)
  public void onClickMyWritings() {
    Intent intent = new Intent(this, MyWritingsActivity.class);
    intent.putExtra("groupList", mGroupList);
    startActivity(intent);
  }
  
  @Override
  public void onClickNewsfeed(FeedInfo feedInfo) {
    startFeedDetailActivity(feedInfo, -1);
  }
  
  @Override
  public void onClickShare(FeedInfo feedInfo) {
    if (!mSwipeRefreshLayout.isRefreshing()) {
      mPresenter.validateShare(feedInfo);
    }
  }
  
  /**
   * Keeps the arrow's selected state in step with the hashtag row; onExpand sets it back.
   */
  @Override
  public void onCollapse(View headerLayout, View expandLayout) {
    mBtnHashTagArrow.setSelected(false);
  }
  
  /**
   * Order matters. Extras are read before anything uses mGroupId, and the adapter and API services
   * are built before the scroll listener and the presenter checks that use them.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getExtras(savedInstanceState);
    setContentView(R.layout.a_group);
    mPresenter = new GroupPresenter(this);
    setSupportActionBar(mToolbar);
    
    // Collapsing Toolbar Setting
    mCollapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
    mCollapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
    
    mExpandableCategoryContainer.setOnExpandListener(this);
    
    // Data Setting
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    // This activity receives the adapter's row actions.
    mAdapter = new WithNewsfeedListAdapter(this, "group", this);
    mAdapter.setOnClickNewsfeedListener(this);
    mRecyclerView.setAdapter(mAdapter);
    
    enableHomeUp();
    
    mGroupApi = retrofit.create(GroupService.class);
    mFeedApi = retrofit.create(FeedService.class);
    mUserApi = retrofit.create(UserService.class);
    
    // Read once here; drawMyProfile and the picture dialog use it.
    mMyInfo = RealmHelper.getInstance().getMyInfo(realm);
    
    dialog = DialogManager.buildProgressDialog(this);
    mSwipeRefreshLayout.setOnRefreshListener(this);
    
    // Shows download results on the coordinator layout. Its downloadId is set when a file is
    // clicked.
    downloadReceiver = new DownloadReceiver(mCoordinatorLayout);
    downloadReceiver.register(this);
    // Each event stream ends with the activity through bindToLifecycle.
    setEvent();
    
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The paging trigger fires when the first visible position plus the attached child count
        // equals the item count, meaning the last item is in view. Example: 20 items, first
        // visible 14 and 6 children gives 20, so the next page is requested.
        int childCount = mRecyclerView.getChildCount();
        int itemCount = layoutManager.getItemCount();
        int position = layoutManager.findFirstVisibleItemPosition();
        
        // Load the next page once the end of the list is visible.
        if ((itemCount == childCount + position) && itemCount != 0 && !mListLock && mHasMore) {
          // Locked before the request, so later scroll events wait until onLoadedFeedList or an
          // error unlocks it.
          mListLock = true;
          if (TextUtils.isEmpty(mHashTag)) {
            requestAllNewsfeed(mGroupInfo.groupId);
          } else {
            requestKeywordNewsfeed(mGroupInfo.groupId, mHashTag);
          }
        }
      }
    });
    
    // The presenter checks run last, so every view, API and adapter they may reach is already set
    // up.
    mPresenter.validateGroupExtra(mGroupId, mGroupName);
    mPresenter.validateMyHome(mIsMyHome);
    mPresenter.validateNotificationCancel(MyApplication.lastNotificationGroupId, mGroupId);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_group, menu);
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  protected void onDestroy() {
    // Each time the screen is destroyed, rotation included, this group's badge is set to zero and
    // broadcast.
    initGroupBadge();
    super.onDestroy();
  }
  
  @Override
  public void onExpand(View headerLayout, View expandLayout) {
    mBtnHashTagArrow.setSelected(true);
  }
  
  /**
   * Handles one page. With mOffset 0 the adapter is cleared first, so the page replaces old rows.
   * Example: 20 items move mOffset from 0 to 20 and keep mHasMore true, while 7 items move it to
   * 27 and stop paging. The presenter then gets the adapter's item count, and the lock and spinner
   * are released whatever the size.
   */
  @Override
  public void onLoadedFeedList(ArrayList<FeedInfo> list) {
    if (mOffset == 0) mAdapter.clear();
    int size = list.size();
    mHasMore = size >= 20;
    mOffset += size;
    if (size > 0) {
      mFeedList.addAll(list);
      mAdapter.addAll(list);
      notifyDataSetChanged();
    }
    mPresenter.checkListSize(mAdapter.getItemCount());
    mListLock = false;
    hideLoading();
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returns true for the three menu items handled here and defers everything else to the base
    // class.
    boolean result = true;
    if (R.id.menu_group_setting == item.getItemId()) {
      mPresenter.onGroupSettingClicked(mGroupInfo);
    } else if (R.id.menu_search == item.getItemId()) {
      Intent intent = new Intent(this, SearchActivity.class);
      intent.putExtra("searchType", GROUP);
      intent.putExtra("groupId", mGroupId);
      intent.putExtra("groupList", mGroupList);
      intent.putExtra("searchKeyword", "");
      startActivity(intent);
    } else if (R.id.menu_write == item.getItemId()) {
      mPresenter.validateWriteFeed(mGroupInfo);
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }
  
  /**
   * Drops everything and reloads from the first page. Without a filter it reloads the group
   * detail, which then requests the feed. With a filter only the keyword page is requested, using
   * an empty cursor because mFeedList was just cleared.
   */
  @Override
  public void onRefresh() {
    mOffset = 0;
    mFeedList.clear();
    mAdapter.clear();
    notifyDataSetChanged();
    // Hides the pull spinner. loadData shows it again, while the keyword path leaves it off.
    hideLoading();
    if(TextUtils.isEmpty(mHashTag)){
      loadData();
    }else{
      requestKeywordNewsfeed(mGroupInfo.groupId, mHashTag);
    }
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // The camera branch takes a photo only if storage permission is also held. The group storage
    // branch needs both requested permissions granted, then starts the download saved by
    // onClickFile once and clears it.
    switch (requestCode) {
    case PermissionUtils.REQUEST_PERMISSION_CAMERA:
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        if (PermissionUtils.hasStoragePermission(this)) {
          mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
        }
      } else {
        showToast(getString(R.string.permission_camera));
      }
      break;
    case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE:
      if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
        if (mDownloadFile != null) {
          downloadReceiver.downloadId = DownloadUtils.getInstance(this).downloadStart(mDownloadFile.url, mDownloadFile.fileName, mDownloadFile.mimeType, "file");
          mDownloadFile = null;
        }
      } else {
        ToastUtils.show(getString(R.string.permission_group_storage));
      }
      break;
    }
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Reads the bundle again before the base restore, using the keys onSaveInstanceState writes.
    getExtras(savedInstanceState);
    super.onRestoreInstanceState(savedInstanceState);
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Null values are skipped, and getExtras then reads null back for them.
    if (mGroupId != null) outState.putString("groupId", mGroupId);
    if (mGroupName != null) outState.putString("groupName", mGroupName);
    outState.putBoolean("isMyHome", mIsMyHome);
    if (mTempFile != null) outState.putSerializable("tempFile", mTempFile);
    super.onSaveInstanceState(outState);
  }
  
  /**
   * Asks for up to 20 feeds after mOffset, passing the last loaded feed's date and
   * lastCommentUpdate as a cursor. With nothing loaded, both cursor values are empty strings.
   * Results go to onLoadedFeedList, and on error the lock is freed so scrolling can retry.
   */
  @Override
  public void requestAllNewsfeed(String groupId) {
    String date = "";
    String lastCommentUpdate = "";
    if(mFeedList.size() > 0){
      date = mFeedList.get(mFeedList.size() - 1).date;
      lastCommentUpdate = mFeedList.get(mFeedList.size()-1).lastCommentUpdate;
    }
    mFeedApi.getFeedList(groupId, mOffset, date, lastCommentUpdate, 20)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<GetNewsfeedResponse>() {
          @Override
          public void onError(String tag, String message) {
            mListLock = false;
            hideLoading();
            ToastUtils.show(message);
          }
          
          @Override
          public void onSuccess(GetNewsfeedResponse response) {
            ArrayList<FeedInfo> list = response.data.list;
            onLoadedFeedList(list);
          }
        });
  }
  
  /**
   * Same paging as requestAllNewsfeed, with the keyword added to the request.
   */
  @Override
  public void requestKeywordNewsfeed(String groupId, String keyword) {
    String date = "";
    String lastCommentUpdate = "";
    if(mFeedList.size() > 0){
      date = mFeedList.get(mFeedList.size() - 1).date;
      lastCommentUpdate = mFeedList.get(mFeedList.size()-1).lastCommentUpdate;
    }
    mFeedApi.getFeedList(groupId, keyword, mOffset, date, lastCommentUpdate, 20)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<GetNewsfeedResponse>() {
          @Override
          public void onError(String tag, String message) {
            mListLock = false;
            hideLoading();
            ToastUtils.show(message);
          }
          
          @Override
          public void onSuccess(GetNewsfeedResponse response) {
            ArrayList<FeedInfo> list = response.data.list;
            onLoadedFeedList(list);
          }
        });
  }
  
  @Override
  public void resetProfileImage(Context context) {
    // Asks the server to reset the user's picture. On success the view shows the default image,
    // and hideLoading runs on both outcomes.
    mUserApi.resetUserProfile()
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<GetUserResponse>() {
          @Override
          public void onError(String tag, String message) {
            hideLoading();
            ToastUtils.show(message);
          }
          
          @Override
          public void onSuccess(GetUserResponse response) {
            hideLoading();
            mIvProfile.setImageResource(R.drawable.member_img_profile_default);
          }
        });
  }
  
  @Override
  public void setGroupTitle(String title) {
    // Through the action bar: a title set on the toolbar itself in onCreate was replaced by the
    // app's label when the activity's title reached the action bar after onCreate.
    getSupportActionBar().setTitle(title);
  }
  
  /**
   * Removes the first preview comment with a matching id, and decrements commentCount even when
   * that comment wasn't among the previews. Example: count 5 with previews [c9, c8], deleting c3
   * gives count 4 and unchanged previews.
   */
  public void onDeleteCommentEvent(CommentInfo event) {
    if (MyApplication.isDebug) {
      Logger.d(TAG, "DeleteCommentEvent: " + new Gson().toJson(event));
    }
    // The feed is looked up by id in the adapter. Events for feeds not loaded here are ignored.
    FeedInfo feedInfo = mAdapter.getItem(event.feedId);
    if (feedInfo != null && !Utils.isListEmpty(feedInfo.latestComments)) {
      for (CommentInfo commentInfo : feedInfo.latestComments) {
        if (commentInfo.commentId.equals(event.commentId)) {
          feedInfo.latestComments.remove(commentInfo);
          // break is required: continuing the for-each loop after remove would throw
          // ConcurrentModificationException.
          break;
        }
      }
      feedInfo.commentCount--;
      notifyDataSetChanged();
    }
  }
  
  public void onDeleteFeedEvent(Integer feedId) {
    Logger.d(TAG, "DeleteFeedEvent: " + feedId);
    // Removes by feed id from the adapter.
    mAdapter.remove(feedId);
    notifyDataSetChanged();
  }
  
  public void onDeleteGroupEvent(String groupId) {
    Logger.d(TAG, "DeleteGroupEvent: " + groupId);
    finish();
  }
  
  public void onDeleteMemberEvent(Integer memberCount) {
    Logger.d(TAG, "DeleteMemberEvent: " + memberCount);
    // Stores the count as given, unlike invites, which add to it.
    mGroupInfo.memberCount = memberCount;
  }
  
  public void onFeedGoodEvent(FeedInfo event) {
    if (MyApplication.isDebug) {
      Logger.d(TAG, "FeedGoodEvent: " + new Gson().toJson(event));
    }
    // Toggles the like state of the matching loaded feed. Position -1 makes setGoodChecked refresh
    // the whole list.
    FeedInfo feedInfo = mAdapter.getItem(event.feedId);
    if (feedInfo != null) {
      setGoodChecked(feedInfo, -1);
      mAdapter.notifyDataSetChanged();
    }
  }
  
  public void onGroupAlarmSettingEvent(GroupInfo event) {
    if (MyApplication.isDebug) {
      Logger.d(TAG, "GroupAlarmSettingEvent: " + new Gson().toJson(event));
    }
    // Only the three notice flags are copied. setEvent filters these events to this group.
    mGroupInfo.feedNotice = event.feedNotice;
    mGroupInfo.commentNotice = event.commentNotice;
    mGroupInfo.mentionNotice = event.mentionNotice;
  }
  
  public void onModifyCommentEvent(CommentInfo event) {
    if (MyApplication.isDebug) {
      Logger.d(TAG, "ModifyCommentEvent: " + new Gson().toJson(event));
    }
    FeedInfo feedInfo = mAdapter.getItem(event.feedId);
    if (feedInfo != null && !Utils.isListEmpty(feedInfo.latestComments)) {
      for (CommentInfo commentInfo : feedInfo.latestComments) {
        if (commentInfo.commentId.equals(event.commentId)) {
          commentInfo.text = event.text;
          break;
        }
      }
      notifyDataSetChanged();
    }
  }
  
  public void onModifyFeedEvent(FeedInfo event) {
    if (MyApplication.isDebug) {
      Logger.d(TAG, "ModifyFeedEvent: " + new Gson().toJson(event));
    }
    FeedInfo feedInfo = mAdapter.getItem(event.feedId);
    if (feedInfo == null) {
      return;
    }
    // Copies the edited fields onto the loaded feed and stamps its date with the current time.
    feedInfo.title = event.title;
    feedInfo.text = event.text;
    feedInfo.accesses = event.accesses;
    feedInfo.mentions = event.mentions;
    feedInfo.date = TimeUtils.getCurrentTime();
    feedInfo.dateTitle = event.dateTitle;
    feedInfo.startDate = event.startDate;
    feedInfo.endDate = event.endDate;
    feedInfo.color = event.color;
    feedInfo.attachments = event.attachments;
    feedInfo.isSecret = event.isSecret;
    feedInfo.isMentioned = event.isMentioned;
    notifyDataSetChanged();
  }
  
  public void onInviteGroupMemberEvent(Integer newMemberCount) {
    Logger.d(TAG, "InviteGroupMemberEvent: " + newMemberCount);
    // Adds the number of newly invited members to the stored count.
    mGroupInfo.memberCount += newMemberCount;
  }
  
  public void onModifyGroupEvent(GroupInfo event) {
    if (MyApplication.isDebug) {
      Logger.d(TAG, "ModifyGroupEvent: " + new Gson().toJson(event));
    }
    // Copies the name, picture and feed notice, then redraws the header and hashtag row, which
    // also starts a feed request.
    mGroupInfo.name = event.name;
    mGroupInfo.profile_pic = event.profile_pic;
    mGroupInfo.feedNotice = event.feedNotice;
    drawGroupDetail(mGroupInfo);
  }
  
  public void onModifyHashTagsEvent(GroupInfo event) {
    if (MyApplication.isDebug) {
      Logger.d(TAG, "ModifyHashTagsEvent: " + new Gson().toJson(event.hashes));
    }
    // The row is rebuilt with View all selected.
    mGroupInfo.hashes = event.hashes;
    drawHashes(mGroupInfo.hashes);
  }
  
  public void onPermissionEvent(String adminId) {
    Logger.d(TAG, "PermissionEvent: " + adminId);
    boolean isAdmin;
    // An empty or null adminId clears admin status. Any other value grants it and records that id.
    // The result and the stored my-room flag then go to the presenter.
    if (TextUtils.isEmpty(adminId)) {
      isAdmin = false;
      mGroupInfo.isAdmin = false;
    } else {
      isAdmin = true;
      mGroupInfo.isAdmin = true;
      mGroupInfo.admin = adminId;
    }
    mPresenter.validatePermission(isAdmin, mGroupInfo.isMyRoom);
  }
  
  public void onShareFeedEvent(FeedInfo event) {
    if (MyApplication.isDebug) {
      Logger.d(TAG, "ShareFeedEvent: " + new Gson().toJson(event));
    }
    mAdapter.add(event);
    // Announced to the recycler as an insert at position 0.
    mAdapter.notifyItemInserted(0);
  }
  
  public void onWriteCommentEvent(CommentInfo event) {
    if (MyApplication.isDebug) {
      Logger.d(TAG, "WriteCommentEvent: " + new Gson().toJson(event));
    }
    FeedInfo feedInfo = mAdapter.getItem(event.feedId);
    if (feedInfo != null) {
      // The preview list is created on demand for a feed that had none.
      if (feedInfo.latestComments == null) {
        feedInfo.latestComments = new ArrayList<>();
      }
      // The newest comment goes first. startFeedDetailActivity passes index 0 as the commentId
      // extra.
      feedInfo.latestComments.add(0, event);
      feedInfo.commentCount++;
      notifyDataSetChanged();
    }
  }
  
  public void onWriteFeedEvent(FeedInfo event) {
    if (MyApplication.isDebug) {
      Logger.d(TAG, "WriteFeedEvent: " + new Gson().toJson(event));
    }
    mAdapter.add(event);
    mAdapter.notifyItemInserted(0);
    // Swaps out an empty message that may have been visible, then scrolls to the new top row.
    showList();
    moveScrollTop();
  }
  
  /**
   * Runs in a Realm transaction from initGroupBadge. It creates the group record with mGroupId as
   * its key when none exists, sets its badge count to zero, writes it and broadcasts it through
   * GroupBadgeEvent.
   */
  final void resetGroupBadge(Realm realm) {
    Group group = RealmHelper.getInstance().getGroup(realm, mGroupId);
    if (group == null) {
      group = realm.createObject(Group.class, mGroupId);
    }
    group.setBadges(0);
    realm.copyToRealmOrUpdate(group);
    GroupBadgeEvent.getInstance().sendEvent(group);
  }
  
  @Override
  public void setMyHomeHide() {
    mRlProfilePictureContainer.setVisibility(View.GONE);
    mLlButtonsContainer.setVisibility(View.GONE);
  }
  
  @Override
  public void setMyHomeShow() {
    mRlProfilePictureContainer.setVisibility(View.VISIBLE);
    mLlButtonsContainer.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void showChangePictureDialog() {
    // The dialog is shown only when the user's company code is neither of the two listed values.
    // It offers gallery, camera or default picture, and gallery and camera results return through
    // onActivityResult.
    if (!mMyInfo.getCompanyCode().equals("AD0") && !mMyInfo.getCompanyCode().equals("AS0")) {
      CharSequence[] items = new CharSequence[] { getString(R.string.picture_from_gallery), getString(R.string.take_photo), getString(R.string.default_picture) };
      new AlertDialog.Builder(this).setItems(items, (dialogInterface, which) -> {
        switch (which) {
        case 0:
          Intent intent = new Intent(this, GalleryAlbumActivity.class);
          intent.putExtra("multiSelectable", false);
          intent.putExtra("galleryType", "image");
          startActivityForResult(intent, AppConstants.REQUEST_GALLERY);
          break;
        case 1:
          // When protectedFlag is set, a block dialog replaces the camera. Otherwise the camera
          // opens only when camera and storage permissions are both held.
          if (protectedFlag) {
            showBlockOptionDialog();
          } else {
            if (PermissionUtils.hasCameraPermission(this) &&
                PermissionUtils.hasStoragePermission(this)) {
              mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
            }
          }
          break;
        case 2:
          resetProfileImage(this);
          break;
        }
      }).show();
    }
  }
  
  @Override
  public void showEmptyMessage(String message) {
    // The empty message and the list are shown one at a time; showList reverses this.
    mTvEmpty.setText(message);
    mRecyclerView.setVisibility(View.GONE);
    mTvEmpty.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void showHashTagSettingButton() {
    mBtnHashTagSetting.setVisibility(View.VISIBLE);
    findViewById(R.id.a_group_tv_hash_tag_setting).setVisibility(View.VISIBLE); // its word beside it
  }
  
  @Override
  public void showList() {
    mRecyclerView.setVisibility(View.VISIBLE);
    mTvEmpty.setVisibility(View.GONE);
  }
  
  @Override
  public void showLoading() {
    // Posted, like hideLoading, so the two run in call order on the refresh layout's queue.
    mSwipeRefreshLayout.post(this::startRefreshing);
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
  public void startGroupSetting(GroupInfo groupInfo) {
    Intent intent = new Intent(this, GroupSettingActivity.class);
    intent.putExtra("groupInfo", groupInfo);
    startActivity(intent);
  }
  
  @Override
  public void startHashTagSetting() {
    Intent intent = new Intent(this, HashTagSettingActivity.class);
    intent.putExtra("groupInfo", mGroupInfo);
    startActivity(intent);
  }
  
  @Override
  public void startMyHomeSetting(GroupInfo groupInfo) {
    Intent intent = new Intent(this, MyHomeSettingActivity.class);
    intent.putExtra("groupInfo", groupInfo);
    startActivity(intent);
  }
  
  @Override
  public void startSelectGroupActivity(FeedInfo feedInfo) {
    Intent intent = new Intent(this, SelectGroupActivity.class);
    intent.putExtra("feedInfo", feedInfo);
    intent.putExtra("groupId", mGroupId);
    intent.putExtra("shareGroupList", mGroupList);
    startActivity(intent);
  }
  
  @Override
  public void startWriteFeedActivity() {
    Intent intent = new Intent(this, WriteFeedActivity.class);
    intent.putExtra("groupInfo", mGroupInfo);
    startActivity(intent);
  }
  
  /**
   * Uploads the cropped image as a multipart part named profile_pic. On success the returned
   * profile URL is loaded into the profile view.
   */
  @Override
  public void uploadProfileImage(Context context, Uri uri) {
    showLoading();
    String path = uri.toString();
    // The uri string goes through the app's encode before URI.create, which throws on unescaped
    // characters such as spaces. getPath then returns the decoded file path.
    File file = org.apache.commons.io.FileUtils.getFile(URI.create(com.norrerio.hantalk.util.TextUtils.encode(path)).getPath());
    // The MIME type is derived from the path.
    RequestBody body = RequestBody.create(MediaType.parse(FileUtils.getMimeType(path)), file);
    MultipartBody.Part part = MultipartBody.Part.createFormData("profile_pic", file.getName(), body);
    mUserApi.setUserProfile(part)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<GetUserResponse>() {
          @Override
          public void onError(String tag, String message) {
            hideLoading();
            ToastUtils.show(message);
          }
          
          @Override
          public void onSuccess(GetUserResponse response) {
            hideLoading();
            GlideHelper.load(context, RetrofitHelper.getInstance().buildImageUrl(response.data.getProfile_pic()), R.drawable.member_img_profile_default, mIvProfile);
          }
        });
  }
  
  /**
   * Subscribes to the app's event streams. Each one is bound to the activity lifecycle, and errors
   * are only printed. Null-check filters come before filters that read fields, so those never see
   * null.
   */
  private void setEvent() {
    FeedGoodEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(GroupActivity::isFeedPresent)
        .subscribe(this::onFeedGoodEvent, Throwable::printStackTrace);
    
    // Only feeds written to this group are added.
    WriteFeedEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(GroupActivity::isFeedPresentForWrite)
        .filter(this::isFeedInCurrentGroup)
        .subscribe(this::onWriteFeedEvent, Throwable::printStackTrace);
    
    ModifyFeedEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(GroupActivity::isFeedPresentForModify)
        .subscribe(this::onModifyFeedEvent, Throwable::printStackTrace);
    
    DeleteFeedEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(GroupActivity::isNonZeroFeedId)
        .subscribe(this::onDeleteFeedEvent, Throwable::printStackTrace);
    
    WriteCommentEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(GroupActivity::isCommentPresentForWrite)
        .subscribe(this::onWriteCommentEvent, Throwable::printStackTrace);
    
    DeleteCommentEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(GroupActivity::isCommentPresentForDelete)
        .subscribe(this::onDeleteCommentEvent, Throwable::printStackTrace);
    
    DeleteGroupEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(GroupActivity::isGroupIdPresent)
        .subscribe(this::onDeleteGroupEvent, Throwable::printStackTrace);
    
    ModifyHashTagsEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(GroupActivity::isGroupPresentForHashTags)
        .subscribe(this::onModifyHashTagsEvent, Throwable::printStackTrace);
    
    // No filter here: a null or empty id reaches onPermissionEvent, which treats it as losing
    // admin status.
    PermissionEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .subscribe(this::onPermissionEvent, Throwable::printStackTrace);
    
    ModifyCommentEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(GroupActivity::isCommentPresentForModify)
        .subscribe(this::onModifyCommentEvent, Throwable::printStackTrace);
    
    // isCurrentGroup reads mGroupInfo, so alarm events need the group detail already loaded.
    GroupAlarmSettingEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(GroupActivity::isGroupPresentForAlarm)
        .filter(this::isCurrentGroup)
        .subscribe(this::onGroupAlarmSettingEvent, Throwable::printStackTrace);
    
    ShareFeedEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(GroupActivity::isFeedPresentForShare)
        .filter(GroupActivity::isStartGroupSameAsGroup)
        .subscribe(this::onShareFeedEvent, Throwable::printStackTrace);
    
    // The null check and the group match are combined in one filter.
    ModifyGroupEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(this::isCurrentGroupPresent)
        .subscribe(this::onModifyGroupEvent, Throwable::printStackTrace);
    
    DeleteMemberEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .filter(GroupActivity::isNonZeroMemberCount)
        .subscribe(this::onDeleteMemberEvent, Throwable::printStackTrace);
    
    InviteGroupMemberEvent.getInstance()
        .getObservable()
        .compose(bindToLifecycle())
        .subscribe(this::onInviteGroupMemberEvent, Throwable::printStackTrace);
  }
  
  final Boolean isCurrentGroup(GroupInfo event) {
    return event.groupId.equals(mGroupInfo.groupId);
  }
  
  /**
   * Flips the like state and moves the count by one. A row position refreshes just that row, and a
   * negative one refreshes the whole list.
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
      mAdapter.notifyItemChanged(position);
    } else {
      notifyDataSetChanged();
    }
  }
  
  /**
   * Ignored while refreshing. Callers pass 0 from the comment button, 1 from the last comment and
   * -1 from the feed body as feedPosition. The first preview comment, which is the newest, is
   * passed as commentId when one exists.
   */
  private void startFeedDetailActivity(FeedInfo feedInfo, int position) {
    if (!mSwipeRefreshLayout.isRefreshing()) {
      Intent intent = new Intent(this, FeedDetailActivity.class);
      intent.putExtra("groupId", feedInfo.groupId);
      intent.putExtra("feedInfo", feedInfo);
      intent.putExtra("feedPosition", position);
      if (!Utils.isListEmpty(feedInfo.latestComments)) {
        intent.putExtra("commentId", feedInfo.latestComments.get(0).commentId);
      }
      intent.putExtra("groupList", mGroupList);
      intent.putExtra("myGroup", true);
      startActivity(intent);
    }
  }
  
  final Boolean isCurrentGroupPresent(GroupInfo event) {
    return event != null && event.groupId.equals(mGroupInfo.groupId);
  }
  
  final Boolean isFeedInCurrentGroup(FeedInfo feedInfo) {
    return feedInfo.groupId.equals(mGroupId);
  }
  
  private void notifyDataSetChanged() {
    // The recycled view pool is cleared before notifying, so rows are re-created rather than
    // rebound from cached views.
    mRecyclerView.getRecycledViewPool().clear();
    mAdapter.notifyDataSetChanged();
  }
  
  final void startRefreshing() {
    mSwipeRefreshLayout.setRefreshing(true);
  }
  
  final void stopRefreshing() {
    mSwipeRefreshLayout.setRefreshing(false);
  }
  
  /**
   * Called for the camera file once SingleMediaScanner finishes. Both branches reach the crop step
   * on the UI thread.
   */
  private void handleProfileScanResult(String path, Uri uri) {
    if (FileUtils.getImage(this, uri) == null) {
      // Not indexed yet: scan the file before cropping it.
      MediaScannerConnection.scanFile(this, new String[] { path }, null, this::showProfileCropFromUri);
    } else {
      runOnUiThread(() -> applyProfileUriFromScan(uri));
    }
  }
  
  final void showProfileCropFromUri(String path, Uri uri) {
    // A MediaScannerConnection completion callback runs off the main thread, so view work is moved
    // to the UI thread.
    runOnUiThread(() -> applyProfileUri(uri));
  }
  
}
