/*
 * Shows one member's profile card and lets the viewer act on it: start a talk, call, send SMS,
 * mail, save to contacts, toggle a favourite, browse background pictures, or, on their own
 * profile, change the background. onCreate reads the member's sno and optional writer info from
 * the intent or saved state, then hands them to ProfileDetailPresenter. The view methods
 * implemented here, such as drawProfileWithWriter, setMyProfile and setMemberProfile, lay out the
 * screen for the presenter's outcomes. requestProfile fetches the full profile, writes it to Realm
 * and redraws through drawProfileWithMember, which also sets mMember for the click handlers. Every
 * network call is an RxJava chain that runs on a new thread, delivers on the main thread and is
 * bound to the activity lifecycle. Picture results from gallery, camera or crop return through
 * onActivityResult and go through presenter validation before uploading.
 */
package com.norrerio.hantalk.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.DeleteProfileBgEvent;
import com.norrerio.hantalk.event.ModifyProfileBgEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.ServerConstants;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.CreateTalkResponse;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.MemberInfo;
import com.norrerio.hantalk.network.bean.ProfileBgInfo;
import com.norrerio.hantalk.network.bean.GetUserBgResponse;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.SetSnoListRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.task.SingleMediaScanner;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.ProfileDetailPresenter;
import com.norrerio.hantalk.util.CameraUtils;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.ViewUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The OnLikeListener callbacks are left empty here; favourite requests are sent from the click
 * listener that drawProfileWithMember sets on the button.
 */
public class ProfileDetailActivity extends BaseActivity implements
        ProfileDetailPresenter.View, OnLikeListener {


    /**
     * Used both as the log tag and as the value getActivityName returns.
     */
    private static final String TAG = "ProfileDetailActivity";


    public static final String SSG_EMAIL_DOMAIN = "@company.example";

    public static final String TYPE_CONTACTS = "contacts";
    /**
     * TYPE_PHONE, TYPE_SMS and TYPE_OFFICE are passed to requestUserPhone as the access type that
     * UserPhoneSubscriber receives with the phone lookup.
     */
    public static final String TYPE_PHONE = "phone";
    public static final String TYPE_SMS = "sms";
    public static final String TYPE_OFFICE = "office";

    private static final String TYPE_TEAM_AUTH = "1";
    private static final String TYPE_ALL_AUTH = "2";


    private static final String PROFILE_IMAGE_NAME = "BlossomProfile.jpg";

    @BindView(R.id.a_profile_detail_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_profile_detail_appbarlayout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.a_profile_detail_cardview)
    CardView mCardView;

    /**
     * Read from the dimension profile_avatar_top_margin; the app bar offset listener moves the
     * avatar down by this many pixels when the bar is fully collapsed.
     */
    @BindDimen(R.dimen.profile_avatar_top_margin)
    float mAvatarBottomMargin;

    @BindView(R.id.a_profile_detail_tv_name)
    TextView mTvName;

    @BindView(R.id.a_profile_detail_tv_sno)
    TextView mTvSno;

    @BindView(R.id.a_profile_detail_tv_company)
    TextView mTvCompany;

    @BindView(R.id.a_profile_detail_tv_working_time)
    TextView mTvWorkingTime;

    @BindView(R.id.a_profile_detail_tv_status)
    TextView mTvStatus;

    @BindView(R.id.a_profile_detail_tv_pc_state)
    TextView mTvPcState;

    @BindView(R.id.a_profile_detail_tv_belong)
    TextView mTvBelong;

    @BindView(R.id.a_profile_detail_tv_phone)
    TextView mTvPhone;

    @BindView(R.id.a_profile_detail_tv_cellphone)
    TextView mTvCellPhone;

    @BindView(R.id.a_profile_detail_tv_mail)
    TextView mTvMail;

    @BindView(R.id.a_profile_detail_iv_profile)
    CircleImageView mIvProfile;

    @BindView(R.id.a_profile_detail_btn_profile_bg)
    ImageView mIvProfileBg;

    @BindView(R.id.a_profile_detail_btn_profile_bg_setting)
    ImageView mIvProfileBgBtn;

    @BindView(R.id.a_profile_detail_btn_favorite)
    LikeButton mBtnFavorite;

    /**
     * Visible only when another member's profile is shown. The talk button is in both lists, so
     * the order in which the two setters hide one list and then show the other decides that it
     * stays visible.
     */
    @BindViews({R.id.a_profile_detail_ll_talk_button,
            R.id.a_profile_detail_ll_sms_button,
            R.id.a_profile_detail_ll_call_button})
    List<LinearLayout> mLlMemberButtons;

    /**
     * Visible only on the viewer's own profile, or kept as invisible space for a cooperator
     * account; see setMyProfile.
     */
    @BindViews({R.id.a_profile_detail_ll_talk_button,
            R.id.a_profile_detail_view,
            R.id.a_profile_detail_ll_profile_setting_button})
    List<LinearLayout> mLlMyButtons;

    @BindView(R.id.a_profile_detail_ll_personnel_search_button)
    LinearLayout llPersonalSearchLayout;

    @BindView(R.id.a_profile_detail_ll_save_contacts_button)
    LinearLayout llSaveContactsLayout;

    @BindView(R.id.chat)
    TextView mTvTalk;

    /**
     * Items of the call type dialog; onCallTypeSelected maps index 0 to TYPE_PHONE and index 1 to
     * TYPE_OFFICE, so the array order must match.
     */
    @BindArray(R.array.profile_detail_calls)
    String[] mCallType;

    /**
     * Replaced by the list from getUserProfileBg and handed whole to PhotoSlideViewActivity.
     */
    ArrayList<ProfileBgInfo> mProfileBgList = new ArrayList<>();

    /**
     * Summary info passed by the caller. It can be null, is saved across recreation, and the
     * presenter uses it when validating the profile.
     */
    private MemberInfo mWriter;
    /**
     * Set by drawProfileWithMember and null until then; most click handlers read it directly, so
     * they rely on the profile having been drawn.
     */
    Member mMember;

    /**
     * Sno of the member whose profile is shown. It comes from the "sno" extra or the saved state,
     * and it is the key for the profile, phone and slide view requests.
     */
    private String mSno;
    private UserService mUserApi;

    /**
     * File the camera writes to. It is kept in the saved state so the REQUEST_IMAGE_CAMERA result
     * can still find it after the activity is recreated.
     */
    private File mTempFile;

    ProfileDetailPresenter mPresenter;

    /**
     * The drag state below is shared between ACTION_DOWN, ACTION_MOVE and ACTION_UP in
     * onTouchRoot.
     */
    private int baseLayoutPosition = 0;
    private int defaultViewHeight;
    private int previousFingerPosition = 0;
    /**
     * Set once a close animation starts; after that onTouchRoot ignores moves and releases, so the
     * card is not snapped back while it leaves.
     */
    private boolean isClosing = false;
    private boolean isScrollingDown = false;
    private boolean isScrollingUp = false;

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    private void call(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Fills every field from a stored Member and remembers it in mMember. The background loads the
     * thumbnail by adding ".thumb" to the main background name, so a name "bg01" is requested as
     * "bg01.thumb". Status colours come without a leading '#', so a value "3366FF" is parsed as
     * "#3366FF".
     */
    final void drawProfileWithMember(Member member) {
        mMember = member;
        // 본인 여부 검사
        mPresenter.validateMyProfile(RealmHelper.getInstance().getMyInfo(realm).getSno(), member.getSno());

        // 아바타 표시
        String url = RetrofitHelper.getInstance().buildImageUrl(member.getProfile_pic());
        GlideHelper.load(this, url, R.drawable.member_img_profile_default, mIvProfile);

        // 배경 프로필 표시
        if (member.getMainProfileBg() != null && member.getMainProfileBg().getName() != null) {
            GlideHelper.load(this,
                    RetrofitHelper.getInstance().buildImageUrl(String.format("%s%s", member.getMainProfileBg().getName(), ".thumb")),
                    R.drawable.profile_bg_shadow,
                    mIvProfileBg);
        }

        // 이름, 직급 표시
        ViewUtils.setNamePatternText(mTvName, member.getName(), member.getRank(), member.getNickname(), null);
        mBtnFavorite.setLiked(member.isFavorite());
        mTvSno.setText(member.getEmpNo());
        mTvCompany.setText(member.getCompany());

        mTvBelong.setText(member.getDepartment().getName());

        // 전화번호, 메일 표시
        mTvPhone.setText(member.getTelno());
        mTvCellPhone.setText(member.getMobile());
        mTvMail.setText(member.getEmail());

        // 상태 표시
        mTvStatus.setText(member.getState().getName());
        mTvStatus.setTextColor(Color.parseColor("#" + member.getState().getColor()));

        GradientDrawable background = ViewUtils.makeRectangleDrawable(
                DisplayUtils.dpToPx(2.0F), Color.TRANSPARENT,
                2, Color.parseColor("#" + member.getState().getColor()));

        // Any exception from reading or parsing the PC state colour, including a null PC state,
        // falls back to pc_no_setting_color.
        int color;
        try {
            color = Color.parseColor("#" + member.getPcState().getColor());
        } catch (Exception ex) {
            color = getResources().getColor(R.color.pc_no_setting_color);
        }

        GradientDrawable circleDrawable = ViewUtils.makeCircleDrawable(16, 16, color, 0, Color.TRANSPARENT);

        // setBackground exists from API 16; older devices take the deprecated
        // setBackgroundDrawable with the same drawables.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mTvStatus.setBackground(background);
            mTvPcState.setBackground(circleDrawable);
        } else {
            mTvStatus.setBackgroundDrawable(background);
            mTvPcState.setBackgroundDrawable(circleDrawable);
        }

        mTvWorkingTime.setText(member.getWorkDate());

        // set favorite user
        mBtnFavorite.setOnClickListener(v -> onFavoriteClick(member, v));

        // Hides the personnel search button and shows save to contacts.
        showPersonnelInfo();
    }

    /**
     * A first launch reads the intent extras. A recreation reads the saved bundle, which is the
     * only source of mTempFile. This runs from onCreate and again from onRestoreInstanceState.
     */
    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            mSno = intent.getStringExtra("sno");
            mWriter = (MemberInfo) intent.getSerializableExtra("writerInfo");
        } else {
            mSno = savedInstanceState.getString("sno");
            mWriter = (MemberInfo) savedInstanceState.getSerializable("writerInfo");
            mTempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
    }

    /**
     * The member's current favourite flag picks the request: true sends the delete, false sends
     * the set. The button changes only when the server answers ok.
     */
    final void onFavoriteClick(Member member, View v) {
        Map<String, String> data = new HashMap<>();
        if (member.isFavorite()) {
            requestDeleteFavoriteUser(member);
            data.put("Set Type", "Off");
        } else {
            requestSetFavoriteUser(member);
            data.put("Set Type", "On");
        }
    }

    /**
     * Stores the resolved file path as the background view's content description, then sends the
     * URI on to background validation through setImg.
     */
    final void onProfileBgPathResolved(Uri uri) {
        String path = FileUtils.buildPath(uri.toString());
        mIvProfileBg.setContentDescription(path);
        setImg(uri);
    }

    /**
     * The media scanner callback is not guaranteed to run on the main thread, so the work is
     * posted back to it before touching views.
     */
    final void onProfileBgUriReady(String s, Uri uri) {
        runOnUiThread(() -> onProfileBgPathResolved(uri));
    }

    final void onCameraFileReady() {
        setImg(Uri.fromFile(mTempFile));
    }

    /**
     * Runs after SingleMediaScanner has scanned the camera file. If FileUtils.getImage cannot read
     * the URI, the path is scanned again and the new URI continues in onProfileBgUriReady.
     * Otherwise the file in mTempFile is uploaded directly.
     */
    final void onMediaScanned(String path, Uri uri) {

        if (FileUtils.getImage(this, uri) == null) {
            MediaScannerConnection.scanFile(this, new String[]{path}, null, this::onProfileBgUriReady);
        } else {
            runOnUiThread(this::onCameraFileReady);
        }
    }

    /**
     * Used inside flatMap in onClickTalk. It loads the chat for the chatId returned by createTalk
     * and delivers it on the main thread.
     */
    static Observable createChatObservable(ChatService service, CreateTalkResponse response) {
        return service.getChat(response.data.chatId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Filter for the modify event stream; null members are dropped before onProfileBgModified can
     * dereference them.
     */
    static Boolean isModifiedMemberValid(Member member) {
        return member != null;
    }

    /**
     * Loads the full size main background rather than the thumbnail and always shows the changed
     * toast. The modify event, the reset result and the upload result all arrive here.
     */
    final void onProfileBgModified(Member member) {

        if (MyApplication.isDebug) Logger.d(TAG, "ModifyProfileBgEvent: " + member.toString());

        if (member.getMainProfileBg() != null && member.getMainProfileBg().getName() != null) {
            GlideHelper.load(this,
                    RetrofitHelper.getInstance().buildImageUrl(member.getMainProfileBg().getName()),
                    R.drawable.profile_bg_shadow,
                    mIvProfileBg);
        }

        ToastUtils.show(getString(R.string.changed_profile_bg));
    }

    /**
     * Filter for the delete event stream; same null check as the modify stream.
     */
    static Boolean isDeletedMemberValid(Member member) {
        return member != null;
    }

    /**
     * Redraws with whatever main background remains after the delete. With none left the view
     * keeps its current image, and no toast is shown.
     */
    final void onProfileBgDeleted(Member member) {

        if (member.getMainProfileBg() != null && member.getMainProfileBg().getName() != null) {
            GlideHelper.load(this,
                    RetrofitHelper.getInstance().buildImageUrl(member.getMainProfileBg().getName()),
                    R.drawable.profile_bg_shadow,
                    mIvProfileBg);
        }
    }

    /**
     * Indexes follow mCallType. Index 2 and any other index only close the dialog, which is
     * dismissed in every case.
     */
    final void onCallTypeSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                requestUserPhone(TYPE_PHONE);
                break;
            case 1:
                requestUserPhone(TYPE_OFFICE);
                break;
            case 2:
                break;
            default:
                break;
        }
        dialog.dismiss();
    }

    /**
     * The dialog and button index are ignored; confirming always dials the given number.
     */
    final void onStartCall(String phone, DialogInterface dialog, int which) {
        call(phone);
    }

    /**
     * Indexes follow showChangePictureDialog: 0 is the gallery, 1 the camera, and 2 the default
     * picture, which is offered only when a main background exists.
     */
    final void onPictureSourceSelected(DialogInterface dialog, int which) {
        switch (which) {

            case 0: {
                Intent intent = new Intent(this, GalleryAlbumActivity.class);
                intent.putExtra("multiSelectable", false);
                intent.putExtra("galleryType", "image");
                startActivityForResult(intent, AppConstants.REQUEST_GALLERY);
                break;
            }

            case 1:

                // When protectedFlag is set, the block option dialog replaces the camera and the
                // method returns.
                if (protectedFlag) {
                    showBlockOptionDialog();
                    return;
                }

                // The camera opens here only when both permissions are already held;
                // onRequestPermissionsResult has its own path that opens it after grants.
                if (PermissionUtils.hasCameraPermission(this)) {
                    if (PermissionUtils.hasStoragePermission(this)) {
                        mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
                    }
                }

                break;

            // Only reachable when the dialog listed the third item, which requires a main
            // background with a non-empty name, so getName is not null here.
            case 2:
                String profileBgName = mMember.getMainProfileBg().getName();

                // The name is URL-encoded before going to the reset request. UTF-8 is always
                // supported on the JVM, so the catch does not fire in practice, and the raw name
                // would be kept if it did.
                try {
                    profileBgName = URLEncoder.encode(profileBgName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                resetProfileImageBg(ProfileDetailActivity.this, profileBgName);
                break;
        }
    }

    /**
     * Looks up the phone of the shown member (mSno), not of the viewer; the access type travels
     * with the result to UserPhoneSubscriber.
     */
    final void requestUserPhone(final String accessType) {
        mUserApi.getUserPhone(mSno)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserPhoneSubscriber(this, accessType));
    }

    /**
     * Subscribes once, from onCreate, to the app-wide background modify and delete events.
     * bindToLifecycle ends the subscriptions with the activity, and errors are only printed.
     */
    private void setEvents() {

        ModifyProfileBgEvent.getInstance().getObservable()
                .compose(bindToLifecycle())
                .filter(ProfileDetailActivity::isModifiedMemberValid)
                .subscribe(this::onProfileBgModified, Throwable::printStackTrace);

        DeleteProfileBgEvent.getInstance().getObservable()
                .compose(bindToLifecycle())
                .filter(ProfileDetailActivity::isDeletedMemberValid)
                .subscribe(this::onProfileBgDeleted, Throwable::printStackTrace);
    }

    /**
     * Lists the call types; the choice goes through onCallTypeSelected.
     */
    private void showCallDialog() {
        new AlertDialog.Builder(this)
                .setItems(mCallType, (dialog, which) -> onCallTypeSelected(dialog, which))
                .show();
    }

    final void showChangePictureDialog() {

        CharSequence[] items;

        // The default picture option is added only when a main background with a non-empty name
        // exists, which is what keeps case 2 of onPictureSourceSelected from reading a missing
        // name.
        if (mMember.getMainProfileBg() == null || TextUtils.isEmpty(mMember.getMainProfileBg().getName())) {
            items = new CharSequence[]{
                    getString(R.string.picture_from_gallery),
                    getString(R.string.take_photo)
            };
        } else {
            items = new CharSequence[]{
                    getString(R.string.picture_from_gallery),
                    getString(R.string.take_photo),
                    getString(R.string.default_picture)
            };
        }

        new AlertDialog.Builder(this)
                .setItems(items, this::onPictureSourceSelected)
                .show();
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    /**
     * Slides the card to just below the screen: target y is the display height plus the card
     * height, so a 1920 px display and a 1200 px card give 3120. finishActivity is called when the
     * animation starts, so finishing begins while the card is still moving.
     */
    public void closeDownAndDismissDialog() {
        isClosing = true;

        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        mCardView.animate()
                .y(point.y + mCardView.getHeight())
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        finishActivity();
                    }
                })
                .start();
    }

    /**
     * Same as closeDownAndDismissDialog, but the card moves to minus its own height, fully above
     * the top edge.
     */
    public void closeUpAndDismissDialog() {
        isClosing = true;
        mCardView.animate()
                .y(-mCardView.getHeight())
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        finishActivity();
                    }
                })
                .start();
    }

    /**
     * Draws the quick fields from the summary passed in and clears the sno text. It then fetches
     * the full profile for mSno, whose result redraws everything through drawProfileWithMember.
     */
    @Override
    public void drawProfileWithWriter(MemberInfo info) {
        mPresenter.validateMyProfile(RealmHelper.getInstance().getMyInfo(realm).getSno(), info.sno);
        GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(info.profile_pic),
                R.drawable.group_img_default, mIvProfile);
        mTvName.setText(info.name);
        mTvSno.setText("");
        mTvCompany.setText(info.company);
        mTvBelong.setText(info.department);
        requestProfile(mSno);
    }

    /**
     * An empty or null address does nothing.
     */
    @OnClick(R.id.a_profile_detail_tv_mail)
    public void onClickMail() {
        if (!TextUtils.isEmpty(mMember.getEmail())) {
            sendEmail(mMember.getEmail());
        }
    }

    /**
     * Without call permission no dialog opens here. The REQUEST_PERMISSION_CALL_PHONE case in
     * onRequestPermissionsResult shows it later, whatever the grant result.
     */
    @OnClick(R.id.a_profile_detail_ll_call_button)
    public void onClickCall() {
        if (PermissionUtils.hasCallPhonePermission(this)) {
            showCallDialog();
        }
    }

    @OnClick(R.id.a_profile_detail_btn_close)
    public void onClickClose() {
        finishActivity();
    }

    /**
     * Opens the viewer's own group home, whose id is their sno plus "-myroom", so sno "1024" gives
     * "1024-myroom".
     */
    @OnClick(R.id.a_profile_detail_btn_go_my_group)
    public void onClickMyGroup() {
        Member myInfo = RealmHelper.getInstance().getMyInfo(realm);
        Intent intent = new Intent(ProfileDetailActivity.this, GroupActivity.class);
        intent.putExtra("groupId", myInfo.getSno() + "-myroom");
        intent.putExtra("groupName", myInfo.getName());
        intent.putExtra("isMyHome", true);
        startActivity(intent);
    }

    /**
     * Passes the shown member under the extra key "myInfo".
     */
    @OnClick(R.id.a_profile_detail_ll_personnel_search_button)
    public void onClickPersonnelSearch() {
        Intent intent = new Intent(ProfileDetailActivity.this, PersonnelInfoActivity.class);
        intent.putExtra("myInfo", mMember);
        startActivity(intent);
    }

    @OnClick(R.id.a_profile_detail_iv_profile)
    public void onClickProfileImage() {

        // Before the profile is drawn, tapping the avatar does nothing.
        if (mMember != null) {
            Intent intent = new Intent(ProfileDetailActivity.this, PhotoViewActivity.class);
            intent.putExtra("url", RetrofitHelper.getInstance().buildImageUrl(mMember.getProfile_pic()));

            // From Lollipop the avatar is a shared element, so the photo view animates from it
            // using its transition name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(intent,
                        ActivityOptionsCompat
                                .makeSceneTransitionAnimation(this, mIvProfile, mIvProfile.getTransitionName())
                                .toBundle());
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * The arguments are mobile, office number and email, in that order; saveContacts stores them
     * as the mobile phone, the work phone and the work email.
     */
    @OnClick(R.id.a_profile_detail_ll_save_contacts_button)
    public void onClickSaveContacts() {
        saveContacts(mMember.getMobile(), mMember.getTelno(), mMember.getEmail());
    }

    @OnClick(R.id.a_profile_detail_ll_sms_button)
    public void onClickSms() {
        requestUserPhone(TYPE_SMS);
    }

    @OnClick(R.id.a_profile_detail_ll_profile_setting_button)
    public void onClickProfileSetting() {
        Intent intent = new Intent(ProfileDetailActivity.this, ProfileActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent,
                    ActivityOptionsCompat
                            .makeSceneTransitionAnimation(this, mIvProfile, mIvProfile.getTransitionName())
                            .toBundle());
        } else {
            startActivity(intent);
        }
    }

    @OnClick(R.id.a_profile_detail_btn_profile_bg_setting)
    public void onClickProfileBgSetting() {
        showChangePictureDialog();
    }

    @OnClick(R.id.a_profile_detail_btn_profile_bg_list)
    public void onClickProfileBgList() {
        getUserProfileBg();
    }

    @OnClick(R.id.a_profile_detail_ll_talk_button)
    public void onClickTalk() {
        // The request lists only the shown member, which makes it a one-to-one talk, or a talk
        // with oneself on one's own profile.
        CreateTalkRequest talkRequest = new CreateTalkRequest();
        talkRequest.members = new ArrayList<>();
        talkRequest.members.add(mMember.getSno());

        ChatService service = retrofit.create(ChatService.class);
        // Creates or reuses the talk, then loads its chat; TalkSubscriber stores it and opens the
        // talk room.
        service.createTalk(talkRequest)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> ProfileDetailActivity.createChatObservable(service, response))
                .subscribe(new TalkSubscriber(this));
    }

    /**
     * Order matters here. The extras must be read before the presenter validates them, and
     * mUserApi must exist before validateProfile, because drawProfileWithWriter and the request
     * methods use it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        getExtras(savedInstanceState);

        setContentView(R.layout.a_profile_detail);

        mPresenter = new ProfileDetailPresenter(this);

        // The offset i runs from 0 when the bar is expanded to minus totalScrollRange when it is
        // collapsed. With a range of 400 and i of -100, the scale is 300/400 = 0.75 and the avatar
        // moves down by 0.25 of mAvatarBottomMargin. The scale never drops below 0.5.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            float initialY;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Zero means the avatar's starting y has not been captured yet; it is taken on the
                // first callback.
                if (initialY == 0) {
                    initialY = mIvProfile.getY();
                }

                final int totalScrollRange = mAppBarLayout.getTotalScrollRange();
                final int verticalOffset = totalScrollRange + i;

                float ratio = (float) verticalOffset / totalScrollRange;
                if (ratio <= 0.5) {
                    ratio = 0.5f;
                }

                mIvProfile.setScaleX(ratio);
                mIvProfile.setScaleY(ratio);

                final float y = i * -1;
                final float targetRatio = y / totalScrollRange;
                final float newY = initialY + (targetRatio * mAvatarBottomMargin);
                mIvProfile.setY(newY);
            }
        });

        // Progress dialog shared by showLoading and hideLoading.
        dialog = DialogManager.buildProgressDialog(this);

        mUserApi = retrofit.create(UserService.class);

        mPresenter.validateProfile(realm, mWriter, mSno);

        setEvents();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE:

                // The storage group request needs both of the first two results granted; the
                // length check keeps shorter arrays from being indexed.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);

                } else {
                    showToast(getString(R.string.permission_group_storage));
                }

                break;

            case PermissionUtils.REQUEST_PERMISSION_CAMERA:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // A camera grant alone is not enough; storage permission must also be held
                    // before the camera file is created.
                    if (PermissionUtils.hasStoragePermission(this)) {
                        mTempFile = CameraUtils.openCameraToFile(this, AppConstants.REQUEST_IMAGE_CAMERA);
                    }

                } else {
                    showToast(getString(R.string.permission_camera));
                }

                break;

            case PermissionUtils.REQUEST_PERMISSION_CALL_PHONE:
                showCallDialog();
                break;
        }
    }

    /**
     * Reads the same bundle again; the order relative to super does not change what getExtras
     * reads.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Only non-null values are written, so a missing key reads back as null in getExtras.
        if (mSno != null) {
            outState.putString("sno", mSno);
        }

        if (mWriter != null) {
            outState.putSerializable("writerInfo", mWriter);
        }

        if (mTempFile != null) {
            outState.putSerializable("tempFile", mTempFile);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Drags the card with the finger using raw screen y. Dragging down past half the card height,
     * for example 600 px on a 1200 px card, closes it downward. Dragging up past a quarter, 300
     * px, closes it upward once the card is back to full height. It always returns true, so the
     * root consumes every touch.
     */
    @OnTouch(R.id.a_profile_detail_root)
    public boolean onTouchRoot(View v, MotionEvent event) {

        Logger.d(TAG, "onTouchRoot: ");

        final int y = (int) event.getRawY();
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        int currentYPosition = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                defaultViewHeight = mCardView.getHeight();
                previousFingerPosition = y;
                baseLayoutPosition = (int) mCardView.getY();
                break;
            // On release the card snaps back to y 0 in 200 ms, and a downward drag also restores
            // the height saved at ACTION_DOWN.
            case MotionEvent.ACTION_UP:
                if (!isClosing) {
                    if (isScrollingUp) {
                        mCardView.animate().y(0).setDuration(200);
                        isScrollingUp = false;
                    }

                    if (isScrollingDown) {
                        mCardView.animate().y(0).setDuration(200);
                        mCardView.getLayoutParams().height = defaultViewHeight;
                        mCardView.requestLayout();
                        isScrollingDown = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isClosing) {
                    currentYPosition = (int) mCardView.getY();

                    // ... Scrolling Up
                    if (previousFingerPosition > y) {
                        if (!isScrollingUp) {
                            isScrollingUp = true;
                        }

                        // While the card is shorter than at touch down, the upward delta is
                        // negative, so subtracting it grows the height back first.
                        if (mCardView.getHeight() < defaultViewHeight) {
                            mCardView.getLayoutParams().height = mCardView.getHeight() - (y - previousFingerPosition);
                            mCardView.requestLayout();
                        } else {
                            if ((baseLayoutPosition - currentYPosition) > defaultViewHeight / 4) {
                                closeUpAndDismissDialog();
                            }
                        }

                        mCardView.setY(mCardView.getY() + (y - previousFingerPosition));

                    } else {
                        // ... Scrolling Down
                        if (!isScrollingDown) {
                            isScrollingDown = true;
                        }

                        if (Math.abs(baseLayoutPosition - currentYPosition) > defaultViewHeight / 2) {
                            closeDownAndDismissDialog();
                        }

                        mCardView.setY(mCardView.getY() + (y - previousFingerPosition));
                        // Shrinking the height by the same amount the top moved down keeps the
                        // card's bottom edge in place while dragging.
                        mCardView.getLayoutParams().height = mCardView.getHeight() - (y - previousFingerPosition);
                        mCardView.requestLayout();
                    }

                    previousFingerPosition = y;
                }
                break;
        }

        return true;
    }

    /**
     * Realm is updated only when the server answers ok, and the button shows the value Realm
     * returns rather than assuming false.
     */
    @Override
    public void requestDeleteFavoriteUser(Member member) {
        mUserApi.deleteFavoriteUser(member.getSno())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonBooleanResponse>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.exception(e);
                        onNetworkError(e);
                    }

                    @Override
                    public void onNext(CommonBooleanResponse profileResponse) {
                        if (profileResponse != null && profileResponse.data != null && profileResponse.data.ok) {
                            Member updated = RealmHelper.getInstance().updateFavorite(realm, member, false);
                            mBtnFavorite.setLiked(updated.isFavorite());
                        }
                    }
                });
    }

    @Override
    public void requestProfile(final String sno) {
        mUserApi.getUserProfile(sno)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetUserResponse>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.exception(e);
                        onNetworkError(e);
                    }

                    @Override
                    public void onNext(GetUserResponse profileResponse) {

                        if (profileResponse.data == null) {
                            showToast(getString(R.string.message_unknown_error_occur));
                            return;
                        }

                        profileResponse.data.setCompany(profileResponse.data.getCompanyString());
                        mTvCompany.setText(profileResponse.data.getCompany());

                        Member updated = RealmHelper.getInstance().updateMember(realm, profileResponse.data);

                        if (MyApplication.isDebug) Logger.d(TAG, "Changed member: " + updated.toString());

                        // 서버로부터 받은 응답으로 필드 갱신
                        drawProfileWithMember(updated);
                    }
                });
    }

    /**
     * The set request carries a single-element sno array; on ok, Realm and the button are updated
     * just as in the delete path.
     */
    @Override
    public void requestSetFavoriteUser(Member member) {
        SetSnoListRequest request = new SetSnoListRequest();
        request.sno = new String[]{member.getSno()};
        mUserApi.setFavoriteUser(request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonBooleanResponse>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.exception(e);
                        onNetworkError(e);
                    }

                    @Override
                    public void onNext(CommonBooleanResponse profileResponse) {
                        if (profileResponse != null && profileResponse.data != null && profileResponse.data.ok) {
                            Member updated = RealmHelper.getInstance().updateFavorite(realm, member, true);
                            mBtnFavorite.setLiked(updated.isFavorite());
                        }
                    }
                });
    }

    /**
     * Expects a name already URL-encoded by the caller. A non-null result is saved to Realm and
     * shown through onProfileBgModified, the same path the upload takes.
     */
    public void resetProfileImageBg(Context context, String profileName) {
        mUserApi.resetUserProfileBg(profileName)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetUserBgResponse>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.exception(e);
                        onNetworkError(e);
                    }

                    @Override
                    public void onNext(GetUserBgResponse memberBgResponse) {

                        if (memberBgResponse != null && memberBgResponse.data != null) {
                            Member member = RealmHelper.getInstance().updateMember(realm, memberBgResponse.data);
                            onProfileBgModified(member);
                        }
                    }
                });
    }

    /**
     * Opens the system contact insert screen. The extra keys are the string values of the
     * ContactsContract.Intents.Insert fields; name, company and duty come from mMember, and the
     * arguments fill the phone and email slots.
     */
    @Override
    public void saveContacts(String name, String phone, String cellPhone) {

        final Intent intent = new Intent(Intent.ACTION_INSERT, Uri.parse("content://contacts/people"));
        intent.putExtra("name", mMember.getName());
        intent.putExtra("company", mMember.getCompany());
        intent.putExtra("job_title", mMember.getDuty());

        intent.putExtra("phone", name);
        intent.putExtra("phone_type", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        intent.putExtra("secondary_phone", phone);
        intent.putExtra("secondary_phone_type", ContactsContract.CommonDataKinds.Phone.TYPE_WORK);

        intent.putExtra("email", cellPhone);
        intent.putExtra("email_type", ContactsContract.CommonDataKinds.Email.TYPE_WORK);

        startActivity(intent);
    }

    /**
     * Opens the web mail compose page inside MeDetailActivity, with ToEmail and ToName taken from
     * the arguments.
     */
    @Override
    public void sendEmail(String mail, String name) {
        Intent intent = new Intent(ProfileDetailActivity.this, MeDetailActivity.class);

        intent.putExtra("url", String.format(
                "%s/WebSite/Mobile/Mail/MailWrite.aspx?System=Mail&ToEmail=%s&ToName=%s",
                ServerConstants.WEB_URL,
                mail,
                name));

        startActivity(intent);
    }

    /**
     * The sms scheme opens a messaging app; when none can handle it, a toast is shown instead of
     * crashing.
     */
    @Override
    public void sendSms(String phone) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phone, null));

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.message_not_found_application));
        }
    }

    /**
     * Entry point for every background picture, whether it comes from the gallery or the camera;
     * it passes the URI to the presenter's background validation.
     */
    public void setImg(Uri uri) {
        mPresenter.validateUploadProfileBg(this, uri);
    }

    /**
     * Another member's profile: background editing is hidden, and the favourite button stays
     * invisible but keeps its layout space. My buttons are hidden before member buttons are shown,
     * so the shared talk button ends up visible.
     */
    @Override
    public void setMemberProfile() {
        mIvProfileBgBtn.setVisibility(View.GONE);
        findViewById(R.id.a_profile_detail_tv_profile_bg_setting).setVisibility(View.GONE); // its word under it
        mBtnFavorite.setVisibility(View.INVISIBLE);
        mBtnFavorite.setOnLikeListener(this);

        for (LinearLayout btn : mLlMyButtons) {
            btn.setVisibility(View.GONE);
        }

        for (LinearLayout btn : mLlMemberButtons) {
            btn.setVisibility(View.VISIBLE);
        }

        mTvTalk.setText(getString(R.string.one_on_one_chat));
    }

    /**
     * Own profile: member buttons are hidden before my buttons are set, so the shared talk button
     * follows the my-button rule. Cooperator accounts keep these buttons invisible.
     */
    @Override
    public void setMyProfile() {
        mIvProfileBgBtn.setVisibility(View.VISIBLE);
        findViewById(R.id.a_profile_detail_tv_profile_bg_setting).setVisibility(View.VISIBLE); // its word under it
        mBtnFavorite.setVisibility(View.INVISIBLE);

        for (LinearLayout btn : mLlMemberButtons) {
            btn.setVisibility(View.GONE);
        }

        for (LinearLayout btn : mLlMyButtons) {
            if (MyApplication.isCooperator)
                btn.setVisibility(View.INVISIBLE);
            else
                btn.setVisibility(View.VISIBLE);
        }

        mTvTalk.setText(getString(R.string.chat_with_me));
    }

    /**
     * Asks for confirmation before passing the number to the dialer.
     */
    @Override
    public void showCallDialog(String phoneNumber) {

        new AlertDialog.Builder(this)
                .setMessage(phoneNumber)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.start_call, (dialog, which) -> onStartCall(phoneNumber, dialog, which))
                .show();
    }

    @Override
    public void showLoading() {
        if (!dialog.isShowing() && dialog != null) dialog.show();
    }

    @Override
    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void showPersonnelInfo() {
        llPersonalSearchLayout.setVisibility(View.GONE);
        llSaveContactsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void liked(LikeButton likeButton) {

    }

    @Override
    public void unLiked(LikeButton likeButton) {

    }

    /**
     * Rebuilds a File from the URI text by encoding it with the app's TextUtils, parsing it as a
     * java.net.URI and taking its path. The MIME type falls back to image/jpeg when it cannot be
     * determined, and the part is sent under the form field "profile_bg".
     */
    @Override
    public void uploadProfileBg(Context context, Uri url) {

        showLoading();

        String textCon = url.toString();
        File uploadFile = org.apache.commons.io.FileUtils.getFile(URI.create(com.norrerio.hantalk.util.TextUtils.encode(textCon)).getPath());

        String mime = FileUtils.getMimeType(textCon);
        RequestBody profile = RequestBody.create(MediaType.parse(TextUtils.isEmpty(mime) ? "image/jpeg" : mime), uploadFile);

        MultipartBody.Part uploadFileBody = MultipartBody.Part.createFormData("profile_bg", uploadFile.getName(), profile);

        mUserApi.setUserProfileBg(uploadFileBody)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetUserBgResponse>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        onNetworkError(t);
                    }

                    @Override
                    public void onNext(GetUserBgResponse memberBgResponse) {

                        // A non-null result is saved to Realm and redrawn through
                        // onProfileBgModified, which also shows the changed toast.
                        if (memberBgResponse != null && memberBgResponse.data != null) {
                            Member member = RealmHelper.getInstance().updateMember(realm, memberBgResponse.data);
                            onProfileBgModified(member);
                        }
                    }
                });
    }

    /**
     * Same file resolution as uploadProfileBg but with no MIME fallback. On success the avatar is
     * reloaded from the local URI instead of the server copy.
     */
    @Override
    public void uploadProfileImage(Context context, Uri url) {
        // ADD PROGRESS BAR
        showLoading();

        String textCon = url.toString();
        File uploadFile = org.apache.commons.io.FileUtils.getFile(URI.create(com.norrerio.hantalk.util.TextUtils.encode(textCon)).getPath());

        RequestBody profile = RequestBody.create(MediaType.parse(FileUtils.getMimeType(textCon)), uploadFile);
        // The picture goes up as the profile picture, under the field the server reads it from
        MultipartBody.Part uploadFileBody = MultipartBody.Part.createFormData("profile_pic", uploadFile.getName(), profile);

        mUserApi.setUserProfile(uploadFileBody)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetUserResponse>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        onNetworkError(t);
                    }

                    @Override
                    public void onNext(GetUserResponse memberResponse) {

                        if (memberResponse != null && memberResponse.data != null) {
                            Member member = RealmHelper.getInstance().updateMember(realm, memberResponse.data);
                            GlideHelper.load(ProfileDetailActivity.this, url.toString(), R.drawable.member_img_profile_default, mIvProfile);
                        }
                    }
                });
    }

    /**
     * Needs mMember to be set. The slide view opens only when the list is non-empty; an empty list
     * leaves the screen unchanged after the loading dialog closes.
     */
    public void getUserProfileBg() {
        showLoading();

        mUserApi.getUserProfileBg(mMember.getSno())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetUserBgResponse>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.exception(e);
                        onNetworkError(e);
                    }

                    @Override
                    public void onNext(GetUserBgResponse response) {
                        if (response != null && response.data != null && response.data.profileBgList.size() > 0) {
                            mProfileBgList = response.data.profileBgList;
                            goPhotoSlideViewActivity();
                        }
                    }
                });
    }

    /**
     * Sends the URI to the presenter's profile picture validation, the same call the crop result
     * uses.
     */
    public void makeCropImage(Uri uri) {
        mPresenter.validateUploadProfile(this, uri);
    }

    /**
     * CLEAR_TOP reuses an existing slide view in the task. The viewer opens at the first image,
     * with the total taken from the list size.
     */
    public void goPhotoSlideViewActivity() {
        Intent intent = new Intent(ProfileDetailActivity.this, PhotoSlideViewActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("viewerType", "profileBg");
        intent.putExtra("profileBgImages", mProfileBgList);
        intent.putExtra("talkImagePosition", 0);
        intent.putExtra("talImagesTotalCount", mProfileBgList.size());
        intent.putExtra("sno", mSno);

        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        // From API 21, finishAfterTransition lets shared-element return transitions play before
        // the activity closes.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancel, is ignored for every request code.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                final Uri resultUri = UCrop.getOutput(data);
                mPresenter.validateUploadProfile(this, resultUri);
                break;

            case AppConstants.REQUEST_IMAGE_CAMERA:
                // The camera file is scanned into the media store first, and onMediaScanned
                // decides which URI to upload.
                new SingleMediaScanner(this, mTempFile, this::onMediaScanned);
                break;

            case AppConstants.REQUEST_GALLERY:

                // Only the first selected image is used; a null or empty list shows the read
                // failure toast and stops.
                final ArrayList<FileInfo> selectedImages = (ArrayList<FileInfo>) data.getSerializableExtra("selectedImages");

                if (Utils.isListEmpty(selectedImages)) {
                    showToast(getString(R.string.message_not_read_file));
                    return;
                }

                final FileInfo fileInfo = selectedImages.get(0);

                Uri uri = Uri.parse(FileUtils.buildPath(fileInfo.attachment));

                setImg(uri);

                break;
        }
    }
}
