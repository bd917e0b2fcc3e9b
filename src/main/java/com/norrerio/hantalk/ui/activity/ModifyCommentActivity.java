/*
 * Lets the user edit an existing comment: its text and at most one image attachment. The
 * CommentInfo comes from the launching intent or from saved state, and the presenter is handed its
 * text and attachment. The attachment is shown as the single child of mLlImagesContainer, and that
 * child's content description holds the image URI. Submitting passes the text, that URI and
 * mImgUrl to the presenter. The overridden View methods then either upload the image first and
 * chain into the modify call, or modify directly. On success the mutated CommentInfo is published
 * through ModifyCommentEvent and the screen finishes. A global layout listener reports the
 * keyboard height to the presenter, which sizes the attachment panel through setAttachmentHeight.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ModifyCommentEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.FeedService;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.CommentRequest;
import com.norrerio.hantalk.network.bean.CommentResponse;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.UploadFileResponse;
import com.norrerio.hantalk.task.SingleMediaScanner;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.ModifyCommentPresenter;
import com.norrerio.hantalk.util.CameraUtils;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyCommentActivity extends BaseActivity implements ModifyCommentPresenter.View {
    private static final String TAG = "ModifyCommentActivity";

    @BindView(R.id.a_modify_comment_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_modify_comment_et_comment)
    EditText mEtComment;
    @BindView(R.id.a_modify_comment_btn_emoticon)
    ImageButton mBtnEmoticon;
    @BindView(R.id.a_modify_comment_btn_image)
    ImageButton mBtnImage;
    @BindView(R.id.a_modify_comment_fl_attachment_container)
    FrameLayout mFlAttachmentContainer;
    @BindView(R.id.l_select_single_image_ll_root)
    LinearLayout mLlImageRoot;
    @BindView(R.id.l_select_single_image_ll_container)
    LinearLayout mLlImagesContainer;
    /**
     * The preview edge length in dp, turned into pixels with dpToPx.
     */
    @BindInt(R.integer.attached_image_size_on_write_feed)
    int mAttachedImageSize;

    /**
     * Set in onCreateOptionsMenu. The post item is enabled only while the comment text is
     * non-empty.
     */
    private MenuItem menuPost;

    /**
     * Kept so that a permission grant that arrives later reopens the camera with the same request
     * code.
     */
    private int mRequestCameraCode;
    /**
     * The file the camera app writes into. It goes into instance state because the activity can be
     * recreated before onActivityResult reads it.
     */
    private File mTempFile;
    /**
     * The server name of an attachment that is already uploaded, or "" when the shown image is a
     * local pick or when no image is shown.
     */
    private String mImgUrl = "";

    private ModifyCommentPresenter mPresenter;
    private FeedService mFeedApi;

    /**
     * The last keyboard height applied, passed back to the presenter on every layout pass.
     */
    private int mBottomSpaceHeight;
    private CommentInfo mCommentInfo;

    /**
     * A fresh start reads the intent. A recreation reads the bundle, which also restores
     * mTempFile. Both onCreate and onRestoreInstanceState call this.
     */
    private void getExtras(Bundle savedInstanceState) {
        if(savedInstanceState == null) {
            mCommentInfo = (CommentInfo) getIntent().getSerializableExtra("commentInfo");
        } else {
            mCommentInfo = (CommentInfo) savedInstanceState.getSerializable("commentInfo");
            mTempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
    }

    /**
     * Mutates the held CommentInfo in place before publishing it, so the event carries the edited
     * text, the attachment name and the file type of what it now holds (a newly attached picture
     * is an image, no attachment has none, a kept one keeps its type), which the lists read.
     */
    final void sendModifyCommentEvent(String text, String attachment) {

        mCommentInfo.text = text;
        if (!TextUtils.equals(mCommentInfo.attachment, attachment)) {
            mCommentInfo.fileType = TextUtils.isEmpty(attachment) ? null : "image";
        }
        // Assigned only after the comparison above, because the comparison needs the old
        // attachment.
        mCommentInfo.attachment = attachment;

        // The comment is published through the event singleton, from which other screens read it.
        ModifyCommentEvent.getInstance().setComment(mCommentInfo);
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
    public void hideAttachmentContainer() {
        mFlAttachmentContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
    }

    @Override
    public void hideLoading() {
        // dialog is built in onCreate, so this must not run before onCreate.
        dialog.dismiss();
    }

    @Override
    public void loadCommentImage(String attachment) {
        if(!TextUtils.isEmpty(attachment)) {
            // A non-empty attachment only simulates a tap on the image button, which routes
            // through onClickAttachmentButton and the presenter; no preview tile is added here.
            findViewById(R.id.a_modify_comment_btn_image).performClick();
        }
    }

    @Override
    public void loadCommentText(String text) {
        // posted so it runs once the view is ready. setText fires onCommentTextChanged, which
        // enables the post item, and the selection puts the cursor after the last character.
        mEtComment.post(() -> {
            mEtComment.setText(text);
            mEtComment.setSelection(text.length());
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case AppConstants.REQUEST_IMAGE_CAMERA:
                    // The scanner callback runs off the UI thread. If the scanned uri already
                    // resolves to an image, it is shown; otherwise a second scan of the path
                    // supplies the uri that is used. Both branches hop to the UI thread.
                    new SingleMediaScanner(this, mTempFile, (path, uri) -> {
                        if(FileUtils.getImage(ModifyCommentActivity.this, uri) != null) {
                            runOnUiThread(() -> onImageSelected(uri, ""));
                        } else {
                            MediaScannerConnection.scanFile(this,
                                    new String[]{path}, null,
                                    (path1, uri2) -> runOnUiThread(() -> onImageSelected(uri2, "")));
                        }
                    });
                    break;

                case AppConstants.REQUEST_GALLERY:
                    // Every returned image is passed to onImageSelected in turn, but each call
                    // replaces the single tile. With three images picked, only the third stays.
                    ArrayList<FileInfo> uris = (ArrayList<FileInfo>) intent.getSerializableExtra("selectedImages");
                    if (!Utils.isListEmpty(uris)) {

                        for (FileInfo image : uris) {
                            // An empty attachment marks each image as local and not yet uploaded.
                            onImageSelected(Uri.parse(image.attachment), "");
                        }
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.a_modify_comment_btn_emoticon, R.id.a_modify_comment_btn_image})
    public void onClickAttachmentButton(View view) {
        mPresenter.onClickAttachmentButton(view.getId());
    }

    @OnClick(R.id.l_select_single_image_btn_camera)
    public void onClickCamera(View view) {
        // protectedFlag is refreshed in onStart. While it is set, the option dialog is shown
        // instead of leaving for another app.
        if (protectedFlag) {
            showBlockOptionDialog();
        } else {
            mRequestCameraCode = AppConstants.REQUEST_IMAGE_CAMERA;
            // If either permission is missing, no camera opens here. onRequestPermissionsResult
            // opens it once the missing grants arrive.
            if (PermissionUtils.hasCameraPermission(this)
                    && PermissionUtils.hasStoragePermission(this)) {
                mTempFile = CameraUtils.openCameraToFile(this, mRequestCameraCode);
            }
        }
    }

    @OnClick(R.id.l_select_single_image_btn_gallery)
    public void onClickGallery(View view) {
        if (protectedFlag) {
            showBlockOptionDialog();
        } else {
            openImageGallery();
        }
    }

    public void onClickSubmitComment() {

        String text = mEtComment.getText().toString();
        CharSequence attachimage = null;

        // The attachment is the content description of the first tile. It becomes "" when there is
        // no tile or when the tile has no uri, for example after the remove button was tapped.
        if(mLlImagesContainer.getChildCount() > 0) {
            if(mLlImagesContainer.getChildAt(0).getContentDescription() != null) {
                attachimage = mLlImagesContainer.getChildAt(0).getContentDescription();
            }
        }
        if(attachimage == null) {
            attachimage = "";
        }

        String attachment = attachimage.toString();

        // mImgUrl is sent alongside, and it is non-empty only for an image that is already on the
        // server.
        mPresenter.validateComment(text, attachment, mImgUrl);
    }

    @OnTextChanged(R.id.a_modify_comment_et_comment)
    public void onCommentTextChanged(CharSequence charSequence) {
        menuPost.setEnabled(charSequence.length() > 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before loadComment below, which dereferences mCommentInfo.
        getExtras(savedInstanceState);

        setContentView(R.layout.a_modify_comment);
        mPresenter = new ModifyCommentPresenter(this);
        enableHomeUp();
        setTitle(R.string.modify);

        mPresenter.loadComment(mCommentInfo.text, mCommentInfo.attachment);
        // The progress dialog is built with the subscriptions set, which every request below adds
        // to.
        dialog = DialogManager.buildProgressDialog(this, subscriptions);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_write_feed, menu);
        menuPost = menu.findItem(R.id.menu_post);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onImageSelected(Uri uri, String attachment) {

        // Builds one preview tile. Its content description carries the uri string, or null when no
        // uri is given, and onClickSubmitComment and the upload read it back.
        final View view = View.inflate(this, R.layout.i_attached_media, null);

        if (uri != null) {
            view.setContentDescription(uri.toString());
        } else {
            view.setContentDescription(null);
        }

        ImageButton ibRemoveImage = ButterKnife.findById(view, R.id.i_attached_media_btn_remove);
        ImageView ivPreview = ButterKnife.findById(view, R.id.i_attached_media_iv_preview);
        ImageView ivPlay = ButterKnife.findById(view, R.id.i_attached_media_iv_play);

        ibRemoveImage.setVisibility(View.VISIBLE);
        ButterKnife.findById(view, R.id.i_attached_media_tv_remove).setVisibility(View.VISIBLE);
        // The preview is a square of mAttachedImageSize dp on each side.
        ivPreview.getLayoutParams().width = (int) DisplayUtils.dpToPx(mAttachedImageSize);
        ivPreview.getLayoutParams().height = (int) DisplayUtils.dpToPx(mAttachedImageSize);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivPreview.getLayoutParams();
        // -1 is RelativeLayout.TRUE, so the preview is centred in its tile.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        ivPreview.setLayoutParams(lp);

        view.setPadding(0, 0, (int) DisplayUtils.dpToPx(3f), 0);
        ivPlay.setVisibility(View.GONE);

        // An empty attachment means a local image, loaded from the MediaStore, and clears mImgUrl.
        // Otherwise the server name is stored and its thumbnail is fetched by appending ".thumb"
        // to the built URL.
        if (TextUtils.isEmpty(attachment)) {
            mImgUrl = "";
            GlideHelper.loadFromMediaStore(ivPreview.getContext(), uri, ivPreview);
        } else {
            mImgUrl = attachment;
            GlideHelper.load(ivPreview.getContext(),
                    RetrofitHelper.getInstance().buildImageUrl(attachment) +
                            ".thumb", R.drawable.feed_img_comment_loading, ivPreview);
        }

        // The container holds at most one tile: any old one is removed before the new one goes in
        // at index 0.
        if (mLlImagesContainer.getChildCount() > 0) {
            mLlImagesContainer.removeViewAt(0);
        }

        mLlImagesContainer.addView(view, 0);
        ibRemoveImage.setOnClickListener(v -> {

            // Clearing mImgUrl together with the tile means a later submit sends no attachment.
            mImgUrl = "";
            mLlImagesContainer.removeView(view);
        });
        ivPreview.setOnClickListener(v -> {
            Intent intent = new Intent(ModifyCommentActivity.this, PhotoViewActivity.class);
            // A local image opens by uri, and an uploaded one by its server name under "url". On
            // Lollipop and later the preview is the shared element of the transition.
            if (uri != null) {
                intent.setData(uri);
            } else {
                intent.putExtra("url", mImgUrl);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(ModifyCommentActivity.this, ivPreview,
                        ivPreview.getTransitionName());
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_post:
                onClickSubmitComment();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    @SuppressLint("InflateParams")
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // mFeedApi exists only from here on, and requestModifyComment depends on it.
        mFeedApi = retrofit.create(FeedService.class);

        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect windowVisibleDisplayFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                // The Rect is reused on every layout pass rather than allocated each time. The
                // height difference is the space below the visible frame; for example, a height of
                // 1920 and a visible bottom of 1120 give 800.
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int height = DisplayUtils.getHeight(ModifyCommentActivity.this);
                final int heightDiff = height - windowVisibleDisplayFrame.bottom;
                mPresenter.onGlobalLayout(height, heightDiff, mBottomSpaceHeight);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE:
                // The storage group needs two results, both granted, before the camera opens.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mTempFile = CameraUtils.openCameraToFile(this, mRequestCameraCode);
                } else {
                    showToast(getString(R.string.permission_group_storage));
                }
                break;

            case PermissionUtils.REQUEST_PERMISSION_CAMERA:
                // A camera grant opens the camera only if storage is already granted too;
                // otherwise this branch does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionUtils.hasStoragePermission(this)) {
                        mTempFile = CameraUtils.openCameraToFile(this, mRequestCameraCode);
                    }
                } else {
                    showToast(getString(R.string.permission_camera));
                }
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the comment and the temp file before the base class restores the views.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each value is saved only when it is set, so getExtras may read back null.
        if(mCommentInfo != null) {
            outState.putSerializable("commentInfo", mCommentInfo);
        }
        if(mTempFile != null) {
            outState.putSerializable("tempFile", mTempFile);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recomputed on every start, so a settings change made while the app was away is picked
        // up.
        protectedFlag = isAlwaysFinishActivities();
    }

    @Override
    public void openImageGallery() {
        Intent intent = new Intent(ModifyCommentActivity.this, GalleryAlbumActivity.class);
        intent.putExtra("galleryType", "image");
        startActivityForResult(intent, AppConstants.REQUEST_GALLERY);
    }

    @Override
    public void requestModifyComment(CommentRequest request) {

        showLoading();
        // The request runs on a new thread and delivers to the main thread; bindToLifecycle and
        // the subscriptions set tie it to this activity.
        Subscription subscription = mFeedApi.modifyComment(mCommentInfo.feedId, mCommentInfo.commentId, request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommentResponse>() {

                    @Override
                    public void onError(String errorCode, String message) {

                        // A failure without an error code offers a retry, which resubmits whatever
                        // is on screen at that moment.
                        if (TextUtils.isEmpty(errorCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail,
                                    R.string.retry, view -> onClickSubmitComment());
                        } else {

                            // These two codes close the screen, and the server message is still
                            // shown as a toast for every coded error.
                            switch (errorCode) {
                                case "NOT_FOUND_GROUP":
                                case "NOT_FOUND_COMMENT":
                                    finishActivity();
                                    break;
                            }

                            showToast(message);
                        }


                        hideLoading();
                    }

                    @Override
                    public void onSuccess(CommentResponse object) {

                        // Uses the request's values, so an uploaded image is published under the
                        // server name set in the upload's onSuccess.
                        sendModifyCommentEvent(request.text, request.attachment);
                        finishActivity();
                        hideLoading();
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void requestUploadCommentImage(CommentRequest request, String attachment) {

        showLoading();

        // The upload source is read again from the first tile's content description, so a tile
        // must be present when this runs.
        attachment = mLlImagesContainer.getChildAt(0).getContentDescription().toString();
        File file;
        // The uri is resolved to a file path, encoded, and parsed back as a URI to get the File.
        // The MIME type is taken from the same path.
        String path = FileUtils.buildPath(FileUtils.getFilePathFromUri(this, Uri.parse(attachment)));
        file = org.apache.commons.io.FileUtils.getFile(URI.create(com.norrerio.hantalk.util.TextUtils.encode(path)).getPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse(FileUtils.getMimeType(path)), file);
        // The multipart field is named "file" and keeps the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        GroupService groupService = retrofit.create(GroupService.class);
        Subscription subscription = groupService.uploadFile(mCommentInfo.groupId, body)

                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<UploadFileResponse>() {

                    @Override
                    public void onError(String errorCode, String message) {
                        // A failure with no error code is treated as a network failure.
                        if (!TextUtils.isEmpty(errorCode)) {
                            showToast(message);
                        } else {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail,
                                    R.string.retry, view -> onClickSubmitComment());
                        }
                        hideLoading();

                    }

                    @Override
                    public void onSuccess(UploadFileResponse object) {

                        object.data.fileType = object.data.type;

                        // The server's name, size and dimensions are copied into the request
                        // before the modify call is chained. The loading dialog stays open across
                        // both calls.
                        request.attachment = object.data.name;
                        request.viewName = object.data.viewName;
                        request.size = object.data.size;
                        request.fileType = "image";
                        request.width = object.data.width;
                        request.height = object.data.height;

                        requestModifyComment(request);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void setAttachmentHeight(int heightDiff) {
        // The height is stored so that the next onGlobalLayout passes it back to the presenter.
        mBottomSpaceHeight = heightDiff;
        ViewGroup.LayoutParams layoutParams = mFlAttachmentContainer.getLayoutParams();
        layoutParams.height = heightDiff;
        mFlAttachmentContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void setEmotjiSelected() {
        mBtnEmoticon.setSelected(true);
        mBtnImage.setSelected(false);
        // Selecting the emoticon panel hides the image picker row, and setImageSelected shows it
        // again.
        mLlImageRoot.setVisibility(View.GONE);
    }

    @Override
    public void setImageSelected() {
        mBtnEmoticon.setSelected(false);
        mBtnImage.setSelected(true);
        mLlImageRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAttachmentContainer() {
        mFlAttachmentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }
}
