/*
 * Verifies a user by a code sent over SMS and then loads that user's data before opening the main
 * screen. onCreate reads sno, pwd and ticket and asks the presenter to validate the account.
 * Through the presenter-facing View methods, requestCode sends the SMS and verify checks the code
 * typed into the six boxes. A successful check yields a token; requestMyInfo fetches five
 * responses together, stores them in Realm, registers the FCM token, connects MQTT and refreshes
 * outdated emoticons. startMain then opens the screen chosen by static user flags. Pending
 * requests go into subscriptions, which cancelling the progress dialog clears.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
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
import com.norrerio.hantalk.network.bean.GetNotiSoundResponse;
import com.norrerio.hantalk.network.bean.GetNoticeInfoResponse;
import com.norrerio.hantalk.network.bean.GetPolicyResponse;
import com.norrerio.hantalk.network.bean.GetStatesResponse;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.network.bean.RegisterFCMTokenRequest;
import com.norrerio.hantalk.network.bean.RegisterFCMTokenResponse;
import com.norrerio.hantalk.network.bean.SendSmsRequest;
import com.norrerio.hantalk.network.bean.SendSmsResponse;
import com.norrerio.hantalk.network.bean.VerifyCodeRequest;
import com.norrerio.hantalk.network.bean.VerifyCodeResponse;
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
import com.norrerio.hantalk.ui.presenter.VerifySmsPresenter;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.VersionUtils;
import com.trello.rxlifecycle.ActivityEvent;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func5;
import rx.schedulers.Schedulers;

public class VerifySmsActivity extends BaseActivity implements VerifySmsPresenter.View {

    /**
     * Also returned by getActivityName and used as the log tag.
     */
    private static final String TAG = "VerifySmsActivity";


    /**
     * Same action string as the platform's SMS-received broadcast. It serves both as the
     * receiver's filter and as the check on each incoming intent.
     */
    private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * Compared with mRetryCount after each successful send. First send: mRetryCount becomes 1, and
     * 2 > 1 shows the send message and re-enables the button after RETRY_DELAY. Second send: it
     * becomes 2, and 2 > 2 is false, so the resend message shows and the button stays disabled.
     */
    private static final int RETRY_COUNT = 2;
    /**
     * Seconds to wait before the send button is enabled again.
     */
    private static final int RETRY_DELAY = 5;

    /**
     * These three values survive recreation through onSaveInstanceState and are passed to the
     * presenter on every account validation.
     */
    private String mSno;
    private String mPwd;
    private String mTicket;

    @BindView(R.id.a_verify_sms_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_verify_sms_tv_phone)
    TextView mTvPhone;

    @BindView(R.id.a_verify_sms_btn_send)
    Button mBtnSend;

    @BindView(R.id.a_verify_sms_btn_submit)
    Button mBtnSubmit;

    @BindView(R.id.a_verify_sms_et_input_code)
    EditText mEtInputCode;

    /**
     * One box per code character, in layout order. Its length, six, is what setCode compares the
     * input length against.
     */
    @BindViews({R.id.a_verify_sms_tv_code_1, R.id.a_verify_sms_tv_code_2, R.id.a_verify_sms_tv_code_3,
            R.id.a_verify_sms_tv_code_4, R.id.a_verify_sms_tv_code_5, R.id.a_verify_sms_tv_code_6})
    TextView[] mTvCodes;

    /**
     * mSendMessage is shown on the first send and mResendMessage from the second on, each followed
     * by mSmsInfoMessage.
     */
    @BindString(R.string.message_sms_send)
    String mSendMessage;

    @BindString(R.string.message_sms_resend)
    String mResendMessage;

    @BindString(R.string.message_sms_info)
    String mSmsInfoMessage;

    /**
     * Created in onCreate with this activity as its view.
     */
    private VerifySmsPresenter mPresenter;
    /**
     * Created in onCreate from the shared retrofit instance; every user request in this class goes
     * through it.
     */
    private UserService mUserApi;

    /**
     * Counts successful sends that returned a phone number. It is not put in the saved state, so
     * it starts again at zero after the activity is recreated.
     */
    int mRetryCount;

    /**
     * Registered in onCreate and unregistered in onDestroy. For each message in a received SMS
     * broadcast, the body goes to putVerificationCode, which logs it.
     */
    private final BroadcastReceiver mSmsReceiver = new BroadcastReceiver() {

        private void putVerificationCode(final String message) {
            Logger.d(TAG, "putVerificationCode: " + message);
        }

        // getMessagesFromIntent exists from API 19 onward, hence the KitKat target annotation.
        @TargetApi(Build.VERSION_CODES.KITKAT) @Override public void onReceive(Context context, Intent intent) {
            if (SMS_RECEIVED_ACTION.equals(intent.getAction())) {
                for (SmsMessage smsMessage : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                    putVerificationCode(smsMessage.getMessageBody());
                }
            }
        }
    };

    /**
     * Called on a DEL key-down. A View.OnKeyListener runs before the EditText handles the key, so
     * code still holds the old text. With "123", the length is 3 and mTvCodes[2] is cleared, which
     * is the box of the character about to be removed. Empty text clears nothing.
     */
    private void deleteCode(final String code) {
        int length = code.length();
        if (length > 0) {
            mTvCodes[length - 1].setText("");
        }
    }

    /**
     * Sends one details request per emoticon stored in Realm. The main screen opens after every
     * request has succeeded, or once at the first error: errors do not advance the counter, and the
     * stale emoticons are fetched again at the next start.
     */
    private void getEmoticons(final String token) {
        // Reads the emoticons stored in Realm. An empty list starts no request.
        RealmList<Emoticon> emoticons = RealmHelper.getInstance().getEmoticons(realm);
        // One-element arrays let the anonymous subscribers share mutable counters. All callbacks
        // are observed on the main thread, so they run one at a time.
        final int[] completed = { 0 };
        // Guards the error path, so several failing requests start the main screen only once.
        final boolean[] mainStarted = { false };
        for (final Emoticon emoticon : emoticons) {
            final String title = emoticon.getTitle();
            // Each title gets its own details request. Every subscription is added to
            // subscriptions, so cancelling the progress dialog stops them all.
            Subscription subscription = retrofit.create(BlossomService.class)
                    .getEmoticons(title)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<GetEmoticonResponse>() {

                        @Override public void onError(String code, String error) {
                            Logger.d(TAG, "getEmoticons: onError: " + code);
                            if (!mainStarted[0]) {
                                mainStarted[0] = true;
                                startMain(token);
                            }
                        }

                        @Override public void onSuccess(final GetEmoticonResponse response) {
                            // Incremented before the transaction so the comparison inside it
                            // includes this success. With three emoticons, the third success makes
                            // completed 3 and opens the main screen.
                            completed[0]++;
                            realm.executeTransaction(new Realm.Transaction() {

                                @Override public void execute(Realm realm) {
                                    Emoticon targetEmoticon =
                                            RealmHelper.getInstance().getEmoticon(realm, title);
                                    // A new details object is created on each successful fetch and
                                    // linked to the emoticon in place of the previous one.
                                    EmoticonDetails details =
                                            realm.createObject(EmoticonDetails.class);
                                    details.setDate(response.data.getDate());
                                    RealmList<EmoticonSub> subList = new RealmList<>();
                                    for (EmoticonSub sub : response.data.getList()) {
                                        // Sub items are matched by emoticon title and name, so an
                                        // existing row is updated in place instead of duplicated.
                                        // Title and file are refreshed in both cases.
                                        EmoticonSub item = RealmHelper.getInstance()
                                                .getEmoticonSubByTitle(realm, title, sub.getName());
                                        // 없는경우??
                                        if (item == null) {
                                            item = realm.createObject(EmoticonSub.class);
                                            item.setName(sub.getName());
                                        }
                                        item.setTitle(title);
                                        item.setFile(sub.getFile());
                                        subList.add(item);
                                    }
                                    details.setList(subList);
                                    realm.copyToRealmOrUpdate(targetEmoticon);
                                    targetEmoticon.setDetails(details);
                                    // Compared with the size of the list read when the requests
                                    // were started.
                                    if (completed[0] == emoticons.size()) {
                                        startMain(token);
                                    }
                                }
                            });
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * A fresh start reads the three values from the launching intent, and a recreation reads them
     * from the saved bundle under the same keys. An absent key leaves its field null.
     */
    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mSno = intent.getStringExtra("sno");
            mPwd = intent.getStringExtra("pwd");
            mTicket = intent.getStringExtra("ticket");
        } else {
            mSno = savedInstanceState.getString("sno");
            mPwd = savedInstanceState.getString("pwd");
            mTicket = savedInstanceState.getString("ticket");
        }
    }

    @Override protected String getActivityName() {
        return TAG;
    }

    @Override public void finishActivity() {
        finish();
    }

    /**
     * dialog is built in onCreate, so the loading methods rely on onCreate having run.
     */
    @Override public void hideLoading() {
        dialog.dismiss();
    }

    /**
     * A tap anywhere on the code boxes brings up the keyboard for the EditText that actually holds
     * the code.
     */
    @OnClick(R.id.a_verify_sms_input_container) public void onClickCodeContainer() {
        showKeyboard();
    }

    /**
     * Repeats the account validation with the same values that onCreate used.
     */
    @OnClick(R.id.a_verify_sms_btn_send) public void onClickSendSms() {
        mPresenter.validateAccount(mSno, mPwd, mTicket);
    }

    /**
     * Passes the trimmed code and the ticket to the presenter. The IME Done action and the
     * snackbar retry after a network failure also reach this method.
     */
    @OnClick(R.id.a_verify_sms_btn_submit) public void onClickVerify() {
        String inputNumber = mEtInputCode.getText().toString().trim();
        mPresenter.validateCode(mTicket, inputNumber);
    }

    /**
     * Receives every change of the code field through the binder's text watcher and hands the new
     * text to the presenter.
     */
    @OnTextChanged(R.id.a_verify_sms_et_input_code) public void onCodeTextChanged(CharSequence text) {
        mPresenter.onCodeTextChanged(text);
    }

    /**
     * Sends the current FCM token to the server along with the device id from getDeviceId_2, then
     * stores the token returned in the response on the Blossom row for the saved version name. An
     * empty or null token sends nothing. Errors are only logged, and nothing downstream waits for
     * this request.
     */
    private void registerFcmToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            Logger.d(TAG, "registerFcmToken: token is empty");
            return;
        }

        String cuid = MyApplication.getInstance().getDeviceId_2();
        RegisterFCMTokenRequest request = new RegisterFCMTokenRequest();
        request.pushToken = token;

        Subscription subscription = mUserApi.registerFCMToken(cuid, request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<RegisterFCMTokenResponse>() {

                    @Override public void onError(String code, String error) {
                        Logger.d(TAG, "registerFcmToken: onError: " + code);
                    }

                    @Override public void onSuccess(final RegisterFCMTokenResponse response) {
                        if (MyApplication.isDebug) {
                            Logger.d(TAG, "registerFcmToken: onSuccess: " + new Gson().toJson(response));
                        }
                        String versionName = VersionUtils.getSavedVersionName(VerifySmsActivity.this);
                        // Looks up the Blossom row by the saved version name, the same key
                        // requestMyInfo uses when it creates that row.
                        realm.executeTransaction(new Realm.Transaction() {

                            @Override public void execute(final Realm realm) {
                                RealmHelper.getInstance()
                                        .getBlossom(VerifySmsActivity.this.realm, versionName)
                                        .setFcmToken(response.data.pushToken);
                            }
                        });
                    }
                });
        subscriptions.add(subscription);
        Logger.d(TAG, "registerFcmToken: ");
    }

    /**
     * Order matters. Extras are read before anything uses them. The key and editor listeners use
     * mEtInputCode, so they follow setContentView. The progress dialog is built before the first
     * validation can show it, and that validation runs last.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras(savedInstanceState);

        setContentView(R.layout.a_verify_sms);

        mPresenter = new VerifySmsPresenter(this);
        enableHomeUp();
        setKeyListener();

        registerReceiver(mSmsReceiver, new IntentFilter(SMS_RECEIVED_ACTION));

        mUserApi = retrofit.create(UserService.class);

        dialog = DialogManager.buildProgressDialog(this);
        // Cancelling the progress dialog clears every pending request in subscriptions. The
        // presenter then re-evaluates the submit button from the current input.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override public void onCancel(DialogInterface dialog) {
                subscriptions.clear();
                String inputNumber = mEtInputCode.getText().toString().trim();
                mPresenter.setSubmitButtonEnabled(inputNumber);
            }
        });

        mEtInputCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // The Done action triggers the submit button. Returning false lets the default Done
            // handling of the TextView still run.
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        mBtnSubmit.performClick();
                        break;
                }
                return false;
            }
        });

        mPresenter.validateAccount(mSno, mPwd, mTicket);
    }

    /**
     * Pairs with the registerReceiver call in onCreate.
     */
    @Override protected void onDestroy() {
        unregisterReceiver(mSmsReceiver);
        super.onDestroy();
    }

    /**
     * Reads the three values again before the superclass restores the view state.
     */
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Null values are not stored; getExtras then reads null back for that key, which gives the
     * same result.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        if (mSno != null) {
            outState.putString("sno", mSno);
        }
        if (mPwd != null) {
            outState.putString("pwd", mPwd);
        }
        if (mTicket != null) {
            outState.putString("ticket", mTicket);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends the SMS request. An error with no code shows a snackbar that resends the same request.
     * A coded error may force logout or open the main screen, and its message is shown as a toast.
     * On success the send button is disabled. If a phone number came back, the send count grows, a
     * dialog explains the send and the button may be re-enabled later. Without a phone number, the
     * empty-phone text is shown instead.
     */
    @Override public void requestCode(final SendSmsRequest request) {
        Subscription subscription = mUserApi.sendSms(request)
                .compose(this.<SendSmsResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<SendSmsResponse>() {

                    @Override public void onError(String code, String error) {
                        // An empty code means the failure carried no server error code, so it is
                        // reported as a network failure.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout,
                                    R.string.message_network_fail,
                                    R.string.retry,
                                    new View.OnClickListener() {

                                        @Override public void onClick(View v) {
                                            requestCode(request);
                                        }
                                    });
                        } else {
                            switch (code) {
                                case "FIND_USER_INFO_FAILURE":
                                case "ERP_VALIDATE_FAILURE":
                                    forceLogout();
                                    break;
                                // The device is already registered, so verification is skipped and
                                // the main screen opens with the current login token. The toast
                                // below still shows the server message.
                                case "ALREADY_REGISTERED_DEVICE":
                                    startMain(RetrofitHelper.getInstance().getLoginToken());
                                    break;
                            }
                            showToast(error);
                        }
                        hideLoading();
                    }

                    @Override public void onSuccess(SendSmsResponse response) {
                        // Disabled on every success. In the empty-phone branch nothing schedules
                        // it to be enabled again.
                        mBtnSend.setEnabled(false);
                        String phone = response.data.phone;
                        if (TextUtils.isEmpty(phone)) {
                            mTvPhone.setText(R.string.empty_phone);
                        } else {
                            mRetryCount++;
                            mTvPhone.setText(phone);
                            // The first send gives mRetryCount 1, and 2 > 1 picks mSendMessage.
                            // The second gives 2 and picks mResendMessage. The info text follows
                            // after a blank line.
                            String message = String.format("%s\n\n%s",
                                    (RETRY_COUNT > mRetryCount) ? mSendMessage : mResendMessage,
                                    mSmsInfoMessage);
                            new android.support.v7.app.AlertDialog.Builder(VerifySmsActivity.this)
                                    .setMessage(message)
                                    .setPositiveButton(R.string.confirm, null)
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                        // However the dialog closes, all six boxes and the input
                                        // are cleared and the keyboard is raised for a new code.
                                        @Override
                                        public void onDismiss(final DialogInterface dialog) {
                                            for (TextView tv : mTvCodes) {
                                                tv.setText("");
                                            }
                                            mEtInputCode.setText("");
                                            showKeyboard();
                                        }
                                    })
                                    .show();
                            // From the first successful send on, the button shows the resend
                            // label.
                            mBtnSend.setText(R.string.resend_verification_code);
                            // re-enable the send button after a delay while retries remain
                            Observable.just(mRetryCount)
                                    .compose(VerifySmsActivity.this.<Integer>bindUntilEvent(
                                                    ActivityEvent.DESTROY))
                                    .filter(new Func1<Integer, Boolean>() {

                                        // The count captured at send time decides the outcome. A
                                        // count of 1 passes, and the button is enabled after five
                                        // seconds; a count of 2 is dropped, and the button stays
                                        // disabled. bindUntilEvent(DESTROY) drops a pending
                                        // re-enable if the activity is destroyed first.
                                        @Override public Boolean call(final Integer cnt) {
                                            return RETRY_COUNT > cnt;
                                        }
                                    })
                                    .delay(RETRY_DELAY, TimeUnit.SECONDS, Schedulers.trampoline())
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Integer>() {

                                        @Override public void call(final Integer integer) {
                                            mBtnSend.setEnabled(true);
                                        }
                                    }, new Action1<Throwable>() {

                                        @Override public void call(final Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    });
                        }
                        // Both the success and error paths end the loading dialog.
                        hideLoading();
                    }
                });
        subscriptions.add(subscription);
        if (MyApplication.isDebug) {
            Logger.d(TAG, "requestCode: " + new Gson().toJson(request));
        }
    }

    /**
     * 1. 계정 정보 가져오기
     * 2. 상태 정보 가져오기
     * 3. 공지사항 가져오기
     * 4. 정책 가져오기
     * 5. 알림음 가져오기
     **/
    @Override public void requestMyInfo(final String token) {
        Logger.d(TAG, "requestMyInfo: " + token);
        // Stores the token before the profile requests below are made; startMain stores it again.
        RetrofitHelper.getInstance().setLoginToken(token);
        // DeleteFCMTokenService is started each time this method runs.
        startService(new Intent(this, DeleteFCMTokenService.class));
        // zip waits for all five responses and emits them once, combined. If any call fails, the
        // whole chain goes to the error action below and nothing is stored.
        Subscription subscription = Observable.zip(mUserApi.getProfile(),
                        mUserApi.getStates(),
                        mUserApi.getNoticeInfo(),
                        mUserApi.getPolicy(),
                        mUserApi.getNotiSound(),
                        new Func5<GetUserResponse, GetStatesResponse, GetNoticeInfoResponse, GetPolicyResponse, GetNotiSoundResponse, BlossomResponse>() {

                            @Override
                            public BlossomResponse call(final GetUserResponse userRes,
                                    final GetStatesResponse statesRes,
                                    final GetNoticeInfoResponse noticeRes,
                                    final GetPolicyResponse policyRes,
                                    final GetNotiSoundResponse notiSoundRes) {
                                if (MyApplication.isDebug) {
                                    Logger.d(TAG, "userRes: " + new Gson().toJson(userRes));
                                    Logger.d(TAG, "statesRes: " + new Gson().toJson(statesRes));
                                    Logger.d(TAG, "noticeRes: " + new Gson().toJson(noticeRes));
                                    Logger.d(TAG, "policyRes: " + new Gson().toJson(policyRes));
                                }
                                // A codeno of 4002 in the profile response clears preferences,
                                // cookies, the cache, all Realm data and the login token. The
                                // combined response is still returned and passes through the
                                // filters below.
                                if (userRes.codeno == 4002) {
                                    SharedPreferencesHelper.clear(MyApplication.getInstance());
                                    MyApplication.getInstance().clearWebViewCookies();
                                    MyApplication.getInstance().clearCookies();
                                    MyApplication.getInstance().clearApplicationCache();
                                    // A separate Realm instance is opened for the deletion and
                                    // closed right after it.
                                    Realm realm = RealmHelper.getInstance().getDefaultInstance();
                                    RealmHelper.getInstance().deleteAll(realm);
                                    realm.close();
                                    RetrofitHelper.getInstance().removeLoginToken();
                                }
                                return new BlossomResponse(userRes, statesRes, noticeRes, policyRes,
                                        notiSoundRes);
                            }
                        })
                .compose(this.<BlossomResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BlossomResponse, Boolean>() {

                    // Each filter drops the combined response when a required part or its data is
                    // absent. A dropped response emits nothing, so only the completion action
                    // runs, and that action then decides based on whatever Blossom is already
                    // stored.
                    @Override public Boolean call(final BlossomResponse response) {
                        return response != null;
                    }
                })
                .filter(new Func1<BlossomResponse, Boolean>() {

                    @Override public Boolean call(final BlossomResponse response) {
                        return response.userResponse != null && response.userResponse.data != null;
                    }
                })
                .filter(new Func1<BlossomResponse, Boolean>() {

                    @Override public Boolean call(final BlossomResponse response) {
                        return response.statesResponse != null
                                && response.statesResponse.data != null;
                    }
                })
                .filter(new Func1<BlossomResponse, Boolean>() {

                    @Override public Boolean call(final BlossomResponse response) {
                        return response.noticeInfoResponse != null
                                && response.noticeInfoResponse.data != null;
                    }
                })
                .filter(new Func1<BlossomResponse, Boolean>() {

                    @Override public Boolean call(final BlossomResponse response) {
                        return response.policyResponse != null
                                && response.policyResponse.data != null;
                    }
                })
                .subscribe(new Action1<BlossomResponse>() {

                    @Override
                    public void call(final BlossomResponse response) {
                        // Everything is written in one transaction, so either the whole update is
                        // stored or, if the transaction throws, none of it.
                        realm.executeTransaction(new Realm.Transaction() {

                            @Override public void execute(Realm realm) {
                                // The Blossom row is keyed by the saved version name and is
                                // created under that key when absent.
                                Blossom blossom = RealmHelper.getInstance()
                                        .getBlossom(realm,
                                                VersionUtils.getSavedVersionName(
                                                        VerifySmsActivity.this));
                                if (blossom == null) {
                                    blossom = realm.createObject(Blossom.class,
                                            VersionUtils.getSavedVersionName(
                                                    VerifySmsActivity.this));
                                }
                                blossom.setMember(realm.createOrUpdateObjectFromJson(Member.class,
                                                new Gson().toJson(response.userResponse.data)));
                                // These static flags are set from the profile here, and startMain
                                // later reads isCooperator and isVipDriver to pick the screen.
                                MyApplication.isEmart = response.userResponse.data.getCompanyCode()
                                        .equals("AE0");
                                MyApplication.isCooperator =
                                        response.userResponse.data.getEmplevel() == 1000;
                                MyApplication.isVipDriver =
                                        response.userResponse.data.getEmplevel() == 3000;
                                MyApplication.isEmartVipDriver =
                                        response.userResponse.data.getEmplevel() == 3001;
                                RealmList<State> states = new RealmList<>();
                                // States go through createOrUpdateObjectFromJson, so a row whose
                                // primary key already exists is updated rather than added again.
                                for (State state : response.statesResponse.data.states) {
                                    states.add(realm.createOrUpdateObjectFromJson(State.class,
                                            new Gson().toJson(state)));
                                }
                                blossom.setStates(states);
                                blossom.setNotice(realm.createObjectFromJson(Notice.class,
                                        new Gson().toJson(response.noticeInfoResponse.data)));
                                // The notification sound is optional: no filter checks it, and an
                                // absent one leaves the stored value unchanged.
                                if (response.notiSoundResponse != null
                                        && response.notiSoundResponse.data != null) {
                                    blossom.setNotiSound(realm.createObjectFromJson(NotiSound.class,
                                            new Gson().toJson(response.notiSoundResponse.data)));
                                }

                                // Each image name is wrapped in a new RealmString row so that it
                                // can be held in a RealmList.
                                RealmList<RealmString> groupImageList = new RealmList<>();
                                for (String imageName : response.policyResponse.data.groupImages) {
                                    RealmString groupImage =
                                            realm.createObject(RealmString.class);
                                    groupImage.setValue(imageName);
                                    groupImageList.add(groupImage);
                                }
                                blossom.setGroupImages(groupImageList);

                                RealmList<Emoticon> emoticonItems = new RealmList<>();
                                // Positions are numbered from 1 in the order the policy lists the
                                // names.
                                final int[] position = { 1 };
                                for (int i = 0, sz =
                                        response.policyResponse.data.emoticonList.size();
                                        sz > i;
                                        ++i) {
                                    String name = response.policyResponse.data.emoticonList.get(i);
                                    // The version stays -1 when it cannot be read at index i, for
                                    // example when emoticonVersion is shorter than emoticonList or
                                    // holds a null.
                                    int version = -1;
                                    try {
                                        version =
                                                response.policyResponse.data.emoticonVersion.get(i);
                                    } catch (Exception e) {
                                    }
                                    Emoticon emoticon =
                                            RealmHelper.getInstance().getEmoticon(realm, name);
                                    if (emoticon == null) {
                                        emoticon = realm.createObject(Emoticon.class, name);
                                    }
                                    // updated is true only when the stored version equals the
                                    // incoming one: stored 3 and received 3 gives true, while
                                    // stored 3 and received 4 gives false. The incoming version is
                                    // saved afterwards. Any false value makes the completion
                                    // action call getEmoticons.
                                    emoticon.setUpdated(emoticon.getVersion() == version);
                                    emoticon.setVersion(version);
                                    emoticon.setPosition(position[0]);
                                    emoticonItems.add(emoticon);
                                    position[0]++;
                                }
                                blossom.setEmoticonList(emoticonItems);
                                realm.copyToRealmOrUpdate(blossom);
                            }
                        });
                    }
                }, new Action1<Throwable>() {

                    // Any error in the chain, including one failed request inside zip, is shown as
                    // a network failure, because showVerifyError receives a null code.
                    @Override public void call(final Throwable throwable) {
                        Logger.d(TAG, "Error requestMyInfo() " + throwable.toString());
                        showVerifyError(null, null, null);
                    }
                }, new Action0() {

                    // Runs after the success action, or after every response has been filtered
                    // out. With no stored Blossom the user is logged out. Otherwise FCM
                    // registration and the MQTT connect start. The main screen then opens directly
                    // when every emoticon is up to date, or through getEmoticons when one is not.
                    @Override public void call() {
                        Blossom blossom = realm.where(Blossom.class).findFirst();
                        if (blossom == null) {
                            forceLogout();
                        } else {
                            registerFcmToken();
                            // The MQTT connect is posted to the main looper's queue, so it runs
                            // after this callback returns.
                            new Handler().post(new Runnable() {

                                @Override public void run() {
                                    MqttHelper.connect();
                                }
                            });
                            boolean completed = true;
                            for (Emoticon emoticon : blossom.getEmoticonList()) {
                                if (!emoticon.isUpdated()) {
                                    completed = false;
                                    break;
                                }
                            }
                            if (completed) {
                                startMain(token);
                            } else {
                                getEmoticons(token);
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * index must be in 0 to 5. Submit is enabled only when the input length equals the number of
     * boxes, so six characters enable it and five disable it.
     */
    @Override public void setCode(int index, String text) {
        mTvCodes[index].setText(text);
        mBtnSubmit.setEnabled(mEtInputCode.getText().toString().length() == mTvCodes.length);
    }

    @Override public void setSubmitButtonDisabled() {
        mBtnSubmit.setEnabled(false);
    }

    @Override public void setSubmitButtonEnabled() {
        mBtnSubmit.setEnabled(true);
    }

    @Override public void showKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtInputCode, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override public void showLoading() {
        dialog.show();
    }

    @Override public void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * Stores the token, finishes the tracked activities and launches a screen by flag.
     * isCooperator is checked first and leads to MainActivityCooperator, isVipDriver leads to
     * GpsCommutingCheckActivity, and any other user goes to MainActivity. The flags hold whatever
     * the last requestMyInfo set, or their earlier values when this is reached straight from an
     * ALREADY_REGISTERED_DEVICE error.
     */
    final void startMain(final String token) {
        RetrofitHelper.getInstance().setLoginToken(token);
        ActivityManager.getInstance().finishAllActivity();
        if (MyApplication.isCooperator) {
            Intent intent = new Intent(this, MainActivityCooperator.class);
            startActivity(intent);
        } else if (MyApplication.isVipDriver) {
            Intent intent =  new Intent(this, GpsCommutingCheckActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        setSubmitButtonEnabled();
        hideLoading();
        finish();
    }

    /**
     * On success, the returned token starts requestMyInfo. On error, the code, the message and the
     * submitted authcode go to showVerifyError.
     */
    @Override public void verify(final VerifyCodeRequest request) {
        Subscription subscription =
                mUserApi.verifyCode(request).
                        compose(this.<VerifyCodeResponse>bindToLifecycle())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RetrofitSubscriber<VerifyCodeResponse>() {

                            @Override public void onError(String code, String error) {
                                showVerifyError(code, error, request.authcode);
                            }

                            @Override public void onSuccess(VerifyCodeResponse response) {
                                requestMyInfo(response.data.token);
                            }
                        });
        subscriptions.add(subscription);
        if (MyApplication.isDebug) {
            Logger.d(TAG, "verify: " + new Gson().toJson(request));
        }
    }

    /**
     * A null or empty code is treated as a network failure, with a retry that submits the current
     * input again. Server codes force logout, open the main screen, show a dialog, or clear the
     * input; any other code shows a toast. In every case the presenter re-checks the submit button
     * from inputNumber, and loading ends.
     */
    private void showVerifyError(String code, String error, String inputNumber) {
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(mCoordinatorLayout,
                    R.string.message_network_fail,
                    R.string.retry,
                    new View.OnClickListener() {

                        @Override public void onClick(View v) {
                            onClickVerify();
                        }
                    });
        } else {
            switch (code) {
                case "FIND_USER_INFO_FAILURE":
                case "ERP_VALIDATE_FAILURE":
                    forceLogout();
                    showToast(error);
                    break;
                case "ALREADY_REGISTERED_DEVICE":
                    startMain(RetrofitHelper.getInstance().getLoginToken());
                    showToast(error);
                    break;
                case "TICKET_AUTH_FAILURE":
                    new AlertDialog.Builder(this).setMessage(error)
                            .setPositiveButton(R.string.confirm, null)
                            .show();
                    break;
                // An expired ticket clears all six boxes and the input so that a new code can be
                // typed.
                case "TICKET_EXPIRED":
                    for (TextView tv : mTvCodes) {
                        tv.setText("");
                    }
                    mEtInputCode.setText("");
                    showToast(error);
                    break;
                default:
                    showToast(error);
                    break;
            }
        }
        // inputNumber is null when this is called from the error action of requestMyInfo.
        mPresenter.setSubmitButtonEnabled(inputNumber);
        hideLoading();
    }

    /**
     * Handles key-down events only. Enter validates the trimmed input through the presenter and
     * consumes the event. Delete clears the box of the last character and returns false, so the
     * EditText still deletes that character.
     */
    private void setKeyListener() {
        mEtInputCode.setOnKeyListener(new View.OnKeyListener() {

            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (KeyEvent.KEYCODE_ENTER == keyCode) {
                        String inputNumber = mEtInputCode.getText().toString().trim();
                        mPresenter.validate(inputNumber);
                        return true;
                    }
                    if (KeyEvent.KEYCODE_DEL == keyCode) {
                        String inputNumber = mEtInputCode.getText().toString().trim();
                        deleteCode(inputNumber);
                    }
                }
                return false;
            }
        });
    }

}
