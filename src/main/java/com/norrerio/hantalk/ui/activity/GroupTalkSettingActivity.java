/*
 * Screen for editing a group chat's name and picture. It reads the chat id and a create-group flag
 * from the intent or saved state, then hands the id to a presenter whose View callbacks (loadData,
 * drawIcon, drawTalkIcon, requestSetName, uploadImage, resetChatDefaultPicture) fill in and save
 * the screen. The chosen picture lives in two pieces of state: mIsChatDefaultImage and the content
 * description of mIvIcon, which holds a cropped image URI, TYPE_DEFAULT or an empty string. The
 * Done action, onCompleteClick, passes these plus the old and new names to the presenter. After a
 * picture request succeeds the description is emptied and onCompleteClick runs again, and on a
 * network failure the snackbar's retry button also reruns it.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ChatNameEvent;
import com.norrerio.hantalk.event.ModifyChatEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.SetChatNameRequest;
import com.norrerio.hantalk.network.bean.SetChatNameResponse;
import com.norrerio.hantalk.network.bean.SetChatPictureResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.realm.bean.Writer;
import com.norrerio.hantalk.task.SingleMediaScanner;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.GroupTalkSettingPresenter;
import com.norrerio.hantalk.ui.widget.CountingEditText;
import com.norrerio.hantalk.ui.widget.TalkIcon;
import com.norrerio.hantalk.util.CameraUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.TextUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;
import com.yalantis.ucrop.UCrop;

import io.realm.RealmList;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupTalkSettingActivity extends BaseActivity implements GroupTalkSettingPresenter.View, TextWatcher {

    @BindView(R.id.a_group_talk_setting_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_group_talk_talkicon)
    TalkIcon mTalkIcon;

    @BindView(R.id.a_group_talk_iv_icon)
    ImageView mIvIcon;

    @BindView(R.id.a_group_talk_edittext)
    CountingEditText mEditText;

    @BindView(R.id.a_chat_name_rl_setting_talk_bg)
    RelativeLayout mRlSettingTalkBg;

    /**
     * Created from the base activity's retrofit in onCreate and used for every request here.
     */
    private ChatService mChatApi;

    /**
     * Id of the chat being edited, stored under the key chatId in both the intent and the saved
     * bundle.
     */
    String mChatId;

    /**
     * When true the background-setting row is hidden in loadData.
     */
    private boolean mIsCreateGroup;

    private GroupTalkSettingPresenter mPresenter;

    /**
     * Set only in onCreateOptionsMenu, so it can still be null when text changes arrive before the
     * menu exists.
     */
    private MenuItem mMenuComplete;

    /**
     * True only after drawTalkIcon has shown the members' icon, and cleared again when a crop
     * result arrives.
     */
    private boolean mIsChatDefaultImage;

    /**
     * The name loaded from Realm, handed to the presenter so it can compare it with the edited
     * name.
     */
    private String mOriginalName;

    private static final String TAG = "GroupTalkSettingActivity";

    /**
     * Marker stored in mIvIcon's content description meaning the members' composite icon was
     * chosen instead of a picture.
     */
    public static final String TYPE_DEFAULT = "default";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras have to be read before the presenter is given mChatId below.
        this.getExtras(savedInstanceState);

        setContentView(R.layout.a_group_talk_setting);
        mPresenter = new GroupTalkSettingPresenter(this);
        this.enableHomeUp();
        this.setTitle(R.string.talk_setting);
        dialog = DialogManager.buildProgressDialog(this, subscriptions);
        mChatApi = retrofit.create(ChatService.class);
        // Lets onTextChanged enable or disable the Done item as the name is edited.
        mEditText.setOnTextChangeListener(this);
        mPresenter.validate(mChatId);
        mIsChatDefaultImage = false;
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same keys onCreate already read from this bundle, then lets the base class
        // restore its view state.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The id and temp file are written only when present, and the flag is always written.
        if (mChatId != null) {
            outState.putString("chatId", mChatId);
        }
        outState.putBoolean("isCreateGroup", mIsCreateGroup);
        // The camera writes into this file, so keeping its path lets REQUEST_IMAGE_CAMERA find the
        // photo after the activity is recreated.
        if (mTempFile != null) {
            outState.putSerializable("tempFile", mTempFile);
        }
        super.onSaveInstanceState(outState);
    }

    private void getExtras(Bundle savedInstanceState) {
        // On first launch the values come from the intent, and on recreation from the bundle,
        // which is the only place mTempFile is restored from.
        if (savedInstanceState == null) {
            mChatId = getIntent().getStringExtra("chatId");
            mIsCreateGroup = getIntent().getBooleanExtra("isCreateGroup", false);
        } else {
            mChatId = savedInstanceState.getString("chatId");
            mIsCreateGroup = savedInstanceState.getBoolean("isCreateGroup", false);
            mTempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
        Logger.e(TAG, "mIsCreateGroup : " + mIsCreateGroup);
    }

    @Override
    public void loadData(String chatId) {
        // Reads the talk from this activity's Realm instance and fills in the icon and the name
        // field from it.
        Talk talk = RealmHelper.getInstance().getTalk(realm, chatId);


        mPresenter.drawIcon(talk);

        String name = talk.getName();

        mOriginalName = name;
        // The name is both hint and text, and the cursor is placed after its last character.
        mEditText.setHint(name);
        mEditText.setText(name);
        mEditText.setSelection(mEditText.length());

        com.norrerio.hantalk.util.Logger.e(TAG, "mIsCreateGroup : " + mIsCreateGroup);
        // While a group is being created the background row is hidden, otherwise it is shown.
        mRlSettingTalkBg.setVisibility(mIsCreateGroup == true ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.a_group_talk_setting_rl_icon)
    public void onIconClick() {
        // protectedFlag comes from the base activity; when it is set, the block dialog is shown
        // instead of the picture choices.
        if (protectedFlag) {
            showBlockOptionDialog();
        } else {
            CharSequence[] items = {getString(R.string.picture_from_gallery), getString(R.string.take_photo),
                    getString(R.string.default_picture)};

            // The which index follows the order of items: 0 gallery, 1 camera, 2 default picture.
            new AlertDialog.Builder(this).setItems(items, (dialog1, which) -> {
                switch (which) {
                    case 0:
                        //앨범에서 선택
                        Intent intent = new Intent(this, GalleryAlbumActivity.class);
                        intent.putExtra("multiSelectable", false);
                        intent.putExtra("galleryType", "image");
                        startActivityForResult(intent, AppConstants.REQUEST_GALLERY);
                        break;

                    case 1:
                        //사진 촬영
                        if (PermissionUtils.hasCameraPermission(this) && PermissionUtils.hasStoragePermission(this))
                            mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
                        break;

                    case 2:
                        //기본 사진
                          drawTalkIcon(RealmHelper.getInstance().getTalk(realm, mChatId).getMembers());
                        break;
                }
            }).show();
        }
    }

    @OnClick(R.id.a_chat_name_rl_setting_talk_bg)
    public void onClickSettingTalkBg() {
        Intent intent = new Intent(this, TalkBgSettingActivity.class);
        intent.putExtra("chatId", mChatId);
        intent.putExtra("isBgSettingTypeSingle", true);
        startActivity(intent);
        // This screen closes as soon as the background screen is launched.
        finishActivity();
    }

    private File mTempFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result is ignored, including a cancelled crop, so the previous icon stays.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case AppConstants.REQUEST_IMAGE_CAMERA:
                // The photo is scanned first; if no image can be read back through the returned
                // uri, the file is scanned again by path and the crop uses the uri from that
                // second scan. Both crop starts go through runOnUiThread because the scan
                // callbacks are not assumed to arrive on the main thread.
                new SingleMediaScanner(this, mTempFile, (path, uri) -> {
                    if (FileUtils.getImage(this, uri) == null) {
                        MediaScannerConnection.scanFile(this, new String[]{path}, null, (path1, uri1) -> {
                            runOnUiThread(() -> startCrop(uri1));
                        });
                    } else {
                        runOnUiThread(() -> {
                            FileUtils.buildPath(uri.toString());
                            startCrop(uri);
                        });
                    }
                });
                break;

            case AppConstants.REQUEST_GALLERY:
                // The gallery returns a list, and only its first entry is cropped because
                // multi-select was turned off.
                List<FileInfo> fileInfos =  (ArrayList<FileInfo>)data.getSerializableExtra("selectedImages");

                if (!Utils.isListEmpty(fileInfos)) {
                    FileInfo fileInfo = fileInfos.get(0);
                    startCrop(Uri.parse(FileUtils.buildPath(fileInfo.attachment)));
                } else {
                    this.showToast("\uc120\ud0dd\ud55c \ud30c\uc77c\uc744 \ubd88\ub7ec\uc62c \uc218 \uc5c6\uc74c");
                }
                break;

            // The cropped URI is stored as the content description so onCompleteClick can pass it
            // on as the image path.
            case UCrop.REQUEST_CROP: {
                mTalkIcon.setVisibility(View.GONE);
                mIvIcon.setVisibility(View.VISIBLE);
                // A picture replaces the members' icon, so Done uploads it instead of resetting
                mIsChatDefaultImage = false;
                Uri resultUri = UCrop.getOutput(data);
                mIvIcon.setContentDescription(resultUri.toString());
                GlideHelper.loadFromMediaStore(this, resultUri, mIvIcon);
                break;
            }
        }
    }

    /**
     * Method To Start Crop
     *
     * @param uri 크로핑 할 이미지 uri
     */
    @SuppressLint("DefaultLocale")
    private void startCrop(@NonNull Uri uri) {
        // The name is Blossom_ followed by the current time in milliseconds, so each crop gets its
        // own file in the cache directory.
        String destinationFileName = String.format("%s%d.jpg", "Blossom_", System.currentTimeMillis());

        UCrop.Options options = new UCrop.Options();

        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // The circular dim layer together with the 1:1 ratio gives a square crop with a round
        // preview.
        options.setCircleDimmedLayer(true);

        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }

    /**
     * Shows the members' composite icon instead of a picture, marks the picture as default and
     * sets TYPE_DEFAULT as the description so Done asks for a reset.
     */
    @Override
    public void drawTalkIcon(RealmList<Writer> writers) {
        mTalkIcon.setVisibility(View.VISIBLE);
        mIvIcon.setVisibility(View.GONE);
        Member owner = RealmHelper.getInstance().getMyInfo(realm);
        // Passes the current user's sno, read from Realm, together with the writer list.
        mTalkIcon.setTalkInfo(writers, owner.getSno(), false);
        mIsChatDefaultImage = true;

        mIvIcon.setContentDescription(TYPE_DEFAULT);
    }

    /**
     * Shows a server picture through Glide with a square placeholder; mIsChatDefaultImage and the
     * description are left unchanged.
     */
    @Override
    public void drawIcon(String profile_pic) {
        mTalkIcon.setVisibility(View.GONE);
        mIvIcon.setVisibility(View.VISIBLE);
        GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(profile_pic),
                         R.drawable.chat_img_profile_square_default, mIvIcon);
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
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void finishActivity() {
        finish();
    }


    @Override
    public void requestSetName(SetChatNameRequest request) {
        // The local rename runs in a transaction that stays open until the server answers. It is
        // committed on success and cancelled on error or unsubscribe, which reverts the name.
        realm.beginTransaction();
        RealmHelper.getInstance().getTalk(realm, mChatId).setName(request.name);

        Subscription subscription = mChatApi
                .setName(mChatId, request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(this::cancelOpenTransaction)
                .subscribe(new RetrofitSubscriber<SetChatNameResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        realm.cancelTransaction();
                        if (android.text.TextUtils.isEmpty(code)) {
                            // An empty code is treated as a network failure, and Retry reruns the
                            // whole completion through onCompleteClick.
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> onCompleteClick());
                        } else {
                            showToast(message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(SetChatNameResponse data) {
                        realm.commitTransaction();
                        // On success the rename is committed and an event with the chat id is sent
                        // before this screen closes.
                        ChatNameEvent.getInstance().sendEvent(mChatId);
                        finish();
                        hideLoading();
                    }
                });

        subscriptions.add(subscription);

        if (MyApplication.isDebug) {
            Logger.d(TAG, "requestSetName: " + new Gson().toJson(request));
        }

    }

    /**
     * Asks the server to reset the chat picture to the default one and handles the result the same
     * way uploadImage does.
     */
    @Override
    public void resetChatDefaultPicture() {
        Subscription subscription = mChatApi.setChatDefaultPicture(mChatId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<SetChatPictureResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (android.text.TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail,
                                               R.string.retry, v -> onCompleteClick());
                        } else {
                            switch (code) {
                                // These two codes mean the chat is gone or the user is no longer a
                                // member. The local talk is deleted, a ModifyChatEvent is sent,
                                // every TalkDetailActivity is closed and this screen finishes, all
                                // inside one transaction. Any other code only hides the loading
                                // dialog.
                                case "NOT_FOUND_CHAT":
                                case "NOT_JOINED_USER_CHAT":
                                    realm.executeTransaction(r -> {
                                        RealmHelper.getInstance().getTalk(r, mChatId).deleteFromRealm();

                                        ModifyChatEvent
                                                .getInstance()
                                                .sendEvent(mChatId);

                                        ActivityManager
                                                .getInstance()
                                                .finishAllActivityOfTag(TalkDetailActivity.class.getSimpleName());

                                        finish();
                                    });
                                    break;
                            }
                        }

                        hideLoading();
                    }

                    @Override
                    public void onSuccess(SetChatPictureResponse data) {
                        // The new profile_pic from the response is written asynchronously, and the
                        // ChatNameEvent is sent only after that write succeeds.
                        realm.executeTransactionAsync(r -> {
                            RealmHelper.getInstance().getTalk(r, mChatId).setProfile_pic(data.data.profile_pic);
                        }, () -> ChatNameEvent.getInstance().sendEvent(mChatId));

                        // With the description emptied, the repeated onCompleteClick hands the
                        // presenter an empty image path, so this picture request is not repeated.
                        mIvIcon.setContentDescription("");
                        onCompleteClick();
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_complete, menu);
        // The Done item is taken to be the menu's first item.
        mMenuComplete = menu.getItem(0);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        int id = item.getItemId();

        if (R.id.menu_complete == id) {
            onCompleteClick();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }


    final void onCompleteClick() {
        // Holds a cropped image URI, TYPE_DEFAULT or an empty string, depending on the last
        // picture action.
        String grpImagePathType = mIvIcon.getContentDescription().toString();
        String newChatNmae = mEditText.getText().toString().trim();
        mPresenter.onClickComplete(mIsChatDefaultImage, grpImagePathType, mOriginalName, newChatNmae);
    }

    @Override
    public void uploadImage(String uriString) {
        // The path is normalised and then encoded before URI.create, which rejects characters such
        // as spaces, and the file is taken from the decoded path.
        uriString = FileUtils.buildPath(uriString);

        File file = org.apache.commons.io.FileUtils.getFile(URI.create(TextUtils.encode(uriString)).getPath());

        RequestBody requestFile =
                RequestBody.create(MediaType.parse(FileUtils.getMimeType(uriString)), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("profile_pic", file.getName(), requestFile);


        Subscription subscription = mChatApi
                .setChatPicture(mChatId, body)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<SetChatPictureResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (android.text.TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail,
                                               R.string.retry, v -> onCompleteClick());
                        } else {
                            switch (code) {
                                case "NOT_FOUND_CHAT":
                                case "NOT_JOINED_USER_CHAT":
                                    realm.executeTransaction(r -> {
                                        RealmHelper.getInstance().getTalk(r, mChatId).deleteFromRealm();

                                        ModifyChatEvent
                                                .getInstance()
                                                .sendEvent(mChatId);

                                        ActivityManager
                                                .getInstance()
                                                .finishAllActivityOfTag(TalkDetailActivity.class.getSimpleName());

                                        finish();
                                    });
                                    break;
                            }
                        }

                        hideLoading();
                    }

                    @Override
                    public void onSuccess(SetChatPictureResponse data) {
                        realm.executeTransactionAsync(r -> {
                            RealmHelper.getInstance().getTalk(r, mChatId).setProfile_pic(data.data.profile_pic);
                        }, () -> ChatNameEvent.getInstance().sendEvent(mChatId));

                        mIvIcon.setContentDescription("");
                        onCompleteClick();
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Required by TextWatcher; only onTextChanged does any work.
     */
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mMenuComplete != null) {
            // Done is enabled only for a name with visible characters, so typing "   " disables
            // it.
            mMenuComplete.setEnabled(s.toString().trim().length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_CAMERA:
                // A camera grant alone is not enough, because the camera still opens only once
                // storage permission is also held.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionUtils.hasStoragePermission(this))
                        mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
                } else {
                    showToast(getString(R.string.permission_camera));
                }
                break;

            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE:
                // The storage group needs two results, and both must be granted before the camera
                // opens.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
                } else {
                    showToast(getString(R.string.permission_group_storage));
                }
                break;

        }
    }
}
