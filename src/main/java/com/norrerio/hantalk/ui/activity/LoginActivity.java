/*
 * Runs the sign-in flow for this screen: the typed sno and password go to LoginPresenter, which
 * calls back into the View methods here, such as login, startVerifySmsActivity or requestMyInfo.
 * requestMyInfo fetches profile, states, notice, policy and notification-sound data together and
 * writes them into the Realm Blossom record keyed by the saved version name. It also sets role
 * flags on MyApplication, then registers the FCM token and connects MQTT. It downloads emoticon
 * packs when their versions changed, and finally startMain picks the home screen from those flags.
 * Every request is added to the shared subscriptions, so cancelling the progress dialog aborts the
 * whole chain; failures go through onLoginError, which restores the button and hides the dialog.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.network.MqttHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.BlossomService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.BlossomResponse;
import com.norrerio.hantalk.network.bean.GetEmoticonResponse;
import com.norrerio.hantalk.network.bean.LoginRequest;
import com.norrerio.hantalk.network.bean.LoginResponse;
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
import com.norrerio.hantalk.ui.presenter.LoginPresenter;
import com.norrerio.hantalk.ui.widget.CancelableEditText;
import com.norrerio.hantalk.util.DeviceInfoUtils;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.VersionUtils;
import com.trello.rxlifecycle.ActivityEvent;

import io.realm.Realm;
import io.realm.RealmList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements LoginPresenter.View {

    private final static String TAG = "LoginActivity";

    /**
     * Created in onCreate, so login, requestMyInfo and registerFcmToken all require onCreate to
     * have run first.
     */
    private UserService mUserApi;
    private LoginPresenter mPresenter;

    @BindView(R.id.a_login_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_login_et_id) CancelableEditText mEtSno;
    @BindView(R.id.a_login_et_pwd) CancelableEditText mEtPwd;
    @BindView(R.id.a_login_btn_submit_login) Button mBtnSubmitLogin;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_login);

        mPresenter = new LoginPresenter(this, this);

        enableHomeUp();

        // The one progress dialog used by showLoading and hideLoading; cancelling it clears every
        // pending request and re-enables the button so the user can try again.
        dialog = DialogManager.buildProgressDialog(this);
        dialog.setOnCancelListener(dialog -> {
            subscriptions.clear();
            setLoginButtonEnabled();
        });

        // 키보드 엔터 동작
        mEtPwd.setOnEditorActionListener((v, actionId, event) -> {
            // Only IME_ACTION_DONE starts a login; returning false still lets the framework apply
            // its default handling of the action.
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    onClickLogin();
                    break;
            }
            return false;
        });

        mUserApi = retrofit.create(UserService.class);
    }

    @OnClick(R.id.a_login_btn_submit_login)
    public void onClickLogin() {
        // The sno is trimmed but the password is kept as typed, the same rule the text-change
        // handlers use to enable the button.
        String sno = mEtSno.getText().toString().trim();
        String password = mEtPwd.getText().toString();
        // Validation, and whatever call back into this activity follows from it, happens in the
        // presenter.
        mPresenter.validateLogin(sno, password);
    }


    /**
     * Bound to both fields; for each edit the binder calls this before the field-specific handler.
     */
    @OnTextChanged({R.id.a_login_et_id, R.id.a_login_et_pwd})
    public void onLoginTextChanged(CharSequence s, int start, int before, int count) {
        // 아이디, 비밀번호 글자 입력 변화에 의한 로그인 버튼 활성화
        String sno = mEtSno.getText().toString().trim();
        String pwd = mEtPwd.getText().toString();
        mPresenter.validateLoginButton(sno, pwd);
    }

    @OnTextChanged(R.id.a_login_et_id)
    public void onSnoChanged(CharSequence s) {
        int sno = s.toString().trim().length();
        int pwd = mEtPwd.getText().toString().length();
        // Example: sno "  " with password "a" gives trimmed length 0 and disables the button; sno
        // "a" with password " " gives 1 and 1 and enables it.
        mBtnSubmitLogin.setEnabled(sno > 0 && pwd > 0);
    }

    @OnTextChanged(R.id.a_login_et_pwd)
    public void onPasswordChanged(CharSequence s) {
        int sno = mEtSno.getText().toString().trim().length();
        int pwd = s.toString().length();
        // Same rule as onSnoChanged, with the new password text taken from s instead of from the
        // field.
        mBtnSubmitLogin.setEnabled(sno > 0 && pwd > 0);
    }

    private void onLoginError(String code, String msg) {
        // An empty or null code, as passed by requestMyInfo's error handler, is treated as a
        // network failure: a snackbar offers a retry that reruns onClickLogin.
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show((mCoordinatorLayout), R.string.message_network_fail, R.string.retry, v -> {
                onClickLogin();
            });
        } else {
            switch (code) {
                case "ERP_VALIDATE_FAILURE":
                // These two codes show the server message in a dialog that needs confirming; any
                // other code shows it only as a toast.
                case "FIND_USER_INFO_FAILURE": // 사용자 미 등록
                    new AlertDialog.Builder(this)
                            .setMessage(msg)
                            .setPositiveButton(R.string.confirm, null)
                            .show();
                    break;
                default:
                    showToast(msg);
                    break;
            }
        }
        // Every branch ends here, re-enabling the button and hiding the dialog.
        setLoginButtonEnabled();
        hideLoading();
    }


    private void registerFcmToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // With no token yet, nothing is sent and nothing retries from here.
        if (TextUtils.isEmpty(token)) {
            Logger.d(TAG, "registerFcmToken: token is empty");
        } else {
            String deviceId = MyApplication.getInstance().getDeviceId_2();
            RegisterFCMTokenRequest data = new RegisterFCMTokenRequest();
            data.pushToken = token;

            // The request is keyed by device id; the pushToken in the response, not the local
            // token, is what gets stored.
            final Subscription s = mUserApi.registerFCMToken(deviceId, data)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<RegisterFCMTokenResponse>() {
                        @Override
                        public void onError(String code, String msg) {
                            Logger.d(TAG, "registerFcmToken: onError: " + code);
                        }

                        @Override
                        public void onSuccess(RegisterFCMTokenResponse response) {
                            if (MyApplication.isDebug) Logger.d(TAG, "registerFcmToken: onSuccess: " + new Gson().toJson(response));

                            String versionName = VersionUtils.getSavedVersionName(LoginActivity.this);

                            // Writes into the Blossom for the saved version name, the same key
                            // requestMyInfo saved under.
                            realm.executeTransaction(realm -> {
                                RealmHelper.getInstance().getBlossom(LoginActivity.this.realm, versionName)
                                        .setFcmToken(response.data.pushToken);
                            });
                        }
                    });
            // Tracked so that cancelling the dialog also aborts this request.
            subscriptions.add(s);

            Logger.d(TAG, "registerFcmToken: ");
        }
    }

    final void startMain() {
        // Closes the onboarding screens, found by their class's simple name, so they are not left
        // behind the home screen.
        ActivityManager.getInstance().finishAllActivityOfTag(OnBoardingActivity.class.getSimpleName());

        // The flags are set from a single emplevel value in requestMyInfo, so at most one of these
        // two is true; with neither set, MainActivity opens.
        if (MyApplication.isCooperator) {
            startActivity(new Intent(this, MainActivityCooperator.class));
        } else if (MyApplication.isVipDriver) {
            startActivity(new Intent(this, GpsCommutingCheckActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }

        finish();
        // The button and dialog are reset even though this activity is finishing.
        setLoginButtonEnabled();
        hideLoading();
    }

    ///   Presenter.View Implements
    @Override
    public void startVerifySmsActivity(String sno, String pwd, String ticket) {
        // The sno, password and ticket travel under the keys "sno", "pwd" and "ticket"; any reader
        // has to use the same keys.
        Intent intent = new Intent(this, VerifySmsActivity.class);
        intent.putExtra("sno", sno);
        intent.putExtra("pwd", pwd);
        intent.putExtra("ticket", ticket);
        startActivity(intent);
        setLoginButtonEnabled();
        hideLoading();
    }

    @Override
    public void requestMyInfo(String ticket) {
        // The login ticket is set before the requests below are issued.
        RetrofitHelper.getInstance().setLoginToken(ticket);

        // Started before the new token is registered later in registerFcmToken.
        startService(new Intent(this, DeleteFCMTokenService.class));

        // A one-element array so the lambdas can set the flag in onNext and read it in the
        // completion handler.
        final boolean[] saved = {false};
        // zip waits for one response from each of the five calls and combines them into one
        // BlossomResponse; a failure of any call goes to the error handler instead.
        final Subscription s = Observable.zip(
                mUserApi.getProfile(),
                mUserApi.getStates(),
                mUserApi.getNoticeInfo(),
                mUserApi.getPolicy(),
                mUserApi.getNotiSound(),
                (userRes, statesRes, noticeRes, policyRes, notiSoundRes) -> {
                    if (MyApplication.isDebug) {
                        Logger.d(TAG, "userRes: " + new Gson().toJson(userRes));
                        Logger.d(TAG, "statesRes: " + new Gson().toJson(statesRes));
                        Logger.d(TAG, "noticeRes: " + new Gson().toJson(noticeRes));
                        Logger.d(TAG, "policyRes: " + new Gson().toJson(policyRes));
                    }

                    // When the profile carries codeno 4002, preferences, cookies, cache, all Realm
                    // data and the login token are cleared; this uses its own Realm instance,
                    // closed at once, rather than the activity's.
                    if (userRes.codeno == 4002) { // 저장된 로그인 정보를 모두 초기화한다

                        SharedPreferencesHelper.clear(MyApplication.getInstance());
                        MyApplication.getInstance().clearWebViewCookies();
                        MyApplication.getInstance().clearCookies();
                        MyApplication.getInstance().clearApplicationCache();

                        Realm realm = RealmHelper.getInstance().getDefaultInstance();
                        RealmHelper.getInstance().deleteAll(realm);
                        realm.close();

                        RetrofitHelper.getInstance().removeLoginToken();
                    }
                    return new BlossomResponse(userRes, statesRes, noticeRes, policyRes, notiSoundRes);
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(r -> r != null)
                .filter(r -> r.userResponse != null && r.userResponse.data != null)
                .filter(r -> r.statesResponse != null && r.statesResponse.data != null)
                .filter(r -> r.noticeInfoResponse != null && r.noticeInfoResponse.data != null)
                .filter(r -> r.policyResponse != null && r.policyResponse.data != null)
                .subscribe(r -> {
                    // The activity's realm is reopened here if it was closed, since the
                    // transaction below needs an open instance.
                    if (realm.isClosed()) {
                        realm = RealmHelper.getInstance().getDefaultInstance();
                    }
                    realm.executeTransaction(realm -> {
                        // One Blossom per saved version name, created on the first login under
                        // that version.
                        Blossom blossom = RealmHelper.getInstance().getBlossom(realm, VersionUtils.getSavedVersionName(this));

                        if (blossom == null) {
                            blossom = realm.createObject(Blossom.class, VersionUtils.getSavedVersionName(this));
                        }

                        // The response is turned back into JSON with Gson so Realm can build or
                        // update the stored Member from it.
                        blossom.setMember(realm.createOrUpdateObjectFromJson(Member.class, new Gson().toJson(r.userResponse.data)));
                        // These static flags decide the destination in startMain.
                        MyApplication.isEmart = r.userResponse.data.getCompanyCode().equals("AE0");
                        MyApplication.isCooperator = r.userResponse.data.getEmplevel() == 1000;
                        MyApplication.isVipDriver = r.userResponse.data.getEmplevel() == 3000;
                        MyApplication.isEmartVipDriver = r.userResponse.data.getEmplevel() == 3001;

                        RealmList<State> stateList = new RealmList<>();
                        // A fresh list replaces the stored states each time, while each State
                        // object is upserted.
                        for (State state : r.statesResponse.data.states) {
                            stateList.add(realm.createOrUpdateObjectFromJson(State.class, new Gson().toJson(state)));
                        }
                        blossom.setStates(stateList);

                        blossom.setNotice(realm.createObjectFromJson(Notice.class, new Gson().toJson(r.noticeInfoResponse.data)));

                        // The notification sound is optional: without it the Blossom keeps
                        // whatever it had.
                        if (r.notiSoundResponse != null && r.notiSoundResponse.data != null) {
                            NotiSound notiSound = realm.createObjectFromJson(NotiSound.class, new Gson().toJson(r.notiSoundResponse.data));
                            blossom.setNotiSound(notiSound);
                        }

                        // 공유정책 - 그룹 이미지 데이터
                        RealmList<RealmString> groupImageList = new RealmList<>();
                        // Each group image string is wrapped in its own new RealmString object,
                        // since the list holds Realm objects.
                        for (String groupImage : r.policyResponse.data.groupImages) {
                            RealmString realmString = realm.createObject(RealmString.class);
                            realmString.setValue(groupImage);
                            groupImageList.add(realmString);
                        }
                        blossom.setGroupImages(groupImageList);

                        // 공유정책 - 이모티콘 리스트
                        RealmList<Emoticon> emoticonList = new RealmList<>();
                        // Positions are one-based: the first emoticon title gets 1, the third gets
                        // 3.
                        final int[] position = {1};
                        int l = r.policyResponse.data.emoticonList.size();
                        for (int i = 0; i < l; i++) {
                            String emoticonTitle = r.policyResponse.data.emoticonList.get(i);
                            // Stays -1 when emoticonVersion has no entry at index i, because the
                            // lookup exception is swallowed; for example 3 titles and 2 versions
                            // leave the third at -1.
                            int emoticonVersion = -1;
                            try {
                                emoticonVersion = r.policyResponse.data.emoticonVersion.get(i);
                            } catch (Exception e) {
                            }

                            Emoticon emoticon = RealmHelper.getInstance().getEmoticon(realm, emoticonTitle);
                            if (emoticon == null) {
                                emoticon = realm.createObject(Emoticon.class, emoticonTitle);
                            }
                            // 서버에서 받은 이모티콘 버전과 이전에 저장된 버전을 비교하여 같은지 같지 않은지 isUpadated 에 저장한다.
                            emoticon.setUpdated(emoticon.getVersion() == emoticonVersion);
                            // The stored version is overwritten only after the comparison above,
                            // so the order matters; stored 2 and server 3 give isUpdated false and
                            // version 3.
                            emoticon.setVersion(emoticonVersion);
                            emoticon.setPosition(position[0]);

                            emoticonList.add(emoticon);

                            position[0]++;
                        }

                        blossom.setEmoticonList(emoticonList);

                        // Saves the Blossom, whether it was found or created above.
                        realm.copyToRealmOrUpdate(blossom);
                    });
                    // Set only after the transaction returns; an exception thrown inside it goes
                    // to the error handler instead.
                    saved[0] = true;
                }, e -> {
                    Logger.d(TAG, "Exception requestMyInfo() " + e.toString());
                    // Null code and message make onLoginError take its network-failure path.
                    onLoginError(null, null);
                }, () -> {
                    // This looks up any stored Blossom, not the one for the saved version. It also
                    // runs when a filter dropped the response, so the check also requires that
                    // this response was saved.
                    Blossom blossom = realm.where(Blossom.class).findFirst();

                    // 유저정보 받아오기에 성공했을 때에만 MainActivity 이동한다.
                    if (saved[0] && blossom != null) {
                        // The FCM token is registered only after the profile was saved, because
                        // its success handler writes into that Blossom.
                        registerFcmToken();

                        // MQTT connect is posted to run on a later turn of this thread's message
                        // loop.
                        new Handler().post(() -> {
                            MqttHelper.connect();
                        });

                        // Any emoticon whose server version differed from the stored one sends the
                        // flow through getEmoticons before startMain.
                        boolean isEmoticonUpdated = true; // 로컬에 저장된 이모티콘 버전이 서버에서 받은 이모티콘 버전과 다를 경우 false 를 반환시킨다.
                        // An empty emoticon list leaves the flag true and goes straight to
                        // startMain.
                        for (Emoticon emoticon : blossom.getEmoticonList()) {
                            if (!emoticon.isUpdated()) {
                                isEmoticonUpdated = false;
                                break;
                            }
                        }

                        if (isEmoticonUpdated) {
                            startMain();
                        } else {
                            getEmoticons();
                        }
                    }
                    // 유저 정보가 저장되지 않은 경우
                    else {
                        // Reached when the response was filtered out or no Blossom exists at all.
                        forceLogout();
                    }
                });

        subscriptions.add(s);

    }

    private void getEmoticons() {
        // Every emoticon that RealmHelper returns is requested again, not only those whose version
        // changed.
        RealmList<Emoticon> emoticons = RealmHelper.getInstance().getEmoticons(realm);

        // 요청이 동시에 진행되기 때문에 처리된 개수를 세어 모든 이모티콘 정보를 로컬에 저장한 뒤에 MainActivity 로 들어가도록 한다.
        final int[] cntEmoticonRequestProcessed = {0};

        // One request per emoticon, all in flight together; their replies reach the main thread in
        // any order.
        for (Emoticon emoticon : emoticons) {
            final String title = emoticon.getTitle();

            final Subscription s = retrofit.create(BlossomService.class).getEmoticons(title)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<GetEmoticonResponse>() {
                        @Override
                        public void onError(String code, String msg) {
                            onLoginError(code, msg);
                        }

                        @Override
                        public void onSuccess(GetEmoticonResponse response) {
                            // Only successes advance the counter, so after any failed request this
                            // path never reaches startMain; onLoginError resets the screen
                            // instead.
                            cntEmoticonRequestProcessed[0]++;

                            realm.executeTransaction(realm1 -> {
                                // The emoticon is looked up again by title inside this transaction
                                // instead of reusing the loop variable.
                                Emoticon emoticon1 = RealmHelper.getInstance().getEmoticon(realm1, title);
                                EmoticonDetails emoticonDetails = realm1.createObject(EmoticonDetails.class);
                                emoticonDetails.setDate(response.data.getDate());

                                RealmList<EmoticonSub> emoticonSubs = new RealmList<EmoticonSub>();
                                for (EmoticonSub emoticonSub : response.data.getList()) {
                                    // An existing EmoticonSub with the same title and name is
                                    // reused; otherwise a new one is created. Either way its title
                                    // and file are overwritten.
                                    EmoticonSub emoticonSub1 = RealmHelper.getInstance().getEmoticonSubByTitle(realm1, title, emoticonSub.getName());
                                    if (emoticonSub1 == null) {
                                        emoticonSub1 = realm1.createObject(EmoticonSub.class);
                                        emoticonSub1.setName(emoticonSub.getName());
                                    }
                                    emoticonSub1.setTitle(title);
                                    emoticonSub1.setFile(emoticonSub.getFile());
                                    emoticonSubs.add(emoticonSub1);
                                }

                                emoticonDetails.setList(emoticonSubs);
                                realm1.copyToRealmOrUpdate(emoticon1);
                                emoticon1.setDetails(emoticonDetails);

                                // Example: with 3 emoticons, the third successful reply brings the
                                // count to 3 and opens the home screen.
                                if (cntEmoticonRequestProcessed[0] == emoticons.size()) {
                                    startMain();
                                }
                            });
                        }
                    });

            subscriptions.add(s);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setLoginButtonDisabled() {
        mBtnSubmitLogin.setEnabled(false);
    }

    @Override
    public void setLoginButtonEnabled() {
        mBtnSubmitLogin.setEnabled(true);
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
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void login(final String sno, final String pwd) {
        // Builds the login request from the credentials plus device id, platform type, screen
        // class and device model.
        LoginRequest params = new LoginRequest();
        params.sno = sno;
        params.pwd = pwd;
        params.deviceId = MyApplication.getInstance().getDeviceId_2();
        params.type = "android";
        // Screens under 7 inches send "p", larger ones "t"; for example 6.1 gives "p" and 10.1
        // gives "t".
        params.wide = DisplayUtils.getDisplayInchSize(this) < 7.0 ? "p" : "t";
        params.name = DeviceInfoUtils.getModel();

        final Subscription s = mUserApi.login(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<LoginResponse>() {
                    @Override
                    public void onError(String code, String msg) {
                        Logger.d(TAG, "onError login");
                        onLoginError(code, msg);
                    }

                    @Override
                    public void onSuccess(LoginResponse response) {
                        Logger.e(TAG, "needRegister " + response.data.needRegister);
                        // needRegister, ticket and token go to the presenter, which chooses the
                        // next View call, such as SMS verification or requestMyInfo.
                        mPresenter.validateRegister(response.data.needRegister, sno, pwd, response.data.ticket, response.data.token);
                    }
                });

        subscriptions.add(s);

        // The request details are logged only in debug builds.
        if (MyApplication.isDebug) {
            // 비밀번호는 로그에 남기지 않는다
            Logger.d(TAG, "login: sno=" + params.sno + ", deviceId=" + params.deviceId + ", type=" + params.type
                    + ", wide=" + params.wide + ", name=" + params.name);
        }
    }
}
