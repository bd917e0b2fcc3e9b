/*
 * Shows the signed-in member's profile (picture, background, status, working time and message) and
 * lets the member replace or reset the picture and background. onCreate reads the local member
 * from Realm, asks the server for fresh profile data and subscribes to profile events that redraw
 * the screen. A change follows this path: a row click sets the setProfile mode and menu,
 * showChangePictureDialog offers gallery, camera or reset, and onActivityResult receives the
 * image. setImg then crops it (picture) or hands it to the presenter (background), and the upload
 * methods write the server reply into Realm and broadcast an event that triggers drawProfile.
 * Every network call runs on a new thread, delivers on the main thread and is bound to the
 * activity lifecycle.
 */
package com.norrerio.hantalk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.DeleteProfileBgEvent;
import com.norrerio.hantalk.event.ModifyProfileBgEvent;
import com.norrerio.hantalk.event.ModifyProfileEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.CreateTalkResponse;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.GetTalkResponse;
import com.norrerio.hantalk.network.bean.GetUserBgResponse;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.network.bean.ProfileBgInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.MyProfileBgInfo;
import com.norrerio.hantalk.task.SingleMediaScanner;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.ProfilePresenter;
import com.norrerio.hantalk.util.CameraUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProfileActivity extends BaseActivity implements ProfilePresenter.View {

    private static final String TAG = "ProfileActivity";

    /**
     * Suffix for the crop output file; makeCropImage adds a timestamp prefix to it.
     */
    final static private String PROFILE_IMAGE_NAME = "BlossomProfile.jpg";

    @BindView(R.id.a_profile_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_profile_iv_profile_bg)
    ImageView mIvProfileBg;

    @BindView(R.id.a_profile_iv_icon)
    CircleImageView mIvIcon;

    @BindView(R.id.a_profile_tv_status)
    TextView mTvStatus;

    @BindView(R.id.a_profile_tv_working_time)
    TextView mTvWorkingTime;

    /**
     * Current member record. The upload and reset callbacks change it inside Realm transactions
     * and then send it with the modify events.
     */
    Member mMyInfo;

    private UserService mUserApi;

    /**
     * Camera output file. It is saved in onSaveInstanceState, so it is still known when the camera
     * result arrives after the activity was recreated.
     */
    private File mTempFile;

    /**
     * Background list from the last getUserProfileBg reply, handed to the slide viewer.
     */
    ArrayList<ProfileBgInfo> profileBgList = new ArrayList<>();

    /**
     * Holds PROFILE or PROFILE_BG. It decides whether a chosen image is cropped and uploaded as
     * the picture, or validated and uploaded as the background.
     */
    private String setProfile;

    private String PROFILE = "profile";
    private String PROFILE_BG = "profileBg";

    /**
     * Items of the last menu shown. The retry snackbars in the upload and reset callbacks reopen
     * the dialog with this same array.
     */
    CharSequence[] pictureMenuItems;

    private ProfilePresenter mPresenter;

    /**
     * Configured once in initCropSetting and reused for every crop.
     */
    private final UCrop.Options mCropOptions = new UCrop.Options();

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void hideLoading() {
        // dialog is the progress dialog built in onCreate.
        dialog.hide();
    }

    private void initCropSetting() {
        mCropOptions.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        mCropOptions.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Shows a circular overlay over the crop area, matching the round icon the result is shown
        // in.
        mCropOptions.setCircleDimmedLayer(true);
    }

    @Override
    public void makeCropImage(Uri uri) {
        // The timestamp makes each crop target unique in the cache dir, for example
        // "1500000000000_BlossomProfile.jpg". withAspectRatio(1, 1) then forces a square crop.
        String destinationFileName = String.format("%d_%s", System.currentTimeMillis(), PROFILE_IMAGE_NAME);
        // The crop screen reports back through onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .withAspectRatio(1, 1)
                .withOptions(mCropOptions)
                .start(this);
    }

    @Override
    public void resetProfileImage(Context context) {

        // Asks the server to reset the picture. The reply carries the new picture name, which is
        // stored and shown.
        mUserApi.resetUserProfile().compose(this.<GetUserResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetUserResponse>() {
                    @Override
                    public void onError(String responseCode, String message) {
                        // An empty response code means no server reply was received, so a snackbar
                        // offers a retry that reopens the picture menu. Otherwise the server's
                        // message is shown as a toast.
                        if (TextUtils.isEmpty(responseCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> showChangePictureDialog(pictureMenuItems));
                        } else {
                            showToast(message);
                        }

                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetUserResponse response) {
                        // The new picture name is written in a transaction before the event is
                        // sent, so subscribers read the updated member. The icon is also reloaded
                        // here, with the default placeholder.
                        realm.executeTransaction(realm -> {
                            mMyInfo.setProfile_pic(response.data.getProfile_pic());
                        });
                        ModifyProfileEvent.getInstance().sendEvent(mMyInfo);
                        GlideHelper.load(context, RetrofitHelper.getInstance().buildImageUrl(response.data.getProfile_pic()), R.drawable.chat_img_profile_default, mIvIcon);
                        hideLoading();
                    }
                });
    }

    @Override
    public void resetProfileImageBg(Context context, String Name) {

        mUserApi.resetUserProfileBg(Name).compose(this.<GetUserBgResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetUserBgResponse>() {
                    @Override
                    public void onError(String responseCode, String message) {
                        if (TextUtils.isEmpty(responseCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> showChangePictureDialog(pictureMenuItems));
                        } else {
                            showToast(message);
                        }

                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetUserBgResponse response) {
                        realm.executeTransaction(realm -> {
                            // Gson turns the reply bean back into JSON, so Realm can create the
                            // background object or update the existing one.
                            MyProfileBgInfo profileBgInfo = realm.createOrUpdateObjectFromJson(MyProfileBgInfo.class, new Gson().toJson(response.data.mainProfileBg));
                            // An empty name makes onClickProfileBgSetting treat the background as
                            // having no custom image and leave out the reset item.
                            profileBgInfo.setName("");
                            mMyInfo.setMainProfileBg(profileBgInfo);
                        });
                        // The subscriber in setEvents shows the changed-background toast and
                        // redraws.
                        ModifyProfileBgEvent.getInstance().sendEvent(mMyInfo);
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK, such as a cancelled crop, gallery or camera screen, is
        // ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    // The crop result is uploaded as the picture or as the background, according
                    // to the mode stored when the menu was opened.
                    if (setProfile.equals(PROFILE)) {
                        mPresenter.validateUploadProfile(this, resultUri);
                    } else {
                        mPresenter.validateUploadProfileBg(this, resultUri);
                    }
                    break;
                case AppConstants.REQUEST_GALLERY:
                    // The gallery is opened with multiSelectable false, so only the first FileInfo
                    // is used. An empty or missing list shows an error toast.
                    List<FileInfo> selectedImages = (ArrayList) data.getSerializableExtra("selectedImages");

                    if (!Utils.isListEmpty(selectedImages)) {
                        setImg(Uri.parse(FileUtils.buildPath(selectedImages.get(0).attachment)));
                    } else {
                        showToast(getString(R.string.message_not_read_file));
                    }
                    break;
                case AppConstants.REQUEST_IMAGE_CAMERA:

                    // Looks up the photo just taken. If the media store returns no image for the
                    // scanned uri, the file is scanned again with MediaScannerConnection and the
                    // uri from that scan is used; otherwise the temp file itself is passed on.
                    // Both branches move to the UI thread before touching views.
                    new SingleMediaScanner(this, mTempFile, (path, uri) -> {

                        // 미디어 스토어에서 지정 경로로 반환되는 이미지 URI 가 없는 경우 Media Store 유틸을 통해 스캔
                        if (FileUtils.getImage(this, uri) == null) {
                            MediaScannerConnection.scanFile(this,
                                    new String[]{path},
                                    null,
                                    (scanPath, uri1) -> runOnUiThread(() -> {
                                        String attachment = FileUtils.buildPath(uri1.toString());
                                        // The icon's content description is set to the attachment
                                        // path built from the scanned uri.
                                        mIvIcon.setContentDescription(attachment);
                                        setImg(uri1);
                                    }));
                        } else {
                            runOnUiThread(() -> {
                                setImg(Uri.fromFile(mTempFile));
                            });
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode and temp file are restored before anything reads them, because a crop, gallery
        // or camera result can arrive after recreation.
        if (savedInstanceState != null) {
            mTempFile = (File) savedInstanceState.getSerializable("tempFile");
            setProfile = savedInstanceState.getString("setProfile");
        }

        setContentView(R.layout.a_profile);

        mPresenter = new ProfilePresenter(this);

        // retrofit and realm come from the base class and are used by every request and
        // transaction here.
        mUserApi = retrofit.create(UserService.class);

        // The local record supplies the sno for the server request below and the data the menu
        // handlers check. The screen is first drawn only when a reply or an event arrives.
        mMyInfo = RealmHelper.getInstance().getMyInfo(realm);
        dialog = DialogManager.buildProgressDialog(this);

        enableHomeUp();
        setTitle(R.string.my_profile);

        initCropSetting();
        // Despite its name, this fetches the whole user profile and draws it.
        requestProfileBg(mMyInfo.getSno());
        // Subscribes to the profile events; they end with the activity lifecycle.
        setEvents();
        // The message row is not handled by the binder, so its listener is set here and opens
        // ProfileMessageActivity.
        findViewById(R.id.a_profile_rl_message_button).setOnClickListener(v -> startActivity(new Intent(this, ProfileMessageActivity.class)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored only when set. On restore, getSerializable returns null for the missing key.
        if (mTempFile != null) {
            outState.putSerializable("tempFile", mTempFile);
        }
        // The mode is saved as is, including when no menu has been opened yet.
        outState.putString("setProfile", setProfile);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_CAMERA:
                // The camera opens only when storage permission is also held; with camera granted
                // but storage missing, this branch starts nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionUtils.hasStoragePermission(this)) {
                        mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
                    }
                } else {
                    showToast(getString(R.string.permission_camera));
                }
                break;
            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE:
                // Both of the first two results must be granted. A result array with fewer than
                // two entries counts as denied.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
                } else {
                    showToast(getString(R.string.permission_group_storage));
                }
                break;
        }
    }

    public void goPhotoSlideViewActivity() {
        Intent intent = new Intent(this, PhotoSlideViewActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP is added, and the viewer starts at position 0 with the list size
        // as the total count.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("viewerType", "profileBg");
        intent.putExtra("profileBgImages", profileBgList);
        intent.putExtra("talkImagePosition", 0);
        intent.putExtra("talImagesTotalCount", profileBgList.size());
        intent.putExtra("sno", mMyInfo.getSno());
        startActivity(intent);
    }

    /**
     * Shows loading and fetches the member's background list. The slide viewer opens only when the
     * server returns a non-empty list.
     */
    public void getUserProfileBg() {
        showLoading();
        mUserApi.getUserProfileBg(mMyInfo.getSno()).compose(this.<GetUserBgResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetUserBgResponse>() {
                    @Override
                    public void onError(String responseCode, String message) {
                        if (TextUtils.isEmpty(responseCode)) {
                            // The retry calls this method again, which shows loading once more.
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_server_fail, R.string.retry, view -> getUserProfileBg());
                        } else {
                            showToast(message);
                        }

                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetUserBgResponse response) {
                        // A null list keeps the previous profileBgList. An empty list opens
                        // nothing and only hides the loading dialog.
                        if (response.data.profileBgList != null) {
                            profileBgList = response.data.profileBgList;
                            if (profileBgList.size() > 0) {
                                goPhotoSlideViewActivity();
                            }
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * Fetches the member by sno, stores the reply through RealmHelper and draws it.
     */
    public void requestProfileBg(final String sno) {
        mUserApi.getUserProfile(sno).compose(this.<GetUserResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetUserResponse>() {
                    @Override
                    public void onError(String responseCode, String message) {
                        if (TextUtils.isEmpty(responseCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> requestProfileBg(sno));
                        } else {
                            switch (responseCode) {
                                // This code closes the screen, and its message is still shown as a
                                // toast afterwards. Other codes only show the toast.
                                case "FIND_USER_INFO_FAILURE":
                                    finishActivity();
                                    break;
                            }
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(GetUserResponse response) {
                        // Stored, so the picture and background transactions below change the kept copy
                        mMyInfo = RealmHelper.getInstance().updateMember(realm, response.data);
                        drawProfile(mMyInfo);
                    }
                });
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void setImg(Uri imageUri) {

        // A picture goes through the square crop first and is uploaded after REQUEST_CROP returns.
        // A background skips cropping and goes straight to validation.
        if (setProfile.equals(PROFILE)) {
            makeCropImage(imageUri);
        } else {
            mPresenter.validateUploadProfileBg(this, imageUri);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * The item index decides the action: 0 opens the gallery, 1 the camera and 2 the reset. Item 2
     * exists only when the caller built a three-item menu.
     */
    final void showChangePictureDialog(CharSequence[] pictureMenuItems) {

        new AlertDialog.Builder(ProfileActivity.this).setItems(pictureMenuItems, (dialog, which) -> {
            switch (which) {
                case 0:
                    Intent intent = new Intent(this, GalleryAlbumActivity.class);
                    intent.putExtra("multiSelectable", false);
                    intent.putExtra("galleryType", "image");
                    startActivityForResult(intent, AppConstants.REQUEST_GALLERY);
                    break;
                case 1:
                    // When protectedFlag is set, the camera item shows the block dialog instead
                    // and nothing else runs.
                    if (protectedFlag) {
                        showBlockOptionDialog();
                        return;
                    }
                    // The camera opens here only when both checks pass. The returned file is kept
                    // for the REQUEST_IMAGE_CAMERA result.
                    if (PermissionUtils.hasCameraPermission(this) && PermissionUtils.hasStoragePermission(this)) {
                        mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
                    }
                    break;
                case 2:

                    if (setProfile.equals(PROFILE)) {
                        resetProfileImage(this);
                    } else {
                        String name = mMyInfo.getMainProfileBg().getName();
                        try {
                            // The name is URL-encoded before it goes to resetUserProfileBg. UTF-8
                            // is always supported in Java, so the catch keeps the raw name only in
                            // theory.
                            name = URLEncoder.encode(name, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        resetProfileImageBg(this, name);
                    }

                    break;
            }
        }).show();
    }

    @Override
    public void uploadProfileImage(final Context context, final Uri resultUri) {

        showLoading();
        String resultUriString = resultUri.toString();
        // The uri string is encoded with the app's TextUtils, parsed as a java.net.URI, and its
        // path becomes the File to send.
        File file = org.apache.commons.io.FileUtils.getFile(URI.create(com.norrerio.hantalk.util.TextUtils.encode(resultUriString)).getPath());
        // An empty MIME type falls back to "image/jpeg".
        String mimeType = FileUtils.getMimeType(resultUriString);

        RequestBody requestBody = RequestBody.create(MediaType.parse(TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType), file);
        // The file is sent as multipart field "profile_pic" under its own file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("profile_pic", file.getName(), requestBody);

        mUserApi.setUserProfile(part).compose(this.<GetUserResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetUserResponse>() {
                    @Override
                    public void onError(String responseCode, String message) {
                        if (TextUtils.isEmpty(responseCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> showChangePictureDialog(pictureMenuItems));
                        } else {
                            showToast(message);
                        }

                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetUserResponse response) {
                        realm.executeTransaction(realm -> {
                            mMyInfo.setProfile_pic(response.data.getProfile_pic());
                        });
                        ModifyProfileEvent.getInstance().sendEvent(mMyInfo);
                        // The icon is loaded from the local cropped file rather than from the
                        // server URL, so the new picture shows without another download.
                        GlideHelper.loadFromMediaStore(context, resultUri, mIvIcon);
                        hideLoading();
                    }
                });
    }

    @Override
    public void uploadProfileBg(Context context, Uri resultUri) {

        showLoading();

        String resultUriString = resultUri.toString();
        File file = org.apache.commons.io.FileUtils.getFile(URI.create(com.norrerio.hantalk.util.TextUtils.encode(resultUriString)).getPath());
        String mimeType = FileUtils.getMimeType(resultUriString);

        RequestBody requestBody = RequestBody.create(MediaType.parse(TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType), file);
        // The same upload as the picture, except it uses field "profile_bg" and the background
        // endpoint.
        MultipartBody.Part part = MultipartBody.Part.createFormData("profile_bg", file.getName(), requestBody);

        mUserApi.setUserProfileBg(part).compose(this.<GetUserBgResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetUserBgResponse>() {
                    @Override
                    public void onError(String responseCode, String message) {
                        if (TextUtils.isEmpty(responseCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> showChangePictureDialog(pictureMenuItems));
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetUserBgResponse response) {
                        realm.executeTransaction(realm -> {
                            MyProfileBgInfo profileBgInfo = realm.createOrUpdateObjectFromJson(MyProfileBgInfo.class, new Gson().toJson(response.data.mainProfileBg));
                            // Unlike the reset path, the name from the server is kept, so the
                            // background menu offers the reset item again.
                            mMyInfo.setMainProfileBg(profileBgInfo);
                        });
                        ModifyProfileBgEvent.getInstance().sendEvent(mMyInfo);
                        hideLoading();
                    }
                });
    }

    /**
     * The icon is always loaded, with the member default placeholder. The background loads only
     * when a main background with a non-null name exists, using the name plus ".thumb", for
     * example "bg1.jpg" becomes "bg1.jpg.thumb".
     */
    final void drawProfile(Member user) {
        GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(user.getProfile_pic()), R.drawable.member_img_profile_default, mIvIcon);

        if (user.getMainProfileBg() != null && user.getMainProfileBg().getName() != null) {
            GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(String.format("%s%s", user.getMainProfileBg().getName(), ".thumb")), R.drawable.profile_bg_shadow, mIvProfileBg);
        }
        mTvStatus.setText(user.getState().getName());
        mTvWorkingTime.setText(user.getWorkDate());
        ((TextView) findViewById(R.id.a_profile_tv_message)).setText(user.getProfile_msg());
    }

    private void setEvents() {

        // Null members are filtered out, and errors are only printed, so one bad event does not
        // end the subscription.
        ModifyProfileEvent.getInstance().getObservable().compose(bindToLifecycle()).filter(member -> member != null)
                .subscribe(member -> {
                    if (MyApplication.isDebug) Logger.d(TAG, "ModifyProfileEvent: " + member.toString());
                    drawProfile(member);
                }, throwable -> throwable.printStackTrace());

        ModifyProfileBgEvent.getInstance().getObservable().compose(bindToLifecycle()).filter(member -> member != null)
                .subscribe(member -> {
                    if (MyApplication.isDebug) Logger.d(TAG, "ModifyProfileBgEvent: " + member.toString());
                    // This toast appears for every background event, including those sent after a
                    // reset.
                    showToast(getString(R.string.changed_profile_bg));
                    drawProfile(member);
                }, throwable -> throwable.printStackTrace());

        DeleteProfileBgEvent.getInstance().getObservable().compose(bindToLifecycle()).filter(member -> member != null)
                .subscribe(member -> {
                    drawProfile(member);
                }, throwable -> throwable.printStackTrace());
    }

    @OnClick(R.id.a_profile_chat_with_me)
    public void onClickChatWithMe() {
        // Creates a talk whose only member is the signed-in member. flatMap then fetches that chat
        // by its new id.
        final CreateTalkRequest body = new CreateTalkRequest();
        body.members = new ArrayList<>();
        body.members.add(mMyInfo.getSno());

        final ChatService chatService = retrofit.create(ChatService.class);
        chatService.createTalk(body).compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<CreateTalkResponse, Observable<? extends GetTalkResponse>>() {
                    @Override
                    public Observable<? extends GetTalkResponse> call(CreateTalkResponse
                                                                              createTalkResponse) {
                        // Chaining the second call means a failure in either request reaches the
                        // same onError.
                        return chatService.getChat(createTalkResponse.data.chatId).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new RetrofitSubscriber<GetTalkResponse>() {

                    @Override
                    public void onError(String responseCode, String message) {
                        if (TextUtils.isEmpty(responseCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> onClickChatWithMe());
                        } else {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(GetTalkResponse response) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The chat is stored before TalkDetailActivity starts with its
                                // chatId, and this activity then finishes.
                                realm.copyToRealmOrUpdate(response.data);

                                Intent intent = new Intent(ProfileActivity.this, TalkDetailActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("chatId", response.data.getChatId());
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                });
    }

    @OnClick({R.id.a_profile_rl_icon, R.id.a_profile_rl_status_button, R.id.a_profile_rl_working_time_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.a_profile_rl_icon:

                setProfile = PROFILE;

                // The reset item is offered only when a picture is set.
                if (TextUtils.isEmpty(mMyInfo.getProfile_pic())) {
                    pictureMenuItems = new CharSequence[]{getString(R.string.picture_from_gallery), getString(R.string.take_photo)};
                } else {
                    pictureMenuItems = new CharSequence[]{getString(R.string.picture_from_gallery), getString(R.string.take_photo), getString(R.string.default_picture)};
                }
                showChangePictureDialog(pictureMenuItems);
                break;
            case R.id.a_profile_rl_status_button:
                // Members whose company code equals "IC0" get a toast instead of the status
                // screen; the working-time branch below applies the same check.
                if(mMyInfo.getCompanyCode().equals("IC0")) {
                    ToastUtils.show(getString(R.string.message_unable_modify_working_status));
                } else {
                    startActivity(new Intent(this, StateActivity.class));
                }
                break;
            case R.id.a_profile_rl_working_time_button:
                if(mMyInfo.getCompanyCode().equals("IC0")) {
                    ToastUtils.show(getString(R.string.message_unable_modify_working_hours));
                } else {
                    startActivity(new Intent(this, WorkingTimeActivity.class));
                }
                break;
        }
    }

    @OnClick(R.id.a_profile_btn_profile_bg_setting)
    public void onClickProfileBgSetting() {

        setProfile = PROFILE_BG;

        // A missing main background or an empty name drops the reset item.
        if (mMyInfo.getMainProfileBg() == null || TextUtils.isEmpty(mMyInfo.getMainProfileBg().getName())) {
            pictureMenuItems = new CharSequence[]{getString(R.string.picture_from_gallery), getString(R.string.take_photo)};
        } else {
            pictureMenuItems = new CharSequence[]{getString(R.string.picture_from_gallery), getString(R.string.take_photo), getString(R.string.default_picture)};
        }
        showChangePictureDialog(pictureMenuItems);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Opens the full picture in PhotoViewActivity, using the built image URL. Nothing happens
     * while mMyInfo is null.
     */
    public void onClickProfileImage() {
        if (mMyInfo != null) {
            Intent intent = new Intent(this, PhotoViewActivity.class);
            intent.putExtra("url", RetrofitHelper.getInstance().buildImageUrl(mMyInfo.getProfile_pic()));
            startActivity(intent);
        }
    }

    /**
     * A tap on the background fetches the list and opens the slide viewer when the list is not
     * empty.
     */
    @OnClick(R.id.a_profile_iv_profile_bg)
    public void onClickProfileBgList(){
        getUserProfileBg();
    }

}
