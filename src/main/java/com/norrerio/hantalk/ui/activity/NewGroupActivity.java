/*
 * Screen that creates a group, starts a chat group or edits an existing group, depending on a type
 * read from the launching intent or from saved state. It acts as the View for NewGroupPresenter:
 * the activity gathers the name, the feed-alarm switch and the chosen picture, the presenter
 * checks them, and the presenter calls back into the request methods here. The chosen picture's
 * location travels in the icon ImageView's content description. It may be an android.resource URI,
 * a server image URL or a cropped local file, and validateImagePath turns each kind into an
 * upload, a relative server name or a PNG body. Pictures come from a bottom-sheet grid of two
 * built-in icons plus stored group images, from the gallery or from the camera; camera and gallery
 * pictures are cropped with UCrop first. Network calls run on a new thread, deliver on the main
 * thread, and show or hide a shared progress dialog.
 */
package com.norrerio.hantalk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ModifyGroupEvent;
import com.norrerio.hantalk.event.NewGroupEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.ServerConstants;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.PostGroupRequest;
import com.norrerio.hantalk.network.bean.PostGroupResponse;
import com.norrerio.hantalk.network.bean.UploadFileResponse;
import com.norrerio.hantalk.network.bean.UploadProfilePictureRequest;
import com.norrerio.hantalk.network.bean.UploadProfilePictureResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.RealmString;
import com.norrerio.hantalk.task.SingleMediaScanner;
import com.norrerio.hantalk.ui.adapter.NewGroupBackgroundListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.NewGroupPresenter;
import com.norrerio.hantalk.ui.widget.CountingEditText;
import com.norrerio.hantalk.ui.widget.SpaceItemDecoration;
import com.norrerio.hantalk.util.CameraUtils;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;
import com.yalantis.ucrop.UCrop;

import io.realm.RealmList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewGroupActivity extends BaseActivity implements NewGroupBackgroundListAdapter.OnMenuClickListener, NewGroupPresenter.View {
    /**
     * Fixed suffix for crop output files; makeCropImage prefixes it with a millisecond timestamp
     * so each crop gets a fresh file name.
     */
    private static final String GROUP_IMAGE_NAME = "BlossomGroup.jpg";
    private static final String TAG = "NewGroupActivity";

    /**
     * Read from the "groupType" extra, with TYPE_GROUP as the default; the type picks the title,
     * the menu and the follow-up step after an upload.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_EDIT_GROUP = 2;

    /**
     * Set by getExtras before the layout is inflated, and written back to saved state so it
     * survives recreation.
     */
    int mGroupType;
    /**
     * Only filled for TYPE_EDIT_GROUP; setGroupInfoEvent and the picture-update success path read
     * it.
     */
    GroupInfo mGroupInfo;
    NewGroupPresenter mPresenter;

    @BindView(R.id.a_new_group_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_new_group_ll_content_container)
    LinearLayout mLlContainer;

    @BindView(R.id.a_new_group_et_name)
    CountingEditText mEtGroupName;

    @BindView(R.id.a_new_group_fl_new_feed_alarm_layout)
    FrameLayout mFlAlarmLayout;

    @BindView(R.id.a_new_group_switch_feed_alarm)
    SwitchCompat mSwitchFeedAlarm;

    /**
     * Bound in pixels by the generated binder and subtracted when the bottom sheet's peek height
     * is computed.
     */
    @BindDimen(R.dimen.new_group_vertical_margin)
    int mNewGroupVerticalMargin;

    @BindView(R.id.a_new_group_iv_icon)
    ImageView mIvGroupIcon;

    @BindView(R.id.a_new_group_fl_icon)
    FrameLayout mFlIconLayout;

    @BindView(R.id.a_new_group_nsv_bottom_sheet)
    RelativeLayout mSvBottomSheet;

    @BindView(R.id.a_new_group_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why the text watcher checks it before
     * enabling the item.
     */
    private MenuItem mMenuItem;
    /**
     * Assigned in onPostCreate, which runs after onCreate; click handlers check it for null.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    private NewGroupBackgroundListAdapter mAdapter;
    /**
     * Loaded from Realm in onCreate, then handed to both the presenter and the grid adapter.
     */
    private RealmList<RealmString> mGroupImages;
    /**
     * One shared options object, configured by initCropSetting and passed to every crop request.
     */
    private final UCrop.Options mCropOptions = new UCrop.Options();

    /**
     * These two drawables are added to the grid before the stored group images.
     */
    private final int[] mBackgrounds = {
            R.drawable.group_icn_album,
            R.drawable.group_icn_camera,
    };

    /**
     * Target file for the camera photo; it is kept in saved state because the activity may be
     * recreated while the camera app is in front.
     */
    private File mTempFile;
    /**
     * Only filled for TYPE_CHAT, from the "talkMembers" extra.
     */
    private ArrayList<String> mChatMembers;

    private GroupService mGroupApi;

    @OnClick(R.id.a_new_group_rl_new_feed_alarm_button)
    public void onNewFeedClick() {
        // The whole row works as a toggle for the switch, so tapping anywhere on it flips the
        // checked state.
        mSwitchFeedAlarm.setChecked(!mSwitchFeedAlarm.isChecked());
    }

    @Override
    public void onBackPressed() {
        // Back handling is given to the presenter along with the bottom sheet behavior; the
        // activity does not finish here by itself.
        mPresenter.onBackPressed(mBottomSheetBehavior);
    }

    @Override
    public void collapseBottomSheet() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the presenter is used and before the title is set, since both depend on
        // mGroupType.
        getExtras(savedInstanceState);

        setContentView(R.layout.a_new_group);

        mPresenter = new NewGroupPresenter(this);
        mGroupApi = retrofit.create(GroupService.class);

        // The dialog built here is the one that showLoading and hideLoading toggle around every
        // request; it also receives the subscriptions collection.
        dialog = DialogManager.buildProgressDialog(this, subscriptions);

        mEtGroupName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEtGroupName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the Done action hides the keyboard; returning false still lets the editor
                // do its default handling for any action.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        hideKeyboard();
                        break;
                }
                return false;
            }
        });

        enableHomeUp();
        setTitle(mGroupType == TYPE_EDIT_GROUP ? R.string.modify_group : R.string.create_group);

        mGroupImages = RealmHelper.getInstance().getGroupImages(realm);
        // Hands the initial type, members, group info and stored images to the presenter, which
        // may call back setters such as setGroupName, setGroupAlarm or initGroupCreate.
        mPresenter.validate(mGroupType, mChatMembers, mGroupInfo, mGroupImages);
        // Installs the name watcher that keeps the menu item's enabled state in sync with the
        // text.
        onTextChanged();

        // The listener is never removed, so the peek height is recomputed after every layout pass.
        // Those passes come after onPostCreate, which assigns mBottomSheetBehavior.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int layoutContainer = mLlContainer.getHeight();
                int screenHeight = DisplayUtils.getHeight(NewGroupActivity.this);

                int actionBarHeight = 0;
                // 액션바 높이 구하기
                TypedValue tv = new TypedValue();
                // Uses the theme's actionBarSize attribute when it resolves, and falls back to the
                // live support action bar's height; if neither exists, the height stays 0.
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                } else {
                    ActionBar actionBar = getSupportActionBar();
                    if(actionBar != null)
                        actionBarHeight = actionBar.getHeight();
                }

                // The sheet peeks into whatever space is left below the content. For example, a
                // 1920 px screen minus a 168 px action bar, a 1000 px container and a 48 px margin
                // gives a 704 px peek.
                int peekHeight = screenHeight - actionBarHeight - layoutContainer - mNewGroupVerticalMargin;

                mBottomSheetBehavior.setPeekHeight(peekHeight);
            }
        });
    }

    @Override
    public void onTextChanged() {
        // Only afterTextChanged does work: whitespace-only text such as "   " trims to length 0
        // and disables the menu item.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // this is not used
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // this is not used
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(mMenuItem != null)
                    mMenuItem.setEnabled(editable.toString().trim().length() > 0);
            }
        };
        mEtGroupName.setOnTextChangeListener(textWatcher);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Plain group creation shows a "next" action; chat and edit show "complete".
        if(mGroupType == TYPE_GROUP)
            getMenuInflater().inflate(R.menu.menu_common_next, menu);
        else
            getMenuInflater().inflate(R.menu.menu_common_complete, menu);
        // Takes the first item of whichever menu was inflated, so each menu resource is expected
        // to put its action first.
        mMenuItem = menu.getItem(0);
        // Sets the starting state the same way the watcher does, because the watcher only fires on
        // later edits.
        mMenuItem.setEnabled(mEtGroupName.getText().toString().trim().length() > 0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_complete:
            case R.id.menu_next:
                // Both actions go through the same validation; the presenter branches on the type.
                checkGroupInfo();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the fields back before the superclass restores view state, so mTempFile and the
        // type are back before any pending result is handled.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // BottomSheetBehavior.from throws unless the view's layout params carry a
        // BottomSheetBehavior inside a CoordinatorLayout.
        mBottomSheetBehavior = BottomSheetBehavior.from(mSvBottomSheet);
        mRecyclerView.setHasFixedSize(true);
        // Four-column grid; the fixed-size flag holds because adapter changes do not resize the
        // RecyclerView itself.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        // 1 dp converted to pixels and truncated, then used as spacing on all four sides of each
        // cell.
        int dp1 = (int) DisplayUtils.dpToPx(1);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(dp1, dp1, dp1, dp1));

        mAdapter = new NewGroupBackgroundListAdapter(mGroupType);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Order matters: the two built-in icons go first, then the stored images, and a single
        // refresh follows.
        mAdapter.addAllResources(mBackgrounds);
        mAdapter.addAllGroupImages(mGroupImages);
        mAdapter.notifyDataSetChanged();
    }

    private void getExtras(Bundle bundle) {
        // A null bundle means a fresh launch, so the intent is read. Otherwise saved state is
        // used, and only saved state can bring back mTempFile.
        if(bundle == null) {
            Intent intent = getIntent();
            mGroupType = intent.getIntExtra("groupType", TYPE_GROUP);
            if(TYPE_CHAT == mGroupType) {
                mChatMembers = intent.getStringArrayListExtra("talkMembers");
            }
            if(TYPE_EDIT_GROUP == mGroupType) {
                mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
            }
        } else {
            mGroupType = bundle.getInt("groupType", TYPE_GROUP);
            if(TYPE_CHAT == mGroupType) {
                mChatMembers = bundle.getStringArrayList("talkMembers");
            }
            if(TYPE_EDIT_GROUP == mGroupType) {
                mGroupInfo = (GroupInfo) bundle.getSerializable("groupInfo");
            }
            mTempFile = (File) bundle.getSerializable("tempFile");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The type is always saved; the other values are saved only when non-null, so getExtras
        // reads null for any key that was never saved.
        outState.putInt("groupType", mGroupType);
        if(mGroupInfo != null)
            outState.putSerializable("groupInfo", mGroupInfo);
        if(mChatMembers != null)
            outState.putStringArrayList("talkMembers", mChatMembers);
        if(mTempFile != null)
            outState.putSerializable("tempFile", mTempFile);
        super.onSaveInstanceState(outState);
    }

    final void checkGroupInfo() {
        // The name is trimmed, which matches the rule that enables the menu item.
        String groupName = mEtGroupName.getText().toString().trim();

        CharSequence contentDescription = mIvGroupIcon.getContentDescription();
        // An unchanged edit image has a null description (see setGroupBackGround), so the
        // presenter then receives an empty path.
        String path = contentDescription == null ? "" : contentDescription.toString();
        mPresenter.validateGroup(mGroupType, mChatMembers, mGroupInfo, groupName, mSwitchFeedAlarm.isChecked(), path);
    }

    @Override
    public void onGalleryClick() {
        // When protectedFlag from the base class is set, a blocking dialog is shown instead of
        // opening the gallery.
        if(protectedFlag){
            showBlockOptionDialog();
        } else {
            Intent galleryIntent = new Intent(this, GalleryAlbumActivity.class);
            // Requests a single image only; onActivityResult uses just the first entry of the
            // returned list.
            galleryIntent.putExtra("multiSelectable", false);
            galleryIntent.putExtra("galleryType", "image");
            startActivityForResult(galleryIntent, AppConstants.REQUEST_GALLERY);

            if (mBottomSheetBehavior != null)
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }
    }

    @NonNull
    private SingleMediaScanner.MediaScannerTaskFunction getMediaScannerTaskFunction() {
        return new SingleMediaScanner.MediaScannerTaskFunction() {
            @Override
            public void doFinish(String path, final Uri uri) {
                // If FileUtils.getImage cannot read the new photo through its URI yet, the file is
                // scanned first and the scan's URI is used. Both paths then store the built path
                // and start cropping on the UI thread, because scan callbacks may arrive on
                // another thread.
                if(FileUtils.getImage(NewGroupActivity.this, uri) == null) {
                    MediaScannerConnection.scanFile(NewGroupActivity.this, new String[] { path }, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, final Uri uri) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String buildPath = FileUtils.buildPath(uri.toString());
                                    mIvGroupIcon.setContentDescription(buildPath);
                                    makeCropImage(uri);
                                }
                            });
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String buildPath = FileUtils.buildPath(uri.toString());
                            mIvGroupIcon.setContentDescription(buildPath);
                            makeCropImage(uri);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored, so the current picture stays.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case AppConstants.REQUEST_IMAGE_CAMERA: {
                    // The camera photo at mTempFile is scanned into the media store; the scanner
                    // callback then starts the crop.
                    new SingleMediaScanner(this, mTempFile, getMediaScannerTaskFunction());
                    break;
                }
                // This branch reads a UCrop result: the cropped file's URI becomes the path that
                // checkGroupInfo later sends.
                case 69: {
                    Uri uri = UCrop.getOutput(intent);
                    mIvGroupIcon.setContentDescription(uri.toString());
                    GlideHelper.loadFromMediaStore(this, uri, mIvGroupIcon);
                    break;
                }
                case AppConstants.REQUEST_GALLERY: {
                    // Only the first selected image is cropped; a null or empty list shows a fixed
                    // toast message instead.
                    ArrayList<FileInfo> fileInfos = (ArrayList<FileInfo>) intent.getSerializableExtra("selectedImages");
                    if(!Utils.isListEmpty(fileInfos)) {
                        makeCropImage(Uri.parse(FileUtils.buildPath(fileInfos.get(0).attachment)));
                    } else {
                        showToast("선택한 파일을 불러올 수 없음");
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void makeCropImage(Uri uri) {
        // The crop is written to the app cache dir, for example as 1234_BlossomGroup.jpg when the
        // clock reads 1234 ms.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), String.format("%d_%s", System.currentTimeMillis(), GROUP_IMAGE_NAME)));
        UCrop.of(uri, destinationUri)
                .withAspectRatio(2f, 1f)
                .withOptions(mCropOptions)
                .start(NewGroupActivity.this);
    }

    @Override
    public void initBackgroundHeight() {
        ViewGroup.LayoutParams params = mFlIconLayout.getLayoutParams();
        // For example, a 1080 px wide screen gives a 540 px high frame, a 2:1 box.
        params.height = DisplayUtils.getWidth(this) / 2;
        mFlIconLayout.setLayoutParams(params);
    }

    @Override
    public void initCropSetting() {
        mCropOptions.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        mCropOptions.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Keeps the crop overlay rectangular rather than circular.
        mCropOptions.setCircleDimmedLayer(false);
    }

    @Override
    public void onCameraClick() {
        if(protectedFlag){
            showBlockOptionDialog();
        } else {
            // The camera opens only when both permissions are already held; otherwise
            // onRequestPermissionsResult opens it once the grants come back.
            if (PermissionUtils.hasCameraPermission(this)
                    && PermissionUtils.hasStoragePermission(this)) {
                mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
            }

            if (mBottomSheetBehavior != null)
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE: {
                // The storage group result needs at least two entries, and both must be granted.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
                } else {
                    showToast(getString(R.string.permission_group_storage));
                }
                break;
            }
            case PermissionUtils.REQUEST_PERMISSION_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A camera grant alone is not enough; the camera opens only if storage is also
                    // held.
                    if (PermissionUtils.hasStoragePermission(this)) {
                        mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
                    }
                } else {
                    showToast(getString(R.string.permission_camera));
                }
                break;
            }
        }
    }

    @Override
    public void onClickBackgroundImage(RealmString item) {
        if (mBottomSheetBehavior != null)
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // The stored value is turned into a full server URL. The API_SERVER branch of
        // validateImagePath later strips it back to a relative name.
        String imageUrl = RetrofitHelper.getInstance().buildImageUrl(item.getValue());
        mIvGroupIcon.setContentDescription(imageUrl);
        GlideHelper.load(this, imageUrl, R.drawable.chat_icn_failed_photo, mIvGroupIcon);
    }

    @Override
    public void onClickBackgroundResource(int resourceId) {
        if (mBottomSheetBehavior != null)
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        Uri uri = Uri.parse("android.resource://" + getResources().getResourceEntryName(resourceId));
        mIvGroupIcon.setContentDescription(uri.toString());
        mIvGroupIcon.setImageResource(resourceId);
    }

    @Override
    public void validateImagePath(final String groupId, final PostGroupRequest request, final int type) {
        MultipartBody.Part file = null;
        String profile_pic = request.profile_pic;

        // With an empty picture path, nothing is passed on to the presenter.
        if(!TextUtils.isEmpty(profile_pic)) {
            URI uri = URI.create(com.norrerio.hantalk.util.TextUtils.encode(profile_pic));
            byte[] bytes = null;
            // There are three cases: a built-in resource is uploaded as PNG bytes named "default",
            // a server URL is reduced to a relative name with no upload, and anything else is
            // uploaded as a local file.
            if (uri.toString().startsWith("android.resource")){
                String path = uri.toString();
                int resourceIdentifier = getResources().getIdentifier(path.substring(path.lastIndexOf("/") + 1, path.length()), "drawable", getPackageName());
                Drawable drawable = ContextCompat.getDrawable(this, resourceIdentifier);
                if (drawable != null) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the bytes.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    bytes = stream.toByteArray();
                }
                file = MultipartBody.Part.createFormData("file", "default", RequestBody.create(MediaType.parse("image/png"), bytes));
            } else if (uri.toString().startsWith(ServerConstants.API_SERVER)) {
                // Every occurrence of API_FILES is removed, leaving the part the server knows the
                // file by; file stays null here.
                request.profile_pic = uri.toString().replace(ServerConstants.API_FILES, "");
            } else {
                File f = org.apache.commons.io.FileUtils.getFile(uri.getPath());
                // The MIME type comes from the original path string, and the part's file name
                // comes from the local file.
                RequestBody requestFile = RequestBody.create(MediaType.parse(FileUtils.getMimeType(profile_pic)), f);
                file = MultipartBody.Part.createFormData("file", f.getName(), requestFile);
            }
            // The presenter receives the request together with the built part, which is null for
            // server images.
            mPresenter.validateRequest(groupId, request, file, type);
        }
    }

    @Override
    public void requestUploadGroupBackGround(final String groupId, final PostGroupRequest request, MultipartBody.Part file) {
        showLoading();

        // The upload runs on a new thread and its callbacks run on the main thread, so the views
        // can be touched directly.
        Subscription subscribe = mGroupApi.uploadFile(groupId, file)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<UploadFileResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // An empty error code means the request never got a server answer: a
                        // snackbar offers a retry that reruns the whole flow from checkGroupInfo.
                        // A server error shows its message instead.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkGroupInfo();
                                }
                            });
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(UploadFileResponse response) {
                        // The server's stored file name replaces the local path in the request.
                        // Chat creation then creates the group, an edit then sets the picture, and
                        // TYPE_GROUP has no action in this switch.
                        String filePath = response.data.name;
                        request.profile_pic = filePath;
                        switch (mGroupType) {
                            case TYPE_GROUP:
                                break;
                            case TYPE_CHAT:
                                requestCreate(request);
                                break;
                            case TYPE_EDIT_GROUP:
                                requestModifyGroupBackGround(groupId, filePath, request);
                                break;
                        }
                    }
                });

        // Added to the shared subscriptions so the activity tracks this call alongside the others.
        subscriptions.add(subscribe);

        // Only debug builds log the request as JSON.
        if(MyApplication.isDebug)
            Logger.d(TAG, "requestUploadGroupBackGround: " + new Gson().toJson(request));
    }

    @Override
    public void requestModifyGroupBackGround(final String groupId, String filePath, final PostGroupRequest request) {
        showLoading();

        // Only the uploaded file's name is sent; the other group fields follow through the
        // presenter afterwards.
        UploadProfilePictureRequest pictureRequest = new UploadProfilePictureRequest();
        pictureRequest.profile_pic = filePath;

        Subscription subscribe = mGroupApi.uploadProfilePicture(groupId, pictureRequest)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<UploadProfilePictureResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkGroupInfo();
                                }
                            });
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(UploadProfilePictureResponse response) {
                        // The presenter continues with the rest of the edit, given the existing
                        // group's isMyRoom flag.
                        mPresenter.validateRequestMyroom(groupId, request, mGroupInfo.isMyRoom);
                        hideLoading();
                    }
                });

        subscriptions.add(subscribe);

        if(MyApplication.isDebug)
            Logger.d(TAG, "requestModifyGroupBackGround: " + new Gson().toJson(request));
    }

    @Override
    public void requestCreate(final PostGroupRequest request) {
        showLoading();

        Subscription subscribe = mGroupApi.createGroup(request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<PostGroupResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkGroupInfo();
                                }
                            });
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(PostGroupResponse response) {
                        // Publishes the created group through NewGroupEvent, using the stored
                        // own-member record, the request and the response.
                        Member myInfo = RealmHelper.getInstance().getMyInfo(realm);
                        NewGroupEvent.getInstance().buildGroup(myInfo, request, response);

                        // finish only marks this screen to close, so the GroupActivity start below
                        // still runs; the new screen opens with the server's id and name.
                        NewGroupActivity.this.finish();

                        Intent intent = new Intent(NewGroupActivity.this, GroupActivity.class);
                        intent.putExtra("groupId", response.data.groupId);
                        intent.putExtra("groupName", response.data.name);
                        NewGroupActivity.this.startActivity(intent);
                        hideLoading();
                    }
                });

        subscriptions.add(subscribe);

        if(MyApplication.isDebug)
            Logger.d(TAG, "requestCreate: " + new Gson().toJson(request));
    }

    @Override
    public void requestModifyGroup(final String groupId, final PostGroupRequest request) {
        showLoading();

        Subscription subscribe = mGroupApi.modifyGroup(groupId, request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<PostGroupResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkGroupInfo();
                                }
                            });
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(PostGroupResponse response) {
                        Member myInfo = RealmHelper.getInstance().getMyInfo(realm);
                        // Publishes the edited fields through ModifyGroupEvent before the screen
                        // closes.
                        ModifyGroupEvent.getInstance().buildGroup(myInfo, request);

                        NewGroupActivity.this.finish();
                        hideLoading();
                    }
                });

        subscriptions.add(subscribe);

        if(MyApplication.isDebug)
            Logger.d(TAG, "requestModifyGroup: " + new Gson().toJson(request));
    }

    @Override
    public void startInviteMember(PostGroupRequest request) {
        Intent intent = new Intent(this, InviteMemberActivity.class);
        // The invite screen gets invite type 0, multi-select and the pending request, so group
        // creation continues there.
        intent.putExtra("inviteType", 0);
        intent.putExtra("multiSelectable", true);
        intent.putExtra("groupRequestInfo", request);
        startActivity(intent);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void initGroupCreate(RealmList<RealmString> realmStringList) {
        // Shows the first stored group image and makes it the default choice.
        onClickBackgroundImage(realmStringList.get(0));
    }

    @Override
    public void setGroupName(String groupName) {
        mEtGroupName.setText(groupName);
        // Places the cursor after the prefilled name.
        mEtGroupName.setSelection(groupName.length());
    }

    @Override
    public void setGroupAlarm(boolean feedNotice) {
        mSwitchFeedAlarm.setChecked(feedNotice);
    }

    @Override
    public void setGroupBackGround(String profile_pic) {
        // Clearing the description shows the current server picture without marking it as a new
        // choice, so it is not uploaded again unless the user picks another.
        mIvGroupIcon.setContentDescription(null);
        GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(profile_pic), R.drawable.chat_icn_failed_photo, mIvGroupIcon);
    }

    @Override
    public void hideGroupSetting() {
        // Hides the name field and the alarm row together.
        mEtGroupName.setVisibility(View.GONE);
        mFlAlarmLayout.setVisibility(View.GONE);
    }

    @Override
    public void showGroupSetting() {
        mEtGroupName.setVisibility(View.VISIBLE);
        mFlAlarmLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void setGroupInfoEvent(String profile_pic) {
        // Publishes a modify event built only from the stored group info plus the given picture,
        // without any network call; feedNotice is carried over as forceNotiOffOption.
        Member myInfo = RealmHelper.getInstance().getMyInfo(realm);

        PostGroupRequest request = new PostGroupRequest();
        request.groupId = mGroupInfo.groupId;
        request.name = mGroupInfo.name;
        request.description = mGroupInfo.description;
        request.profile_pic = profile_pic;
        request.forceNotiOffOption = mGroupInfo.feedNotice;
        request.anonymous = mGroupInfo.anonymous;
        request.hashes = mGroupInfo.hashes;
        request.userInvite = mGroupInfo.userInvite;
        request.isPublic = mGroupInfo.isPublic;

        ModifyGroupEvent.getInstance().buildGroup(myInfo, request);
    }
}
