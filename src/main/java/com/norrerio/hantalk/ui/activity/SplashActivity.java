/*
 * Runs the launch screen: each time it becomes visible it asks the server for the Android version
 * and passes the result to SplashPresenter, which was given this activity as its View.
 * requestMyInfo then fetches profile, states, notice, policy and notification sound data in
 * parallel, stores them in Realm under a Blossom record keyed by the saved version name, and on
 * completion either starts the main screen or first downloads emoticon details. Chat, feed,
 * comment and group extras are read from the launching intent or saved state and passed on to
 * whichever main screen startMain picks. Update APK downloads go through DownloadManager, and a
 * receiver registered in onCreate and unregistered in onDestroy installs the finished file or
 * opens the downloads list.
 */
package com.norrerio.hantalk.ui.activity;

import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.ServerConstants;
import com.norrerio.hantalk.network.api.BlossomService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.BlossomResponse;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GetEmoticonResponse;
import com.norrerio.hantalk.network.bean.GetVersionResponse;
import com.norrerio.hantalk.network.bean.RegisterFCMTokenRequest;
import com.norrerio.hantalk.network.bean.RegisterFCMTokenResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Blossom;
import com.norrerio.hantalk.realm.bean.Emoticon;
import com.norrerio.hantalk.realm.bean.EmoticonDetails;
import com.norrerio.hantalk.realm.bean.EmoticonSub;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.NotiSound;
import com.norrerio.hantalk.realm.bean.Notice;
import com.norrerio.hantalk.realm.bean.RealmString;
import com.norrerio.hantalk.realm.bean.State;
import com.norrerio.hantalk.service.DeleteFCMTokenService;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.SplashPresenter;
import com.norrerio.hantalk.util.DownloadUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.VersionUtils;
import com.trello.rxlifecycle.ActivityEvent;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 스플래시 화면.
 * 버전을 확인한 뒤 내 정보, 상태, 공지, 정책, 알림음 정보를 받아와 저장하고
 * 필요하면 이모티콘을 갱신한 다음 메인 화면을 시작한다.
 */
public class SplashActivity extends BaseActivity implements SplashPresenter.View {
    /**
     * Used as the log tag and also returned by getActivityName.
     */
    private static final String TAG = "SplashActivity";

    /**
     * Set by showUpdateDialog to the server URL, or to ServerConstants.UPDATE_URL when that is
     * empty, and read once storage permissions are granted to start the download.
     */
    private String mDownloadUrl;

    /**
     * Created in onCreate, before onStart calls checkVersion, which hands every version result to
     * it.
     */
    private SplashPresenter mPresenter;
    /**
     * Stays null until onPostCreate, so requestMyInfo and registerFcmToken must not run before
     * then; checkVersion in onStart builds its own service instead.
     */
    private UserService mUserApi;

    /**
     * These four values are null when absent; getExtras fills them, onSaveInstanceState keeps the
     * non-null ones, and startMain forwards all of them.
     */
    private String mChatId;
    private FeedInfo mFeed;
    private CommentInfo mComment;
    private String mGroupId;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    /**
     * The body is empty and super is not called, so the back key never finishes this screen.
     */
    @Override
    public void onBackPressed() {
        // Back key 무력화.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh launch, so extras come from the intent; otherwise they come
        // from the saved state.
        getExtras(savedInstanceState);
        setContentView(R.layout.a_splash);
        mPresenter = new SplashPresenter(this);

        // 다운로드 관련 설정
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // One filter covers both the completion broadcast and the notification-click broadcast
        // that mAppDownloadReceiver handles.
        filter.addCategory(getPackageName());
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // Must stay paired with the unregisterReceiver call in onDestroy, since unregistering a
        // receiver that was never registered throws.
        registerReceiver(mAppDownloadReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration done in onCreate.
        unregisterReceiver(mAppDownloadReceiver);

        super.onDestroy();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Built here from the retrofit instance, which is already in place once onPostCreate runs.
        mUserApi = retrofit.create(UserService.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage permission group request is handled; other request codes are ignored.
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE:
                // Both of the first two results must be granted; for example, granted plus denied
                // shows the toast and finishes the screen.
                if (grantResults.length >= 2 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    DownloadUtils downloadUtils = DownloadUtils.getInstance(this);
                    // The returned id is kept in MyApplication.downloadId because the download
                    // receiver looks the file up by that stored id.
                    MyApplication.downloadId = downloadUtils.downloadStart(mDownloadUrl, "application/vnd.android.package-archive", "file");
                } else {
                    showToast(getString(R.string.permission_group_storage));
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The bundle is non-null here, so getExtras reads the saved values before the base class
        // restores its own state.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only non-null values are written, so a missing key reads back as null in getExtras.
        if (mChatId != null) {
            outState.putString("chatId", mChatId);
        }

        if (mFeed != null) {
            outState.putSerializable("feedInfo", mFeed);
        }

        if (mComment != null) {
            outState.putSerializable("commentInfo", mComment);
        }

        if (mGroupId != null) {
            outState.putString("groupId", mGroupId);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so returning to this screen repeats the whole
        // version and data sequence.
        checkVersion();
    }

    // SplashPresenter.View Methods

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLoading() {
        // TODO hideLoading onSplash
    }

    @Override
    public void requestMyInfo() {
        // The token-deletion service starts before the new profile fetch; a fresh token is
        // registered later, in the completion handler.
        startService(new Intent(this, DeleteFCMTokenService.class));

        // zip waits until all five calls have each produced a response, and any one failing sends
        // the whole chain to the error handler; bindUntilEvent stops it when the activity is
        // destroyed.
        Subscription subscription = Observable.zip(mUserApi.getProfile(),
                mUserApi.getStates(),
                mUserApi.getNoticeInfo(),
                mUserApi.getPolicy(),
                mUserApi.getNotiSound(),
                (userRes, statesRes, noticeRes, policyRes, NotiSoundRes) -> {
                    // Only four of the five responses are logged; the notification sound response
                    // is not.
                    if (MyApplication.isDebug) {
                        Logger.d(TAG, "userRes: " + new Gson().toJson(userRes));
                        Logger.d(TAG, "statesRes: " + new Gson().toJson(statesRes));
                        Logger.d(TAG, "noticeRes: " + new Gson().toJson(noticeRes));
                        Logger.d(TAG, "policyRes: " + new Gson().toJson(policyRes));
                    }

                    // 4002 응답이면 저장된 로그인 정보를 모두 지운다.
                    if (userRes.codeno == 4002) {
                        // Local login state is wiped here, and the combined response is still
                        // returned and goes through the filters below.
                        SharedPreferencesHelper.clear(MyApplication.getInstance());
                        MyApplication.getInstance().clearWebViewCookies();
                        MyApplication.getInstance().clearCookies();
                        MyApplication.getInstance().clearApplicationCache();
                        // A separate Realm instance is opened and closed because this combiner
                        // runs on the newThread scheduler, before observeOn moves work to the main
                        // thread.
                        Realm realm = RealmHelper.getInstance().getDefaultInstance();
                        RealmHelper.getInstance().deleteAll(realm);
                        realm.close();
                        RetrofitHelper.getInstance().removeLoginToken();
                    }

                    // Wraps all five responses into one object so the following filters and
                    // subscriber see them together.
                    return new BlossomResponse(userRes, statesRes, noticeRes, policyRes, NotiSoundRes);
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aModelResponse -> aModelResponse != null)
                .filter(aModelResponse -> aModelResponse.userResponse != null &&
                        aModelResponse.userResponse.data != null)
                .filter(aModelResponse -> aModelResponse.statesResponse != null &&
                        aModelResponse.statesResponse.data != null)
                .filter(aModelResponse -> aModelResponse.noticeInfoResponse != null &&
                        aModelResponse.noticeInfoResponse.data != null)
                .filter(aModelResponse -> aModelResponse.policyResponse != null &&
                        aModelResponse.policyResponse.data != null)
                .subscribe(aModelResponse -> realm.executeTransaction(realm -> {
                    // Reached only when the profile, states, notice and policy responses and their
                    // data are all non-null; otherwise the item is dropped and only the completion
                    // handler runs.
                    Blossom blossom = RealmHelper.getInstance().getBlossom(realm, VersionUtils.getSavedVersionName(this));
                    if (blossom == null) {
                        blossom = realm.createObject(Blossom.class, VersionUtils.getSavedVersionName(this));
                    }

                    // The profile data is turned back into JSON with Gson so Realm can create or
                    // update the Member from it.
                    Member myMember = realm.createOrUpdateObjectFromJson(Member.class, new Gson().toJson(aModelResponse.userResponse.data));
                    blossom.setMember(myMember);
                    // These flags are read later by startMain to pick the next screen.
                    MyApplication.isEmart = myMember.getCompanyCode().equals("AE0");
                    MyApplication.isCooperator = myMember.getEmplevel() == 1000;
                    MyApplication.isVipDriver = myMember.getEmplevel() == 3000;
                    MyApplication.isEmartVipDriver = myMember.getEmplevel() == 3001;

                    // A new list is built each time, so setStates replaces the previous list
                    // rather than appending to it.
                    RealmList<State> stateRealmList = new RealmList<>();
                    for (State state : aModelResponse.statesResponse.data.states) {
                        stateRealmList.add(realm.createOrUpdateObjectFromJson(State.class, new Gson().toJson(state)));
                    }
                    blossom.setStates(stateRealmList);

                    // createObjectFromJson adds a new Notice on every run instead of updating an
                    // existing one.
                    Notice notice = realm.createObjectFromJson(Notice.class, new Gson().toJson(aModelResponse.noticeInfoResponse.data));
                    blossom.setNotice(notice);

                    // The sound data is optional; when it is missing, the Blossom keeps whatever
                    // sound it already had.
                    if (aModelResponse.notiSoundResponse != null && aModelResponse.notiSoundResponse.data != null) {
                        NotiSound notiSound = realm.createObjectFromJson(NotiSound.class, new Gson().toJson(aModelResponse.notiSoundResponse.data));
                        blossom.setNotiSound(notiSound);
                    }

                    // Each image string becomes its own RealmString, since a RealmList here holds
                    // Realm objects.
                    RealmList<RealmString> groupImages = new RealmList<>();
                    for (String groupImage : aModelResponse.policyResponse.data.groupImages) {
                        RealmString realmString = realm.createObject(RealmString.class);
                        realmString.setValue(groupImage);
                        groupImages.add(realmString);
                    }
                    blossom.setGroupImages(groupImages);

                    // The one-element arrays exist so the values can be captured by the lambda;
                    // only index 0 is used.
                    final RealmList<Emoticon>[] emoticonRealmList = new RealmList[]{new RealmList<>()};

                    final int[] version = new int[1];
                    // Names and versions are matched by index, and a version that cannot be read
                    // becomes -1; for example, names [a, b, c] with versions [3, 5] give c the
                    // version -1.
                    final String[] emoticons = new String[aModelResponse.policyResponse.data.emoticonList.size()];
                    int position = 1;

                    for(int i = 0; i < emoticons.length; i++) {
                        emoticons[i] = aModelResponse.policyResponse.data.emoticonList.get(i);
                        try {
                            version[0] = aModelResponse.policyResponse.data.emoticonVersion.get(i);
                        } catch (Exception e) {
                            version[0] = -1;
                        }

                        // Positions start at 1 and follow the order of the policy list.
                        final int pos = position;
                        Emoticon emoticon = RealmHelper.getInstance().getEmoticon(realm, emoticons[i]);
                        if (emoticon == null) {
                            emoticon = realm.createObject(Emoticon.class, emoticons[i]);
                        }
                        // The stored version is compared before it is overwritten; for example,
                        // stored 4 and server 5 gives updated false, so the completion handler
                        // later calls getEmoticons.
                        emoticon.setUpdated(emoticon.getVersion() == version[0]);
                        emoticon.setVersion(version[0]);
                        emoticon.setPosition(pos);

                        emoticonRealmList[0].add(emoticon);
                        position++;
                    }

                    // 정책 목록에 없는 이모티콘은 삭제
                    realm.where(Emoticon.class).not().in("title", emoticons).findAll().deleteAllFromRealm();

                    blossom.setEmoticonList(emoticonRealmList[0]);

                    // Writes the Blossom and its new links back inside the same transaction.
                    realm.copyToRealmOrUpdate(blossom);
                }), throwable -> {
                    // Any failed call in the zip, or an exception thrown while writing, ends up
                    // here; the screen finishes without going anywhere else.
                    Logger.d(TAG, "Error requestMyInfo() " + throwable.toString());
                    finish();
                }, () -> {
                    // Runs after onNext or after a filtered-out item; it reads the first stored
                    // Blossom, not the one keyed by version, and forceLogout handles the case
                    // where none exists.
                    boolean updateAllEmoticon = true;
                    Blossom blossom = realm.where(Blossom.class).findFirst();
                    if (blossom != null) {
                        // The FCM token is registered only when a Blossom exists.
                        registerFcmToken();
                        // The flags are set again from the stored member, because onNext may have
                        // been skipped by the filters.
                        Member member = RealmHelper.getInstance().getMyInfo(realm);
                        MyApplication.isEmart = member.getCompanyCode().equals("AE0");
                        MyApplication.isCooperator = member.getEmplevel() == 1000;
                        MyApplication.isVipDriver = member.getEmplevel() == 3000;
                        MyApplication.isEmartVipDriver = member.getEmplevel() == 3001;

                        RealmList<Emoticon> emoticons = blossom.getEmoticonList();
                        // The loop stops at the first emoticon that is not updated; for example,
                        // [true, false, true] gives false and leads to getEmoticons, while an
                        // empty list keeps true and goes straight to startMain.
                        for (Emoticon emoticon : emoticons) {
                            if (updateAllEmoticon) {
                                updateAllEmoticon = emoticon.isUpdated();
                            } else {
                                break;
                            }
                        }
                        if (updateAllEmoticon) {
                            startMain();
                        } else {
                            getEmoticons();
                        }
                    } else {
                        forceLogout();
                    }
                });

        // Kept in subscriptions alongside the other requests started by this screen.
        subscriptions.add(subscription);
    }

    @Override
    public void showLoading() {
        // TODO showLoading onSplash
    }

    @Override
    public void showNoticeDialog(String message) {
        DialogManager.showNoticeDialog(this, message);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showUpdateDialog(String updateText, String url) {
        // TextUtils.isEmpty treats both null and an empty string as missing, which falls back to
        // the fixed update URL.
        if (TextUtils.isEmpty(url)) {
            mDownloadUrl = ServerConstants.UPDATE_URL;
        } else {
            mDownloadUrl = url;
        }
        DialogManager.showUpdateDialog(this, updateText, mDownloadUrl);
    }

    @Override
    public void startOnBoarding() {
        // The splash screen is not finished here, unlike in startMain.
        startActivity(new Intent(this, OnBoardingActivity.class));
    }

    // Internal Methods

    private void checkVersion() {
        // The version is always requested for the "android" platform.
        Subscription subscription = retrofit.create(BlossomService.class)
                .getVersion("android")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetVersionResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // On failure, the saved version name is passed as the server version and
                        // the other three arguments are null.
                        mPresenter.validateVersion(null, VersionUtils.getSavedVersionName(SplashActivity.this), null, null);
                    }

                    @Override
                    public void onSuccess(GetVersionResponse r) {
                        // The current version name is stored before validation, so anything the
                        // presenter triggers already sees it.
                        VersionUtils.setCurrentVersionName(SplashActivity.this);
                        mPresenter.validateVersion(r.data.hybrid, r.data.version, r.data.text, r.data.download);
                    }
                });
        subscriptions.add(subscription);
    }

    private void getEmoticons() {
        // Requests details for every stored emoticon at the same time, not only the ones marked as
        // not updated.
        final RealmList<Emoticon> emoticons = RealmHelper.getInstance().getEmoticons(realm);

        // cnt counts successful responses; mainStarted makes sure the error path starts the main
        // screen at most once.
        final int[] cnt = {0};
        final boolean[] mainStarted = {false};

        for (Emoticon emoticon : emoticons) {
            final String title = emoticon.getTitle();
            Subscription subscription = retrofit.create(BlossomService.class)
                    .getEmoticons(title)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<GetEmoticonResponse>() {
                                   @Override
                                   public void onError(String returnCode, String r) {
                                       // The first error starts the main screen right away;
                                       // because a failed request never reaches cnt, the success
                                       // path cannot also start it.
                                       if (!mainStarted[0]) {
                                           mainStarted[0] = true;
                                           startMain();
                                       }
                                   }

                                   @Override
                                   public void onSuccess(GetEmoticonResponse r) {
                                       // Callbacks are delivered on the main thread, so the shared
                                       // counter is updated without races; for example, with three
                                       // emoticons the third success brings cnt to 3 and starts
                                       // the main screen.
                                       cnt[0]++;

                                       realm.executeTransaction(realm -> {
                                           // Each success creates a new EmoticonDetails, while
                                           // sub-items are reused by title and name and only get
                                           // their name set when newly created.
                                           Emoticon emoticon = RealmHelper.getInstance().getEmoticon(realm, title);
                                           EmoticonDetails emoticonDetails = realm.createObject(EmoticonDetails.class);
                                           emoticonDetails.setDate(r.data.getDate());
                                           RealmList<EmoticonSub> emoticonSubRealmList = new RealmList<>();
                                           for (EmoticonSub emoticonSub : r.data.getList()) {
                                               EmoticonSub emoticonSubRealm = RealmHelper.getInstance().getEmoticonSubByTitle(realm, title, emoticonSub.getName());
                                               if (emoticonSubRealm == null) {
                                                   emoticonSubRealm = realm.createObject(EmoticonSub.class);
                                                   emoticonSubRealm.setName(emoticonSub.getName());
                                               }

                                               emoticonSubRealm.setTitle(title);
                                               emoticonSubRealm.setFile(emoticonSub.getFile());
                                               emoticonSubRealmList.add(emoticonSubRealm);
                                           }
                                           emoticonDetails.setList(emoticonSubRealmList);

                                           // The emoticon is written or updated first and then
                                           // linked to its new details.
                                           realm.copyToRealmOrUpdate(emoticon);
                                           emoticon.setDetails(emoticonDetails);

                                           // 모든 이모티콘을 받았으면 메인 화면 시작
                                           if (cnt[0] == emoticons.size()) {
                                               startMain();
                                           }
                                       });
                                   }
                               }
                    );
            subscriptions.add(subscription);
        }
    }

    /**
     * Missing keys in either source leave the matching field null.
     */
    private void getExtras(Bundle bundle) {
        if (bundle == null) {
            Intent intent = getIntent();

            mChatId = intent.getStringExtra("chatId");
            mFeed = (FeedInfo) intent.getSerializableExtra("feedInfo");
            mComment = (CommentInfo) intent.getSerializableExtra("commentInfo");
            mGroupId = intent.getStringExtra("groupId");
        } else {
            mChatId = bundle.getString("chatId");
            mFeed = (FeedInfo) bundle.getSerializable("feedInfo");
            mComment = (CommentInfo) bundle.getSerializable("commentInfo");
            mGroupId = bundle.getString("groupId");
        }
    }

    private void registerFcmToken() {
        // A null or empty token is only logged, and nothing is sent to the server.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();

        if (TextUtils.isEmpty(fcmToken)) {
            Logger.d(TAG, "registerFcmToken: token is empty");
        } else {
            String id = MyApplication.getInstance().getDeviceId_2();

            RegisterFCMTokenRequest body = new RegisterFCMTokenRequest();
            body.pushToken = fcmToken;

            // The token is sent together with the device id from getDeviceId_2.
            Subscription subscription = mUserApi.registerFCMToken(id, body)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<RegisterFCMTokenResponse>() {
                        @Override
                        public void onError(String code, String message) {
                            final String errorMsg = "registerFcmToken: onError: " + code;

                            Logger.d(TAG, errorMsg);
                        }

                        @Override
                        public void onSuccess(RegisterFCMTokenResponse r) {
                            if (MyApplication.isDebug) {
                                Logger.d(TAG, "registerFcmToken: onSuccess: " + new Gson().toJson(r));
                            }

                            // The Blossom is looked up by the saved version name, the same key
                            // requestMyInfo used when creating it.
                            String title = VersionUtils.getSavedVersionName(SplashActivity.this);

                            realm.executeTransaction(realm -> {
                                Blossom blossom = RealmHelper.getInstance().getBlossom(realm, title);
                                // Stores the push token returned by the server, not the one that
                                // was sent.
                                blossom.setFcmToken(r.data.pushToken);
                            });
                        }
                    });

            subscriptions.add(subscription);
            Logger.d(TAG, "registerFcmToken: ");
        }
    }

    /**
     * isCooperator is checked before isVipDriver; for example, level 1000 opens
     * MainActivityCooperator, 3000 opens GpsCommutingCheckActivity, and 3001 falls through to
     * MainActivity.
     */
    final void startMain() {
        Intent intent;
        if (MyApplication.isCooperator) {
            intent = new Intent(this, MainActivityCooperator.class);
        } else if (MyApplication.isVipDriver) {
            intent = new Intent(this, GpsCommutingCheckActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // Null values are passed on as they are, so the next screen sees the same missing extras.
        intent.putExtra("chatId", mChatId);
        intent.putExtra("feedInfo", mFeed);
        intent.putExtra("commentInfo", mComment);
        intent.putExtra("groupId", mGroupId);

        startActivity(intent);
        // Finishing removes the splash screen from the back stack.
        finish();
    }

    /**
     * 다운로드 브로드캐스트 리시버.
     * 다운로드가 완료되었을때 다운로드 파일을 실행시키고,
     * 알림을 누르면 다운로드 목록 화면을 띄움.
     */
    private final BroadcastReceiver mAppDownloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // The file is looked up by the stored MyApplication.downloadId, not by an id
                    // read from the broadcast.
                    DownloadManager downloadManager = DownloadUtils.getInstance(MyApplication.getInstance()).getDownloadManager();
                    Uri uri = downloadManager.getUriForDownloadedFile(MyApplication.downloadId);
                    String downloadFileFormats = downloadManager.getMimeTypeForDownloadedFile(MyApplication.downloadId);

                    // A null URI means there is no completed file for that id, so only a toast is
                    // shown.
                    if (uri == null) {
                        showToast(getString(R.string.message_file_exception));
                    } else {
                        try {
                            // Three install paths follow: API 29 and up, API 24 to 28, and
                            // anything older.
                            if (Build.VERSION.SDK_INT >= 29) {
                                // A full-install session is created and committed with an
                                // IntentSender built from the received broadcast intent.
                                PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
                                PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                                int sessionId = packageInstaller.createSession(params);
                                PackageInstaller.Session session = packageInstaller.openSession(sessionId);

                                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

                                session.commit(pendingIntent.getIntentSender());
                                session.close();

                                // The content URI is turned into a file path and then exposed
                                // again through the FileProvider authority; the read-permission
                                // flag lets the viewer open it.
                                File file = new File(FileUtils.getFilePathFromContentUri(context, Uri.parse(uri.toString())));
                                Uri fileUri = FileProvider.getUriForFile(context, "com.norrerio.hantalk.provider", file);
                                Intent etcIntent = new Intent(Intent.ACTION_VIEW);
                                etcIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                etcIntent.setDataAndType(fileUri, downloadFileFormats);
                                startActivity(etcIntent);
                                finish();
                            } else if (Build.VERSION.SDK_INT >= 24) {
                                if (uri != null) {
                                    // On API 24 to 28, the DownloadManager content URI is passed
                                    // directly to the package installer with read permission.
                                    Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                                    install.setData(uri);
                                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(install);
                                    finish();
                                }
                            } else {
                                // Before API 24, the file path itself is viewed with the MIME type
                                // reported by DownloadManager.
                                Uri filePath = Uri.parse(FileUtils.getFilePathFromUri(SplashActivity.this, uri));
                                if (filePath != null) {
                                    Intent install = new Intent(Intent.ACTION_VIEW);
                                    install.setDataAndType(filePath, downloadFileFormats);
                                    startActivity(install);
                                    finish();
                                }
                            }
                        } catch (ActivityNotFoundException | IOException anf) {
                            showToast(getString(R.string.message_file_exception));
                        }
                    }
                    break;

                case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                    try {
                        // Tapping the download notification opens the system downloads list in a
                        // new task and finishes the splash screen.
                        Intent intentT = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                        intentT.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentT);
                        finish();
                    } catch (ActivityNotFoundException anf) {
                        showToast(getString(R.string.message_file_exception));
                    }
                    break;
            }
        }
    };
}
