/*
 * Lets the user compose a new group feed post or edit an existing one: a title, content text with
 * highlighted mention and hash tag spans, and image, video and file attachments. Clicks, text
 * changes and lifecycle callbacks pass view state to WriteFeedPresenter, which calls back into the
 * View methods implemented here to show counts, dialogs, popups and upload steps. Typing a tag can
 * fill a RecyclerView inside a PopupWindow with group members, paged 20 at a time, or with the
 * group's hash tags, and picking one inserts a span at the remembered tag position. Attachments
 * are held both as FileInfo lists and as child views whose content description is either a local
 * path or a server URL; posting uploads local images, then videos, then files, counting results in
 * one shared field before moving to the next stage. Drafts are saved to SharedPreferences under
 * keys built from the group id.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.bean.DownloadFile;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.ServerConstants;
import com.norrerio.hantalk.network.api.FeedService;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.GetGroupMembersResponse;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.UploadFileResponse;
import com.norrerio.hantalk.network.bean.WriteFeedRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.receiver.DownloadReceiver;
import com.norrerio.hantalk.task.SingleMediaScanner;
import com.norrerio.hantalk.ui.adapter.HashTagListAdapter;
import com.norrerio.hantalk.ui.adapter.MentionListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.WriteFeedPresenter;
import com.norrerio.hantalk.ui.widget.SpannedEditText;
import com.norrerio.hantalk.util.CameraUtils;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.DownloadUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.HangleUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.ViewUtils;

import io.realm.RealmList;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the presenter's View and as the click listener for both popup adapters. mPresenter is
 * created in onCreate, so every handler and callback here that uses it depends on onCreate having
 * run first.
 */
public class WriteFeedActivity extends BaseActivity implements HashTagListAdapter.OnHashTagClickListener, MentionListAdapter.OnMentionClickListener, WriteFeedPresenter.View {

    /**
     * Used as the log tag and returned by getActivityName.
     */
    private static final String TAG = "WriteFeedActivity";

    /**
     * Keys that setAdapterToPopupWindow switches on to choose which adapter the shared popup list
     * shows.
     */
    private static final String TYPE_HASH_TAG = "hashTag";
    private static final String TYPE_MENTION = "mention";

    @BindView(R.id.a_write_feed_et_title)
    SpannedEditText mEtTitle;

    @BindView(R.id.a_write_feed_et_content)
    SpannedEditText mEtContent;

    @BindView(R.id.a_write_feed_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;


    //bottom button
    @BindView(R.id.a_write_feed_btn_image)
    ImageButton mBtnImage;
    @BindView(R.id.a_write_feed_btn_video)
    ImageButton mBtnVideo;
    @BindView(R.id.a_write_feed_btn_file)
    ImageButton mBtnFile;
    @BindView(R.id.a_write_feed_btn_schedule)
    ImageButton mBtnCalendar;

    @BindView(R.id.a_write_feed_btn_mention)
    ImageButton mBtnMention;
    @BindView(R.id.a_write_feed_btn_authority)
    ImageButton mBtnAuthority;

    @BindView(R.id.a_write_feed_fl_attachment_container)
    FrameLayout mFlAttachmentContainer;

    @BindView(R.id.a_write_feed_v_above_content)
    View mVaboveContent;

    @BindView(R.id.a_write_feed_v_below_content)
    View mVbelowContent;

    @BindView(R.id.l_select_image_ll_root)
    LinearLayout mLlImageRoot;

    @BindView(R.id.l_select_image_ll_container)
    LinearLayout mLlImagesContainer;

    @BindView(R.id.l_select_video_ll_root)
    LinearLayout mLlVideoRoot;

    @BindView(R.id.l_select_video_ll_container)
    LinearLayout mLlVideosContainer;

    @BindView(R.id.l_select_file_ll_root)
    LinearLayout mLlFileRoot;

    @BindView(R.id.l_select_file_ll_container)
    LinearLayout mLlFilesContainer;

    @BindView(R.id.l_select_image_btn_remove_all)
    Button mBtnRemoveAllImages;

    @BindView(R.id.l_select_video_btn_remove_all)
    Button mBtnRemoveAllVideos;

    @BindView(R.id.l_select_file_btn_remove_all)
    Button mBtnRemoveAllFiles;


    @BindView(R.id.l_select_image_tv_count)
    TextView mTvImageCount;

    @BindView(R.id.l_select_video_tv_count)
    TextView mTvVideoCount;

    @BindView(R.id.l_select_file_tv_count)
    TextView mTvFileCount;

    /**
     * Inflated once in onPostCreate and reused by every PopupWindow that showPopupWindow builds;
     * its RecyclerView switches between the mention and hash tag adapters.
     */
    private View mPopupView;
    private RecyclerView mMentionAndHashTagRecyclerView;
    private MentionListAdapter mMentionAdapter;
    private HashTagListAdapter mHashTagAdapter;

    /**
     * Replaced by a new instance on each showPopupWindow call, after the old one is dismissed. It
     * stays null until the first popup, which is why every caller checks for null before isShowing
     * or dismiss.
     */
    private PopupWindow mPopupWindow;

    //hash tag
    private ArrayList mHashTagSearchList;

    /**
     * A dp value from an integer resource. It is converted with dpToPx to give the square preview
     * size of each attached image or video.
     */
    @BindInt(R.integer.attached_image_size_on_write_feed)
    int mAttachedImageSize;


    /**
     * Set when a server file is tapped. It is kept so that a storage permission granted later can
     * start the same download, and it is cleared once that download starts.
     */
    private DownloadFile mDownloadFile;
    /**
     * Group being posted to, read by getExtras from the intent or from saved state. Its groupId
     * keys the drafts and the API calls, and its hashes list supplies the hash tag popup.
     */
    GroupInfo mGroupInfo;
    /**
     * Feed being edited, or null for a new post. Removing an attachment also removes the matching
     * entry from its attachments list, so the list keeps only the server files still attached.
     */
    FeedInfo mFeedInfo;

    //mention & hash tag
    private boolean mHasMore;
    /**
     * Number of members already loaded for the current listing. It is reset to 0 for a new search,
     * which makes the next response clear the adapter and open the popup.
     */
    private int mOffset;
    /**
     * Attachment data in the order it was added. Each list mirrors the child views of its
     * container, and those views hold the paths the upload methods read.
     */
    private ArrayList<FileInfo> mImages;
    private ArrayList<FileInfo> mVideos;
    private ArrayList<FileInfo> mFiles;
    /**
     * Offset in the content where the typed '@' or '#' starts. replaceTag inserts the chosen span
     * at this offset.
     */
    private int mCurrentTagPosition;
    /**
     * Name text of the current member search; the scroll listener pages it again when mMentionType
     * is 1.
     */
    private String mCurrentMention;
    private RealmList<Member> mGroupMembers;
    /**
     * Member request in flight, or null. While it is set, requestGroupMembers sends nothing new
     * and requestMention unsubscribes it first; both getGroupMembers callbacks reset it to null.
     */
    private Subscription mGroupMembersSubscription;
    /**
     * Shared by the finish, mention range and save draft dialogs. Each of them builds a new dialog
     * only when the one held here is absent or already closed, so they are never stacked.
     */
    private AlertDialog mFinishDialog;
    /**
     * Last action that may need a permission. onRequestPermissionsResult reads it to resume that
     * action after a grant.
     */
    private int mRequestCode;

    private WriteFeedPresenter mPresenter;


    //upload file
    private int mUploadFileResult;

    //manage temp file
    private File mTempFile;

    private GroupService mGroupApi;
    private FeedService mFeedApi;
    /**
     * 0 while paging the full member list, 1 while paging a name search, -1 for hash tags. The
     * scroll listener uses it to choose which request loads more.
     */
    private int mMentionType;
    /**
     * True while a member page is loading. It keeps the scroll listener from sending a second
     * request for the same offset.
     */
    private boolean mListLock;
    /**
     * Attachment area height from setAttachmentHeight. It is passed to the presenter on every
     * global layout pass.
     */
    private int mBottomSpaceHeight;

    @OnClick(R.id.a_write_feed_btn_mention)
    public void onClickMentionButton() {
        mPresenter.onClickTag("@", mEtContent);
    }

    @OnClick(2131755579)
    public void onClickHashTagButton() {
        mPresenter.onClickTag("#", mEtContent);
    }

    @OnClick(R.id.a_write_feed_btn_authority)
    public void onClickAuthorityButton() {
        // Passes the button's current selected state. setAuthorityButtonSelected later stores the
        // inverse of whatever value it is given.
        mPresenter.onClickAuthority(mBtnAuthority.isSelected(), getString(R.string.message_authority));
    }


    @OnTextChanged(R.id.a_write_feed_et_content)
    public void afterContentTextChanged(Editable editable) {
        String content = editable.toString();
        parseContent(content);
    }

    @OnClick(2131755565)
    public void onClickContent() {
        showKeyboard();
    }


    @OnClick({R.id.l_select_image_btn_remove_all, R.id.l_select_video_btn_remove_all, R.id.l_select_file_btn_remove_all})
    public void onClickRemoveAllAttachments(View view) {
        switch (view.getId()) {
            case R.id.l_select_file_btn_remove_all:
                clearFilesCount();
                break;
            case R.id.l_select_image_btn_remove_all:
                clearImagesCount();
                break;
            case R.id.l_select_video_btn_remove_all:
                clearVideosCount();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.a_write_feed_btn_image, R.id.a_write_feed_btn_video, R.id.a_write_feed_btn_file, R.id.a_write_feed_btn_schedule})
    public void onClickAttachmentButton(View view) {
        // The presenter handles the attachment container first; the switch then picks which panel
        // is visible. The schedule button passes 'calendar', which reaches the default branch of
        // setAttachmentSelected and hides all three panels.
        mPresenter.onClickAttachmentButton(mFlAttachmentContainer);

        switch (view.getId()) {
            case R.id.a_write_feed_btn_image:
                setAttachmentSelected("image");
                break;
            case R.id.a_write_feed_btn_video:
                setAttachmentSelected("video");
                break;
            case R.id.a_write_feed_btn_file:
                setAttachmentSelected("file");
                break;
            case R.id.a_write_feed_btn_schedule:
                setAttachmentSelected("calendar");
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.l_select_image_btn_gallery)
    public void onClickImageGallery() {
        // At most 10 images. The container's child count is the number attached, so the gallery
        // opens only while fewer than 10 are present; at 10 a toast is shown instead.
        if (10 > mLlImagesContainer.getChildCount()) {
            // protectedFlag comes from the base activity; when it is set, a block dialog is shown
            // instead of the gallery.
            if (protectedFlag) {
                showBlockOptionDialog();
            } else {
                openImageGallery();
            }
        } else {
            showToast(getString(R.string.message_disabled_to_attach_image));
        }
    }

    @OnClick(R.id.l_select_image_btn_camera)
    public void onClickImageCamera() {
        if (10 > mLlImagesContainer.getChildCount()) {
            if (protectedFlag) {
                showBlockOptionDialog();
            } else {
                // The request code is stored before the permission check. If either permission is
                // missing, nothing opens here, and onRequestPermissionsResult uses this code to
                // open the camera for the right type after a grant.
                mRequestCode = AppConstants.REQUEST_IMAGE_CAMERA;
                if (PermissionUtils.hasCameraPermission(this) && PermissionUtils.hasStoragePermission(this)) {
                    // The returned file is the camera's output target, and onActivityResult scans
                    // it for this request code.
                    mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
                }
            }
        } else {
            showToast(getString(R.string.message_disabled_to_attach_image));
        }
    }

    @OnClick(R.id.l_select_video_btn_gallery)
    public void onClickVideoGallery() {
        // Only one video may be attached, so the gallery opens only while the video container is
        // empty.
        if (1 > mLlVideosContainer.getChildCount()) {
            if (protectedFlag) {
                showBlockOptionDialog();
            } else {
                openVideoGallery();
            }
        } else {
            showToast(getString(R.string.message_disabled_to_attach_video));
        }
    }

    @OnClick(R.id.l_select_video_btn_camera)
    public void onClickVideoCamera() {
        if (1 > mLlVideosContainer.getChildCount()) {
            if (protectedFlag) {
                showBlockOptionDialog();
            } else {
                mRequestCode = AppConstants.REQUEST_VIDEO_CAMERA;
                if (PermissionUtils.hasCameraPermission(this) && PermissionUtils.hasStoragePermission(this)) {
                    mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_VIDEO_CAMERA);
                }
            }
        } else {
            showToast(getString(R.string.message_disabled_to_attach_video));
        }
    }

    @OnClick(R.id.l_select_file_ll_open_file_chooser)
    public void onClickOpenFileChooser() {
        // Up to five files. No permission check is made here; mRequestCode lets a later storage
        // grant reopen the chooser.
        if (5 > mLlFilesContainer.getChildCount()) {
            mRequestCode = AppConstants.REQUEST_FILE_CHOOSER;
            FileUtils.openFileChooser(this, true);
        } else {
            showToast(getString(R.string.message_disabled_to_attach_file));
        }
    }

    private void getExtras(Bundle savedInstanceState) {
        // A fresh start reads the group and feed from the intent. A recreated activity reads them,
        // plus the camera temp file, from the bundle, using the same keys onSaveInstanceState
        // writes.
        if (null == savedInstanceState) {
            Intent intent = getIntent();
            mGroupInfo = (GroupInfo) intent.getSerializableExtra("groupInfo");
            mFeedInfo = (FeedInfo) intent.getSerializableExtra("feedInfo");
        } else {
            mGroupInfo = (GroupInfo) savedInstanceState.getSerializable("groupInfo");
            mFeedInfo = (FeedInfo) savedInstanceState.getSerializable("feedInfo");
            mTempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
    }

    private void openImageGallery() {
        Intent gallery = new Intent(this, GalleryAlbumActivity.class);
        gallery.putExtra("isFromTalk", false);
        gallery.putExtra("isFromWriteFeed", true);
        gallery.putExtra("galleryType", "image");
        gallery.putExtra("multiSelectable", true);
        // The image gallery is multi-select and is told how many images are already attached. The
        // video gallery below is single-select and gets no count.
        gallery.putExtra("selectedMediaCount", mLlImagesContainer.getChildCount());
        startActivityForResult(gallery, AppConstants.REQUEST_GALLERY);
    }

    private void openVideoGallery() {
        Intent gallery = new Intent(this, GalleryAlbumActivity.class);
        gallery.putExtra("galleryType", "video");
        gallery.putExtra("multiSelectable", false);
        startActivityForResult(gallery, AppConstants.REQUEST_GALLERY);
    }

    //menu button
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_write_feed, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                break;
            case R.id.menu_post:
                write();
                hideKeyboard();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Gathers the title, content and attachment counts and leaves the decision on how to leave
        // the screen to the presenter. The mentions and delete-index lists are passed in empty.
        String title = mEtTitle.getString();
        String content = mEtContent.getString();
        ArrayList<String> mentionsList = new ArrayList<>();

        int countImages = mLlImagesContainer.getChildCount();
        int countVideos = mLlVideosContainer.getChildCount();
        int countFiles = mLlFilesContainer.getChildCount();
        ArrayList<String> deleteIndex = new ArrayList<>();

        mPresenter.onBackPressed(mPopupWindow, title, content, mentionsList, countImages, countVideos, countFiles, deleteIndex, mFeedInfo, mFlAttachmentContainer);
    }

    final void removeSavedContent() {
        // Deletes the content draft stored under the bare group id and the mention set stored
        // under groupId + '_mentions', both written by saveTempContent.
        SharedPreferencesHelper.rm(MyApplication.getInstance(), mGroupInfo.groupId);
        SharedPreferencesHelper.rm(MyApplication.getInstance(), mGroupInfo.groupId + "_mentions");
    }

    final void write() {
        // Builds the request from the title and content, then checks the content for mention
        // spans. With no mentions it goes straight to validation. With mentions, a group that
        // requires mentions gets a secret post with isMentioned false; otherwise the user chooses
        // through showMentionRangeDialog.
        String title = mEtTitle.getString();
        final String content = mEtContent.getString();
        final int countImages = mLlImagesContainer.getChildCount();
        final int countVideos = mLlVideosContainer.getChildCount();
        final int countFiles = mLlFilesContainer.getChildCount();

        final WriteFeedRequest feed = new WriteFeedRequest();
        feed.groupId = mGroupInfo.groupId;
        feed.title = title;
        feed.text = content;

        // Observable.just emits at once and no scheduler is set, so the subscriber runs
        // synchronously on the calling thread.
        Observable.just(content)
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    // A mention span is '@{', one or more word characters, any text without '@' or
                    // '}', and then '}'. For example '@{12|name}' matches, but '@12' does not. Any
                    // match sets isMentionYN.
                    ArrayList<int[]> matches = com.norrerio.hantalk.util.TextUtils.getSpans(s, String.format("(@\\{(%s([^@}]*))\\})", "\\w+"));
                    if (0 < matches.size()) {
                        feed.isMentionYN = true;
                        // Any exception raised while choosing between a secret post and the dialog
                        // is logged, and no request is sent.
                        try {
                            if (mGroupInfo.isMentionRequired) {
                                feed.isSecret = true;
                                feed.isMentioned = false;
                                mPresenter.validateWriteRequest(mFeedInfo, feed, countImages, countVideos, countFiles);
                            } else {
                                showMentionRangeDialog(mFeedInfo, feed, countImages, countVideos, countFiles);
                            }
                        } catch (Exception e) {
                            Logger.d(TAG, "NullPointerException write()");
                        }
                    } else {
                        feed.isMentionYN = false;
                        mPresenter.validateWriteRequest(mFeedInfo, feed, countImages, countVideos, countFiles);
                    }
                });
    }

    /**
     * Positive answer of the mention range dialog: the post becomes secret and isMentioned is
     * false. The dialog and which arguments only match the click listener's shape.
     */
    final void writeAsSecret(final WriteFeedRequest feed, final int countImages, final int countVideos, final int countFiles, DialogInterface dialogInterface, int which) {
        feed.isSecret = true;
        feed.isMentioned = false;
        mPresenter.validateWriteRequest(mFeedInfo, feed, countImages, countVideos, countFiles);
    }

    /**
     * Negative answer of the mention range dialog: the post is public, and isMentioned depends on
     * whether the current user is mentioned.
     */
    final void writeWithMentionCheck(final WriteFeedRequest feed, final int countImages, final int countVideos, final int countFiles, DialogInterface dialogInterface, int which) {
        feed.isSecret = false;
        // mentioned when the text contains a mention of the current user
        feed.isMentioned = Pattern.compile(String.format("(@\\{(%s(\\|[^@}]*))\\})", RealmHelper.getInstance().getMyInfo(realm).getSno())).matcher(feed.text).find();
        mPresenter.validateWriteRequest(mFeedInfo, feed, countImages, countVideos, countFiles);
    }

    private void parseContent(String content) {

        // Passes 0 while no mention adapter has been created yet.
        int countMention = mMentionAdapter == null ? 0 : mMentionAdapter.getItemCount();
        mPresenter.parseContent(mEtContent, content, countMention, mPopupWindow, true);
    }

    private void setAttachmentSelected(String target) {
        // Shows only the chosen panel. The presenter receives the containers of the other two
        // types and null in the chosen type's slot; the default branch passes all three containers
        // and hides every panel.
        switch (target) {
            case "image":
                mPresenter.setAttachmentButtonSelected(null, mLlVideosContainer, mLlFilesContainer, null);
                mLlImageRoot.setVisibility(View.VISIBLE);
                mLlVideoRoot.setVisibility(View.GONE);
                mLlFileRoot.setVisibility(View.GONE);
                break;
            case "video":
                mPresenter.setAttachmentButtonSelected(mLlImagesContainer, null, mLlFilesContainer, null);
                mLlImageRoot.setVisibility(View.GONE);
                mLlVideoRoot.setVisibility(View.VISIBLE);
                mLlFileRoot.setVisibility(View.GONE);
                break;
            case "file":
                mPresenter.setAttachmentButtonSelected(mLlImagesContainer, mLlVideosContainer, null, null);
                mLlImageRoot.setVisibility(View.GONE);
                mLlVideoRoot.setVisibility(View.GONE);
                mLlFileRoot.setVisibility(View.VISIBLE);
                break;
            default:
                mPresenter.setAttachmentButtonSelected(mLlImagesContainer, mLlVideosContainer, mLlFilesContainer, null);

                mLlImageRoot.setVisibility(View.GONE);
                mLlVideoRoot.setVisibility(View.GONE);
                mLlFileRoot.setVisibility(View.GONE);
                break;
        }
    }

    private void showPopupWindow() {
        int cursorY = ViewUtils.getCursorPositionY(this, mEtContent);

        Layout layout = mEtContent.getLayout();
        int currentLine = layout.getLineForOffset(mEtContent.getSelectionStart());
        int baseline = layout.getLineBaseline(currentLine);
        int topline = layout.getLineTop(currentLine);
        Logger.d(TAG, "showPopupWindow: posY = " + cursorY);
        Logger.d(TAG, "showPopupWindow: line = " + currentLine);
        Logger.d(TAG, "showPopupWindow: baseline = " + baseline);
        Logger.d(TAG, "showPopupWindow: topline = " + topline);
        Logger.d(TAG, "showPopupWindow: 230dp = " + (int) DisplayUtils.dpToPx(230));

        int popupHeight = (int) DisplayUtils.dpToPx(230);

        // A new PopupWindow is built on each call and overwrites the field, so the old one is
        // dismissed first to avoid leaving it on screen.
        mPresenter.dismissPopupWindow(mPopupWindow);
        int line = ViewUtils.getCurrentCursorLine(mEtContent);

        if (5 > line) {
            // Example: if 230dp is 690 px, the cursor Y is 120 and the baseline is 150, the height
            // is 690 minus 120, which is 570.
            mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight - Math.min(cursorY, baseline));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopupWindow.showAsDropDown(mVbelowContent);
        } else if (9 > line) {
            mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, baseline);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopupWindow.showAtLocation(mCoordinatorLayout, Gravity.TOP, (int) mVaboveContent.getX(), (int) mVaboveContent.getY());
        } else {
            mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopupWindow.showAtLocation(mCoordinatorLayout, Gravity.TOP, (int) mVaboveContent.getX(), (int) mVaboveContent.getY());
        }

        // Focus goes back to the content field after the popup appears, so typing continues while
        // the list is open.
        setFocusEditText();
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // The API services are created from the base class's retrofit field. The popup view is
        // inflated once, the scroll listener pages members, the global layout listener reports the
        // hidden bottom height, and the edit-mode check is posted so it runs on a later
        // main-thread message.
        super.onPostCreate(savedInstanceState);

        mGroupApi = retrofit.create(GroupService.class);
        mFeedApi = retrofit.create(FeedService.class);

        mPopupView = LayoutInflater.from(this).inflate(R.layout.p_common_list, null);
        mMentionAndHashTagRecyclerView = ButterKnife.findById(mPopupView, R.id.p_common_list_recyclerview);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mMentionAndHashTagRecyclerView.setLayoutManager(layoutManager);
        mMentionAndHashTagRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The end is reached when the first visible position plus the visible count equals
                // the total. For example, 20 items with 6 visible starting at position 14 gives 14
                // + 6 = 20 and triggers a load, but only while not locked and more pages exist.
                int visibleItemCount = mMentionAndHashTagRecyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // load the next page of members when the end of the list is reached
                if (totalItemCount == visibleItemCount + firstVisibleItemPosition && 0 != totalItemCount && !mListLock && mHasMore) {
                    // Type 0 goes through requestGroupMembers, which keeps mOffset and so fetches
                    // the next unfiltered page; type 1 continues the name search from mOffset.
                    // Type -1, hash tags, loads nothing.
                    switch (mMentionType) {
                        case 0:
                            requestGroupMembers();
                            break;
                        case 1:
                            getGroupMembers(mCurrentMention);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Allocated once and refilled on each layout pass.
            private final Rect windowVisibleDisplayFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int screenHeight = DisplayUtils.getHeight(WriteFeedActivity.this);

                // Screen height minus the bottom of the visible frame, which is the part of the
                // window hidden at the bottom, such as by the soft keyboard. With a 1920 px screen
                // and a visible frame ending at 1100, it is 820.
                int heightDifference = screenHeight - (windowVisibleDisplayFrame.bottom);
                mPresenter.onGlobalLayout(screenHeight, heightDifference, mBottomSpaceHeight, mPopupWindow);
            }
        });

        final Handler handler = new Handler();
        handler.post(() -> {
            // Runs after onPostCreate returns, with the lists created in onCreate. When an
            // existing feed is being edited, the attachment buttons are then updated using all
            // three containers and the calendar button.
            mPresenter.validateEditMode(mGroupInfo, mFeedInfo, mImages, mVideos);
            if (null != mFeedInfo) {
                mPresenter.setAttachmentButtonSelected(mLlImagesContainer, mLlVideosContainer, mLlFilesContainer, mBtnCalendar);
            }
        });
    }

    private void setAdapterToPopupWindow(String type) {

        // Both adapters are created on first use and then kept. The list's adapter is swapped only
        // when none is set or the other type is showing, so repeated calls for the same type keep
        // the current items and scroll position.
        RecyclerView.Adapter adapter = mMentionAndHashTagRecyclerView.getAdapter();

        switch (type) {
            case TYPE_MENTION:
                if (null == mMentionAdapter) {
                    mMentionAdapter = new MentionListAdapter(this);
                }
                if (null == adapter || adapter instanceof HashTagListAdapter) {
                    mMentionAndHashTagRecyclerView.setAdapter(mMentionAdapter);
                }
                break;
            case TYPE_HASH_TAG:
                if (null == mHashTagAdapter) {
                    mHashTagAdapter = new HashTagListAdapter(this);
                }
                if (null == mHashTagSearchList) {
                    mHashTagSearchList = new ArrayList();
                }
                if (null == adapter || adapter instanceof MentionListAdapter) {
                    mMentionAndHashTagRecyclerView.setAdapter(mHashTagAdapter);
                }
                break;
            default:
                break;
        }

    }

    private void replaceTag(final String tag, final String sno) {
        // A null or empty sno marks a hash tag, whose stored text is the tag itself. Otherwise the
        // member's name is shown while '@{sno|name}' is passed as the text; for sno '12' that is
        // '@{12|name}'. Both go in at mCurrentTagPosition, each with its own background colour.
        SpannableString spanString = new SpannableString(tag);
        if (TextUtils.isEmpty(sno)) {
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(this, R.color.background_hash_tag));
            mEtContent.insertSpan(spanString, backgroundColorSpan, tag, mCurrentTagPosition);
        } else {
            // '@{' + getSno() + '|' + getName() + '}'
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(this, R.color.background_mention));
            mEtContent.insertSpan(spanString, backgroundColorSpan, String.format("@{%s|%s}", sno, tag), mCurrentTagPosition);
        }
        // append adds the space at the end of the whole text, not after the inserted span.
        mEtContent.append(" ", 0, 1);
        mEtContent.setMovementMethod(LinkMovementMethod.getInstance());

        dismissPopupWindow();
    }

    private void searchMember(String name) {

        mMentionType = 1;
        mCurrentMention = name;
        mOffset = 0;
        getGroupMembers(name);
    }

    private void getGroupMembers(String name) {
        // The lock is set before sending so that the scroll listener cannot request the same
        // offset twice. Each call asks for 20 members starting at mOffset.
        mListLock = true;
        mGroupMembersSubscription = mGroupApi.getGroupMembers(mGroupInfo.groupId, name, mOffset, 20)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetGroupMembersResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // Clears the pending state so that later requests can go out. A code
                        // saying the user is not in the group, or that the group is not found,
                        // closes the popup and the screen. A message is toasted only when a code
                        // is present.
                        mGroupMembersSubscription = null;
                        mListLock = false;
                        if (!TextUtils.isEmpty(code)) {
                            switch (code) {
                                case "NOT_JOINED_GROUP":
                                case "NOT_FOUND_GROUP":
                                    dismissPopupWindow();
                                    finish();
                                    break;
                                default:
                                    break;
                            }
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(GetGroupMembersResponse response) {
                        // First page of a listing: old results are cleared and the list scrolls
                        // back to the top. mMentionAdapter is set by this point, because every
                        // path that starts a member request runs
                        // setAdapterToPopupWindow(TYPE_MENTION) before it.
                        if (0 == mOffset) {
                            mMentionAdapter.clear();
                            mMentionAndHashTagRecyclerView.scrollToPosition(0);
                        }

                        mGroupMembers = response.data.members;
                        int count = mGroupMembers.size();
                        // A full page of 20 means another page may exist. For example, 20 returned
                        // sets mHasMore, while 7 clears it and stops further paging.
                        mHasMore = (count >= 20) ? true : false;
                        if (0 < count) {
                            mMentionAdapter.addAll(response.data.members);
                            mMentionAdapter.notifyDataSetChanged();
                        }

                        // The popup is shown only for the first page; later pages just append to
                        // the list that is already open.
                        if (0 == mOffset) {
                            showPopupWindow();
                        }
                        // The offset advances by the number received, so after pages of 20 and 7
                        // it is 27.
                        mOffset += count;

                        mListLock = false;
                        mGroupMembersSubscription = null;
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before the layout is set. The three lists created below must exist
        // before onPostCreate, which passes mImages and mVideos to the presenter.
        super.onCreate(savedInstanceState);
        disableKeyboard();
        getExtras(savedInstanceState);
        // This progress dialog is the one showLoading and hideLoading show and hide.
        dialog = DialogManager.buildProgressDialog(this, subscriptions);

        setContentView(R.layout.a_write_feed);
        mPresenter = new WriteFeedPresenter(this);

        enableHomeUp();


        mImages = new ArrayList<>();
        mVideos = new ArrayList<>();
        mFiles = new ArrayList<>();



        //set receiver for file download
        downloadReceiver = new DownloadReceiver(mCoordinatorLayout);
        // The receiver is given the coordinator layout, so it is created after setContentView. Its
        // downloadId is set whenever a file download starts on this screen.
        downloadReceiver.register(this);

        mEtContent.setOnBackPressListener(mOnBackPressListener);

        mEtContent.setOnKeyListener((v, keyCode, event) -> {
            // A DEL key press is reported to the field through onDeletePress; returning false
            // still lets the normal delete happen.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                mEtContent.onDeletePress();
            }
            return false;
        });
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the group, the feed and the temp file again from the bundle before the base class
        // restores the views.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The group and the edited feed (null for a new one) are saved for getExtras to restore.
        if (null != mGroupInfo) {
            outState.putSerializable("groupInfo", mGroupInfo);
        }
        // feedInfo is written even when it is null, so a restored new post reads null back and
        // stays in write mode.
        outState.putSerializable("feedInfo", mFeedInfo);
        if (null != mTempFile) {
            outState.putSerializable("tempFile", mTempFile);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case AppConstants.REQUEST_FILE_CHOOSER:
                    final FileInfo file = FileUtils.getFile(this, data.getData());

                    ArrayList<FileInfo> files = new ArrayList<>();
                    files.add(file);
                    mPresenter.validateDataSize(files, AppConstants.REQUEST_FILE_CHOOSER, "file");
                    break;
                case AppConstants.REQUEST_VIDEO_CAMERA:
                    // The captured video is looked up by the uri the scanner reports. The list and
                    // the presenter are only touched inside runOnUiThread, because scan callbacks
                    // come through the media scanner connection rather than the UI thread.
                    new SingleMediaScanner(this, mTempFile, (String path, Uri uri) -> {
                        FileInfo file1 = FileUtils.getVideo(WriteFeedActivity.this, uri);
                        ArrayList<FileInfo> video = new ArrayList<>();
                        if (file1 == null) {
                            // not indexed yet: scan again and read the result
                            MediaScannerConnection.scanFile(this, new String[]{path}, null, (s, uri1) -> {
                                FileInfo scanned = FileUtils.getVideo(WriteFeedActivity.this, uri1);
                                runOnUiThread(() -> {
                                    video.add(scanned);
                                    mPresenter.validateDataSize(video, AppConstants.REQUEST_VIDEO_CAMERA, "video");
                                });
                            });
                        } else {
                            runOnUiThread(() -> {
                                video.add(file1);
                                mPresenter.validateDataSize(video, AppConstants.REQUEST_VIDEO_CAMERA, "video");
                            });
                        }
                    });
                    break;
                case AppConstants.REQUEST_IMAGE_CAMERA:
                    // Same flow as the video camera branch, using the image lookup and the 'image'
                    // type.
                    new SingleMediaScanner(this, mTempFile, (String path, Uri uri) -> {
                        FileInfo file1 = FileUtils.getImage(WriteFeedActivity.this, uri);
                        ArrayList<FileInfo> image = new ArrayList<>();
                        if (file1 == null) {
                            // not indexed yet: scan again and read the result
                            MediaScannerConnection.scanFile(this, new String[]{path}, null, (s, uri1) -> {
                                FileInfo scanned = FileUtils.getImage(WriteFeedActivity.this, uri1);
                                runOnUiThread(() -> {
                                    image.add(scanned);
                                    mPresenter.validateDataSize(image, AppConstants.REQUEST_IMAGE_CAMERA, "image");
                                });
                            });
                        } else {
                            runOnUiThread(() -> {
                                image.add(file1);
                                mPresenter.validateDataSize(image, AppConstants.REQUEST_IMAGE_CAMERA, "image");
                            });
                        }
                    });
                    break;
                case AppConstants.REQUEST_GALLERY:
                    // Images are checked first, so if both extras are present only the images are
                    // used. When neither is present, a toast tells the user the file could not be
                    // read.
                    ArrayList<FileInfo> imageInfos = (ArrayList<FileInfo>) data.getSerializableExtra("selectedImages");
                    ArrayList<FileInfo> videoInfos = (ArrayList<FileInfo>) data.getSerializableExtra("selectedVideos");
                    if (!Utils.isListEmpty(imageInfos)) {
                        mPresenter.validateDataSize(imageInfos, AppConstants.REQUEST_GALLERY, "image");
                    } else if (!Utils.isListEmpty(videoInfos)) {
                        mPresenter.validateDataSize(videoInfos, AppConstants.REQUEST_GALLERY, "video");
                    } else {
                        showToast(getString(R.string.message_not_read_file));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_CAMERA: {
                // No result or a denial only shows a toast.
                if (grantResults.length < 1 || PackageManager.PERMISSION_GRANTED != grantResults[0]) {
                    showToast(getString(R.string.permission_camera));
                    break;
                }
                // With the camera granted, the camera opens only if storage is also granted, for
                // the type held in mRequestCode.
                if (PermissionUtils.hasStoragePermission(this)) {
                    mTempFile = CameraUtils.openCameraToFile(this, mRequestCode);
                }
                break;
            }
            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE: {
                // Two results are read in the order requested. Both must be granted.
                if (grantResults.length < 2 || PackageManager.PERMISSION_GRANTED != grantResults[0] || PackageManager.PERMISSION_GRANTED != grantResults[1]) {
                    showToast(getString(R.string.permission_group_storage));
                    break;
                }
                // Both storage permissions granted: the action that asked for them resumes, chosen
                // by mRequestCode.
                switch (mRequestCode) {
                    case AppConstants.REQUEST_FILE_DOWNLOAD:
                        if (null != mDownloadFile) {
                            downloadReceiver.downloadId = DownloadUtils.getInstance(this)
                                    .downloadStart(mDownloadFile.url, mDownloadFile.fileName, mDownloadFile.mimeType, "file");
                            // Cleared after starting, so a later storage grant does not start the
                            // same download again.
                            mDownloadFile = null;
                        }
                        break;
                    case AppConstants.REQUEST_FILE_CHOOSER:
                        FileUtils.openFileChooser(this, true);
                        break;
                    case AppConstants.REQUEST_IMAGE_CAMERA:
                    case AppConstants.REQUEST_VIDEO_CAMERA:
                        mTempFile = CameraUtils.openCameraToFile(this, mRequestCode);
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }

    }

    private final SpannedEditText.OnBackPressListener mOnBackPressListener = () -> {
        // Called by the content field on back. An open popup is closed and the press ends there;
        // otherwise the normal back flow runs.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            dismissPopupWindow();
            return;
        }
        onBackPressed();
    };

    @Override
    public void onHashTagClick(String tag) {
        // '#' is put in front of the tag, and passing a null sno makes replaceTag use the hash tag
        // colour and store the tag as typed.
        dismissPopupWindow();
        replaceTag("#" + tag, null);
    }

    final void openVideoViewer(int position, View v) {
        // Opens the slide viewer on the whole mVideos list at the given position, using the same
        // extra keys as the image viewer.
        Intent intent = new Intent(this, PhotoSlideViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("viewerType", "group");
        intent.putExtra("groupImages", mVideos);
        intent.putExtra("talkImagePosition", position);
        startActivity(intent);
    }

    final void openImageViewer(int position, View v) {
        Intent intent = new Intent(this, PhotoSlideViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("viewerType", "group");
        intent.putExtra("groupImages", mImages);
        intent.putExtra("talkImagePosition", position);
        startActivity(intent);
    }

    @Override
    public void onMentionClicked(Member member) {
        // Passes the member's name as the visible text and the sno, so replaceTag stores
        // '@{sno|name}'.
        dismissPopupWindow();
        replaceTag(member.getName(), member.getSno());
    }


    final void saveTempContent(DialogInterface dialog, int which) {
        // Saves the draft and closes the screen. The sno of each mention goes into a set under
        // groupId + '_mentions', a non-empty title under groupId + '_title', and the content under
        // the bare group id.
        Observable.just(mEtContent.getString())
                .compose(bindToLifecycle())
                .subscribe(content -> {
                    ArrayList<int[]> mentionSpans = com.norrerio.hantalk.util.TextUtils.getSpans(content, String.format("(@\\{(%s([^@}]*))\\})", "\\w+"));
                    if (!Utils.isListEmpty(mentionSpans)) {
                        HashSet<String> mentions = new HashSet<>();
                        for (int[] span : mentionSpans) {
                            // For '@{12|name}', lastIndexOf('|') is 4, so substring(2, 4) keeps
                            // '12'. A span with no '|' is skipped, and the HashSet stores a member
                            // mentioned twice only once.
                            String mention = content.substring(span[0], span[1]);
                            int bar = mention.lastIndexOf("|");
                            // keep the part between "@{" and the last "|"
                            if (-1 != bar) {
                                mentions.add(mention.substring(2, bar));
                            }
                        }
                        SharedPreferencesHelper.setStringSet(MyApplication.getInstance(), String.format("%s%s", mGroupInfo.groupId, "_mentions"), mentions);
                    }
                    if (!TextUtils.isEmpty(mEtTitle.getString())) {
                        SharedPreferencesHelper.setString(MyApplication.getInstance(), mGroupInfo.groupId + "_title", mEtTitle.getString());
                    }
                    SharedPreferencesHelper.setString(MyApplication.getInstance(), mGroupInfo.groupId, content);
                    finishActivity();
                });
    }

    final void removeSavedContentAndFinish(DialogInterface dialog, int which) {
        // Removes the content and mention drafts, then closes without saving anything.
        removeSavedContent();
        finishActivity();
    }

    @Override
    public void requestGroupMembers() {
        // Nothing is sent while a member request is pending. The tag position is one before the
        // cursor, where the '@' just typed sits, and mOffset is kept rather than reset.
        mMentionType = 0;
        if (null == mGroupMembersSubscription) {
            setAdapterToPopupWindow(TYPE_MENTION);
            mCurrentTagPosition = mEtContent.getSelectionStart() - 1;
            getGroupMembers(null);
        }
    }


    @Override
    public void requestMention(String mention) {
        // Cancels any pending member request so that an older search cannot fill the list after
        // this one, then searches from offset 0. The tag position steps back over the typed name
        // and the '@': with the cursor at 10 and the mention 'ab', it is 10 - 1 - 2 = 7.
        setAdapterToPopupWindow(TYPE_MENTION);
        if (null != mGroupMembersSubscription) {
            mGroupMembersSubscription.unsubscribe();
        }
        mCurrentTagPosition = mEtContent.getSelectionStart() - 1 - mention.length();
        searchMember(mention);
    }

    @Override
    public void requestHashTag() {
        // Does nothing when the group has no hash tags. Otherwise the list is reset, filled with
        // every group tag and shown in the popup; mMentionType -1 stops the scroll listener from
        // paging.
        if (0 < mGroupInfo.hashes.size()) {
            mCurrentTagPosition = mEtContent.getSelectionStart() - 1;
            mMentionType = -1;
            if (null != mHashTagAdapter) {
                mHashTagSearchList.clear();
                mHashTagAdapter.clear();
            }
            setAdapterToPopupWindow(TYPE_HASH_TAG);
            mHashTagAdapter.addAll(mGroupInfo.hashes);
            mHashTagAdapter.notifyDataSetChanged();
            showPopupWindow();
        }
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the content field's window token, so it works only while that field is attached to
        // a window.
        inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
    }

    @Override
    public void modifyFilesCount(int count) {
        // The first count turns the label visible and enables remove-all; later calls only update
        // the number.
        if (TextView.GONE == mTvFileCount.getVisibility()) {
            mBtnRemoveAllFiles.setEnabled(true);
            mTvFileCount.setVisibility(View.VISIBLE);
        }
        mTvFileCount.setText(String.valueOf(count));
    }

    @Override
    public void clearFilesCount() {
        if (null != mFeedInfo) {
            for (Iterator<FileInfo> iterator = mFeedInfo.attachments.iterator(); iterator.hasNext(); ) {
                FileInfo fileInfo = iterator.next();
                if (fileInfo.fileType.equals("file")) {
                    iterator.remove();
                }
            }
        }
        mFiles.clear();
        mLlFilesContainer.removeAllViews();
        mTvFileCount.setVisibility(View.GONE);

        mBtnRemoveAllFiles.setEnabled(false);
    }

    @Override
    public void modifyVideosCount(int count) {
        // Enables remove-all while the video label is still hidden; the label text and visibility
        // are left unchanged here.
        if (TextView.GONE == mTvVideoCount.getVisibility()) {
            mBtnRemoveAllVideos.setEnabled(true);
        }
    }

    @Override
    public void clearVideosCount() {
        // Same clearing as clearFilesCount, for entries whose fileType is 'video'.
        if (null != mFeedInfo) {
            for (Iterator<FileInfo> iterator = mFeedInfo.attachments.iterator(); iterator.hasNext(); ) {
                FileInfo fileInfo = iterator.next();
                if (fileInfo.fileType.equals("video")) {
                    iterator.remove();
                }
            }
        }
        mVideos.clear();
        mLlVideosContainer.removeAllViews();
        mTvVideoCount.setVisibility(View.GONE);

        mBtnRemoveAllVideos.setEnabled(false);
    }

    @Override
    public void modifyImagesCount(int count) {
        // Same as modifyFilesCount, for the image label and its remove-all button.
        if (TextView.GONE == mTvImageCount.getVisibility()) {
            mBtnRemoveAllImages.setEnabled(true);
            mTvImageCount.setVisibility(View.VISIBLE);
        }
        mTvImageCount.setText(String.valueOf(count));
    }

    @Override
    public void clearImagesCount() {
        // Same clearing as clearFilesCount, for entries whose fileType is 'image'.
        if (null != mFeedInfo) {
            for (Iterator<FileInfo> iterator = mFeedInfo.attachments.iterator(); iterator.hasNext(); ) {
                FileInfo fileInfo = iterator.next();
                if (fileInfo.fileType.equals("image")) {
                    iterator.remove();
                }
            }
        }
        mImages.clear();
        mLlImagesContainer.removeAllViews();
        mTvImageCount.setVisibility(View.GONE);

        mBtnRemoveAllImages.setEnabled(false);
    }

    @Override
    public void setImageButtonSelected(boolean select) {
        // Each of the four button setters below also closes the tag popup, so it never stays open
        // over the attachment panel.
        mBtnImage.setSelected(select);
        mPresenter.dismissPopupWindow(mPopupWindow);
    }

    @Override
    public void setVideoButtonSelected(boolean select) {
        mBtnVideo.setSelected(select);
        mPresenter.dismissPopupWindow(mPopupWindow);
    }

    @Override
    public void setFileButtonSelected(boolean select) {
        mBtnFile.setSelected(select);
        mPresenter.dismissPopupWindow(mPopupWindow);
    }

    @Override
    public void setCalendarButtonSelected(boolean select) {
        mBtnCalendar.setSelected(select);
        mPresenter.dismissPopupWindow(mPopupWindow);
    }

    @Override
    public void setAuthorityButtonSelected(boolean select) {
        // Stores the inverse of the value given: passing true leaves the button unselected.
        mBtnAuthority.setSelected(!select);
    }

    @Override
    public void dismissPopupWindow() {
        // The null check covers the time before any popup has been built.
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void showFinishDialog() {
        // Not rebuilt while the dialog held in mFinishDialog is showing. Exit closes the screen,
        // and cancel only closes the dialog.
        if (null == mFinishDialog || !mFinishDialog.isShowing()) {
            mFinishDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.message_finish_writing_edit))
                    .setPositiveButton(R.string.dialog_exit, (dialog, which) -> WriteFeedActivity.this.finish())
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show();
        }
    }

    /**
     * Exit button of the finish dialog: the screen closes.
     */
    final void onFinishDialogClick(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onVideoSelected(FileInfo video) {
        mVideos.add(video);

        int position = 0;
        View attachedMedia = View.inflate(this, R.layout.i_attached_media, null);
        if (video.name == null) {
            attachedMedia.setContentDescription(video.attachment);
        } else {
            attachedMedia.setContentDescription(RetrofitHelper.getInstance().buildImageUrl(video.name));
        }
        ImageButton btnRemove = ButterKnife.findById(attachedMedia, R.id.i_attached_media_btn_remove);
        ImageView preview = ButterKnife.findById(attachedMedia, R.id.i_attached_media_iv_preview);
        RelativeLayout rl = ButterKnife.findById(attachedMedia, R.id.i_attached_media_rl_volume);
        TextView tvSize = ButterKnife.findById(attachedMedia, R.id.i_attached_media_tv_volume);
        rl.setVisibility(View.VISIBLE);
        btnRemove.setVisibility(View.VISIBLE);
        ButterKnife.findById(attachedMedia, R.id.i_attached_media_tv_remove).setVisibility(View.VISIBLE);
        int widthHeight = (int) DisplayUtils.dpToPx(mAttachedImageSize);
        rl.getLayoutParams().width = widthHeight;
        preview.getLayoutParams().width = widthHeight;
        preview.getLayoutParams().height = widthHeight;
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLlVideosContainer.addView(attachedMedia);
        mPresenter.onFileChanged("video", mLlVideosContainer.getChildCount());
        tvSize.setText(Utils.byteToMb(video.size));
        btnRemove.setOnClickListener(v -> {
            if (null != mFeedInfo) {
                for (FileInfo target : mFeedInfo.attachments) {
                    // In edit mode, drops the first feed attachment whose name is contained in
                    // this video's name, or in its local path when it has no name. The loop breaks
                    // right after the remove, so the for-each iterator is not advanced again.
                    if (video.name != null ? video.name.contains(target.name) : video.attachment.contains(target.name)) {
                        mFeedInfo.attachments.remove(target);
                        break;
                    }
                }
            }
            for (FileInfo target : mVideos) {
                // Removes the matching entry from mVideos, matching by name for server videos and
                // by attachment path for local ones, then removes the view and reports the new
                // count.
                if (video.name != null ? video.name.equals(target.name) : video.attachment.equals(target.attachment)) {
                    mVideos.remove(target);
                    break;
                }
            }
            mLlVideosContainer.removeView(attachedMedia);
            mPresenter.onFileChanged("video", mLlVideosContainer.getChildCount());
        });
        // Leaves position at the last index of mVideos, the video just added; with three videos it
        // is 2.
        for (int index = 0; index < mVideos.size(); index++) {
            position = index;
        }
        // Loads the thumbnail from the local attachment when there is one, otherwise from the
        // server name; the position is passed for the click listener the presenter sets.
        mPresenter.loadThumbnail(!TextUtils.isEmpty(video.attachment) ? video.attachment : video.name, preview, "video", position);
    }

    @Override
    public void onFileSelected(final FileInfo file) {
        // The view's content description is the local path for a new file or a server URL built
        // from the name for an existing one. requestUploadFiles reads it back to decide what to
        // upload.
        mFiles.add(file);
        View attachedMedia = View.inflate(this, R.layout.l_newsfeed_file, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = (int) DisplayUtils.dpToPx(7);
        attachedMedia.setLayoutParams(params);
        if (null == file.filePath) {
            attachedMedia.setContentDescription(RetrofitHelper.getInstance().buildImageUrl(file.name));
        } else {
            attachedMedia.setContentDescription(file.filePath);
        }
        ImageButton btnRemove = ButterKnife.findById(attachedMedia, R.id.l_newsfeed_file_btn_remove);
        ImageView ivIcon = ButterKnife.findById(attachedMedia, R.id.l_newsfeed_file_iv_icon);
        TextView tvCount = ButterKnife.findById(attachedMedia, R.id.l_newsfeed_file_tv_count);
        TextView tvName = ButterKnife.findById(attachedMedia, R.id.l_newsfeed_file_tv_name);
        btnRemove.setVisibility(View.VISIBLE);
        ButterKnife.findById(attachedMedia, R.id.l_newsfeed_file_tv_remove).setVisibility(View.VISIBLE);

        attachedMedia.setOnClickListener(v -> {
            // A file with no local attachment lives on the server. Tapping it stores the download
            // and mRequestCode so that a storage grant can start it later, and downloads right
            // away if storage is already granted. A local file opens in a viewer app chosen by
            // mime type, and a toast is shown if no app handles it.
            if (TextUtils.isEmpty(file.attachment)) {
                mRequestCode = AppConstants.REQUEST_FILE_DOWNLOAD;
                mDownloadFile = FileUtils.buildDownloadFile(RetrofitHelper.getInstance().buildImageUrl(file.name), file.viewName, file.mime);
                if (PermissionUtils.hasStoragePermission(WriteFeedActivity.this)) {
                    downloadReceiver.downloadId = DownloadUtils.getInstance(WriteFeedActivity.this).downloadStart(RetrofitHelper.getInstance().buildImageUrl(file.name), file.viewName, file.mime, "file");
                }
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(file.attachment), file.mime);
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    showToast(getString(R.string.message_not_found_application));
                }
            }

        });

        mLlFilesContainer.addView(attachedMedia);
        mPresenter.onFileChanged("file", mLlFilesContainer.getChildCount());
        tvName.setText(file.viewName);
        tvCount.setText(Utils.byteToMb(file.size));
        btnRemove.setOnClickListener(v -> {
            if (null != mFeedInfo) {
                for (FileInfo target : mFeedInfo.attachments) {
                    // Files are matched by name only, both in the feed's attachments and in
                    // mFiles; each loop breaks right after its single removal.
                    if (file.name.contains(target.name)) {
                        mFeedInfo.attachments.remove(target);
                        break;
                    }
                }
            }
            for (FileInfo target : mFiles) {
                if (file.name.equals(target.name)) {
                    mFiles.remove(target);
                    break;
                }
            }
            mLlFilesContainer.removeView(attachedMedia);
            mPresenter.onFileChanged("file", mLlFilesContainer.getChildCount());
        });
        ViewUtils.setFileIcon(file.mime, ivIcon);

    }

    @Override
    public void onImageSelected(FileInfo image) {
        // Mirrors onVideoSelected for images. The 3dp right padding separates the thumbnails in
        // the row.
        mImages.add(image);
        int position = 0;
        View attachedMedia = View.inflate(this, R.layout.i_attached_media, null);
        if (image.name == null) {
            attachedMedia.setContentDescription(image.attachment);
        } else {
            attachedMedia.setContentDescription(RetrofitHelper.getInstance().buildImageUrl(image.name));
        }

        ImageButton btnRemove = ButterKnife.findById(attachedMedia, R.id.i_attached_media_btn_remove);
        ImageView preview = ButterKnife.findById(attachedMedia, R.id.i_attached_media_iv_preview);
        ImageView play = ButterKnife.findById(attachedMedia, R.id.i_attached_media_iv_play);
        btnRemove.setVisibility(View.VISIBLE);
        ButterKnife.findById(attachedMedia, R.id.i_attached_media_tv_remove).setVisibility(View.VISIBLE);
        preview.getLayoutParams().width = (int) DisplayUtils.dpToPx(mAttachedImageSize);
        preview.getLayoutParams().height = (int) DisplayUtils.dpToPx(mAttachedImageSize);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);

        attachedMedia.setPadding(0, 0, ((int) DisplayUtils.dpToPx(3)), 0);
        // INVISIBLE, not GONE, so the play icon still takes its space in the shared attached-media
        // layout.
        play.setVisibility(View.INVISIBLE);
        mLlImagesContainer.addView(attachedMedia);
        mPresenter.onFileChanged("image", mLlImagesContainer.getChildCount());
        btnRemove.setOnClickListener(v -> {
            if (null != mFeedInfo) {
                for (FileInfo target : mFeedInfo.attachments) {
                    // Same edit-mode removal as for videos, matching the feed attachment by name,
                    // or by the local path when the image has no name.
                    if (image.name != null ? image.name.contains(target.name) : image.attachment.contains(target.name)) {
                        mFeedInfo.attachments.remove(target);
                        break;
                    }
                }
            }
            for (FileInfo target : mImages) {
                if (image.name != null ? image.name.equals(target.name) : image.attachment.equals(target.attachment)) {
                    mImages.remove(target);
                    break;
                }
            }
            mLlImagesContainer.removeView(attachedMedia);
            mPresenter.onFileChanged("image", mLlImagesContainer.getChildCount());
        });
        for (int index = 0; index < mImages.size(); index++) {
            position = index;
        }
        // Loads the thumbnail from the local attachment when there is one, otherwise from the
        // server name.
        mPresenter.loadThumbnail(!TextUtils.isEmpty(image.attachment) ? image.attachment : image.name, preview, "image", position);
    }

    @Override
    public void setHashTagAutoSearch(String target) {
        // Rebuilds the hash tag list from the group's tags that HangleUtils.matchString accepts
        // for the typed text. This method does not show the popup itself.
        if (null != mHashTagAdapter) {
            mHashTagAdapter.clear();
            mHashTagSearchList.clear();
        }
        setAdapterToPopupWindow(TYPE_HASH_TAG);
        for (int index = 0; index < mGroupInfo.hashes.size(); index++) {
            String item = mGroupInfo.hashes.get(index).toString();
            if (HangleUtils.matchString(item, target)) {
                mHashTagSearchList.add(item);
            }
        }
        mHashTagAdapter.addAll(mHashTagSearchList);
        mHashTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGroupMembers() {
        setAdapterToPopupWindow(TYPE_MENTION);
        mCurrentTagPosition = mEtContent.getSelectionStart() - 1;
        mOffset = 0;
        getGroupMembers(null);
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
    public void hideAttachmentContainer() {
        mFlAttachmentContainer.setVisibility(View.GONE);
    }

    @Override
    public void showAttachmentContainer() {
        mFlAttachmentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadImageFromLocal(Uri uri, ImageView preview) {
        // Local previews load through the media store uri; server previews load from a URL with a
        // loading placeholder.
        GlideHelper.loadFromMediaStore(this, uri, preview);
    }

    @Override
    public void loadImageFromUrl(String url, ImageView preview) {
        GlideHelper.load(this, url, R.drawable.feed_img_loading, preview);
    }

    @Override
    public void setFocusEditText() {
        // Requests focus and makes the field focusable again, including in touch mode.
        mEtContent.requestFocus();
        mEtContent.setFocusable(true);
        mEtContent.setFocusableInTouchMode(true);
    }

    @Override
    public void setActionBarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void drawFeed(FeedInfo feedInfo) {
    }

    @Override
    public void setActionBackPressOnEditText() {
        // Same rule as mOnBackPressListener: an open popup is closed first and the back press ends
        // there.
        if ((null != mPopupWindow && mPopupWindow.isShowing())) {
            dismissPopupWindow();
            return;
        }
        onBackPressed();
    }

    @Override
    public void setSavedText(String title, String content, ArrayList<String> mentions) {
        // The title is restored only when it is not empty. The content is set and replaceSpan gets
        // the saved mention list, then the cursor moves to the end of each field.
        if (!TextUtils.isEmpty(title)) {
            mEtTitle.setText(title);
            mEtTitle.setSelection(mEtTitle.length());
        }
        mEtContent.setText(content);
        mEtContent.replaceSpan(mentions);
        mEtContent.setSelection(mEtContent.length());
    }

    @Override
    public void setOnVideoClickListener(ImageView preview, int position) {
        // Each preview opens the matching viewer at the position the presenter supplies.
        preview.setOnClickListener((View v) -> openVideoViewer(position, v));
    }

    @Override
    public void setOnImageClickListener(ImageView preview, int position) {
        preview.setOnClickListener(v -> openImageViewer(position, v));
    }

    @Override
    public void setAttachmentHeight(int bottomHeight) {
        // Stored so that the global layout listener can pass it to the presenter, and also applied
        // as the attachment container's height.
        mBottomSpaceHeight = bottomHeight;
        ViewGroup.LayoutParams attachmentParams = mFlAttachmentContainer.getLayoutParams();
        attachmentParams.height = bottomHeight;
        mFlAttachmentContainer.setLayoutParams(attachmentParams);
    }

    @Override
    public void showAlertDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }

    @Override
    public void showMentionRangeDialog(FeedInfo feedInfo, final WriteFeedRequest feed, final int countImages, final int countVideos, final int countFiles) {
        // Three answers: yes posts a secret post, no posts publicly after the mention check, and
        // the neutral cancel sends nothing. It shares mFinishDialog, so it is not stacked over
        // another open dialog.
        if (null == mFinishDialog || !mFinishDialog.isShowing()) {
            mFinishDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.dialog_mention_range_message)
                    .setNeutralButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_yes, (dialog, which) -> writeAsSecret(feed, countImages, countVideos, countFiles, dialog, which))
                    .setNegativeButton(R.string.dialog_no, (dialog, which) -> writeWithMentionCheck(feed, countImages, countVideos, countFiles, dialog, which))
                    .show();
        }
    }

    @Override
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as hideKeyboard does.
        imm.showSoftInput(mEtContent, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void showSaveTempDialog() {
        // The negative 'exit' button saves the draft and closes; the positive 'remove and exit'
        // button deletes the draft and closes; neutral cancels.
        if (null == mFinishDialog || !mFinishDialog.isShowing()) {
            mFinishDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.message_finish_writing)
                    .setNeutralButton(R.string.dialog_cancel, null)
                    .setNegativeButton(R.string.dialog_exit, (dialog, which) -> saveTempContent(dialog, which))
                    .setPositiveButton(R.string.dialog_remove_exit, (dialog, which) -> removeSavedContentAndFinish(dialog, which))
                    .show();
        }
    }

    @Override
    public void showLoading() {
        // Both use the progress dialog built in onCreate; the upload error handlers call
        // hideLoading.
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void requestUploadFiles(final WriteFeedRequest feed, final int countFiles) {
        mUploadFileResult = 0;
        for (int index = 0; index < countFiles; index++) {
            String path = mLlFilesContainer.getChildAt(index).getContentDescription().toString();
            // Example with three files, the first local and the other two on the server: the loop
            // counts 1 and 2, and the upload's success makes 3 and sends the feed. When called on
            // the main thread, the upload results are delivered only after this loop returns, so
            // the server files are counted first.
            if (path.contains(ServerConstants.API_SERVER)) {
                mUploadFileResult += 1;
                if (mUploadFileResult == countFiles) {
                    mPresenter.uploadFeed(mFeedInfo, feed);
                    return;
                }
            } else {
                // The path goes through the app's TextUtils.encode before URI.create; getPath then
                // gives the decoded path of the local file.
                File file = org.apache.commons.io.FileUtils.getFile(URI.create(com.norrerio.hantalk.util.TextUtils.encode(path)).getPath());
                RequestBody body = RequestBody.create(MediaType.parse(FileUtils.getMimeType(path)), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
                Subscription subscription = mGroupApi.uploadFile(mGroupInfo.groupId, part)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RetrofitSubscriber<UploadFileResponse>() {

                            @Override
                            public void onError(String code, String message) {
                                if (!TextUtils.isEmpty(code)) {
                                    showToast(message);
                                }
                                hideLoading();
                            }

                            @Override
                            public void onSuccess(UploadFileResponse response) {
                                response.data.fileType = response.data.type;
                                feed.attachments.add(response.data);
                                mUploadFileResult += 1;
                                if (mUploadFileResult == countFiles) {
                                    mPresenter.uploadFeed(mFeedInfo, feed);
                                }
                            }
                        });
                subscriptions.add(subscription);
            }
        }
    }

    @Override
    public void requestUploadVideos(final WriteFeedRequest feed, final int countVideos, final int countFiles) {
        mUploadFileResult = 0;
        for (int index = 0; index < countVideos; index++) {
            String path = mLlVideosContainer.getChildAt(index).getContentDescription().toString();
            if (path.contains(ServerConstants.API_SERVER)) {
                mUploadFileResult += 1;
                if (mUploadFileResult == countVideos) {
                    mPresenter.validateWriteRequest(mFeedInfo, feed, 0, 0, countFiles);
                    return;
                }
            } else {
                path = FileUtils.buildPath(path);
                File file = org.apache.commons.io.FileUtils.getFile(URI.create(com.norrerio.hantalk.util.TextUtils.encode(path)).getPath());
                RequestBody body = RequestBody.create(MediaType.parse(FileUtils.getMimeType(path)), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
                Subscription subscription = mGroupApi.uploadFile(mGroupInfo.groupId, part)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RetrofitSubscriber<UploadFileResponse>() {

                            @Override
                            public void onError(String code, String message) {
                                if (!TextUtils.isEmpty(code)) {
                                    showToast(message);
                                }
                                hideLoading();
                            }

                            @Override
                            public void onSuccess(UploadFileResponse response) {
                                response.data.fileType = response.data.type;
                                feed.attachments.add(response.data);
                                mUploadFileResult += 1;
                                if (mUploadFileResult == countVideos) {
                                    mPresenter.validateWriteRequest(mFeedInfo, feed, 0, 0, countFiles);
                                }
                            }
                        });
                subscriptions.add(subscription);
            }
        }
    }

    @Override
    public void requestUploadImages(final WriteFeedRequest feed, final int countImages, final int countVideos, final int countFiles) {
        mUploadFileResult = 0;
        final ArrayList fileNames = new ArrayList();
        final ArrayList uploadFiles = new ArrayList();
        for (int index = 0; index < countImages; index++) {
            String path = mLlImagesContainer.getChildAt(index).getContentDescription().toString();
            if (path.contains(ServerConstants.API_SERVER)) {
                mUploadFileResult += 1;
                if (mUploadFileResult == countImages) {
                    mPresenter.validateWriteRequest(mFeedInfo, feed, 0, countVideos, countFiles);
                    return;
                }
                // Reached only for images whose description is a server URL, which come from an
                // edited feed's attachments.
                for (FileInfo target : mFeedInfo.attachments) {
                    if (path.contains(target.name)) {
                        fileNames.add(target.viewName);
                    }
                }
            } else {
                path = FileUtils.buildPath(path);
                File file = org.apache.commons.io.FileUtils.getFile(URI.create(com.norrerio.hantalk.util.TextUtils.encode(path)).getPath());
                RequestBody body = RequestBody.create(MediaType.parse(FileUtils.getMimeType(path)), file);
                fileNames.add(file.getName());
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
                Subscription subscription = mGroupApi.uploadFile(mGroupInfo.groupId, part)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RetrofitSubscriber<UploadFileResponse>() {

                            @Override
                            public void onError(String code, String message) {
                                if (!TextUtils.isEmpty(code)) {
                                    showToast(message);
                                }
                                hideLoading();
                            }

                            @Override
                            public void onSuccess(UploadFileResponse response) {
                                response.data.fileType = response.data.type;
                                uploadFiles.add(response.data);
                                mUploadFileResult += 1;
                                if (mUploadFileResult == countImages) {
                                    // attach uploaded images in the order they appear in the container
                                    for (int index = 0; index < countImages; index++) {
                                        for (Object target : uploadFiles) {
                                            // For example, with fileNames [a.jpg, b.jpg] and
                                            // responses arriving for b.jpg and then a.jpg, index 0
                                            // adds a.jpg and index 1 adds b.jpg.
                                            if (((String) fileNames.get(index)).equals(((FileInfo) target).viewName)) {
                                                feed.attachments.add((FileInfo) target);
                                            }
                                        }
                                    }
                                    mPresenter.validateWriteRequest(mFeedInfo, feed, 0, countVideos, countFiles);
                                }
                            }
                        });
                subscriptions.add(subscription);
            }
        }
    }

    /**
     * Posts a new feed. On success WriteFeedSubscriber tells the feed lists, removes the draft and
     * closes the screen.
     */
    @Override
    public void requestWrite(final WriteFeedRequest feed) {
        mFeedApi.writeFeed(feed)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WriteFeedSubscriber(this, feed));
        // The request JSON is logged only in debug builds.
        if (MyApplication.isDebug) {
            Logger.d(TAG, "write: " + new Gson().toJson(feed));
        }
    }

    /**
     * Sends an edited feed. On success ModifyFeedSubscriber tells the screens that show it through
     * ModifyFeedEvent and closes the screen.
     */
    @Override
    public void requestModify(final int feedId, final WriteFeedRequest feed) {
        mFeedApi.modifyFeed(feedId, feed)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModifyFeedSubscriber(this, feed, feedId));
        // As with writing, the request JSON is logged only in debug builds.
        if (MyApplication.isDebug) {
            Logger.d(TAG, "modify: " + new Gson().toJson(feed));
        }
    }
}
