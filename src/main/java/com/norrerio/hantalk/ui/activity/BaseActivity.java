package com.norrerio.hantalk.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.network.MqttHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.receiver.DownloadReceiver;
import com.norrerio.hantalk.service.DeleteFCMTokenService;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import io.realm.Realm;
import retrofit2.Retrofit;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every screen. Between onCreate and onDestroy it holds an open realm, a subscription group
 * and the shared retrofit, and keeps the activity registered in ActivityManager under
 * getActivityName(). setContentView binds the subclass views through its $$ViewBinder.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected Realm realm;
    protected CompositeSubscription subscriptions;
    protected Retrofit retrofit;
    /**
     * The progress dialog; each subclass builds it with DialogManager before showing it.
     */
    protected Dialog dialog;
    /**
     * Set by the screens that download files. It is unregistered from this activity in onDestroy.
     */
    protected DownloadReceiver downloadReceiver;
    /**
     * Set by the screens that read it from isAlwaysFinishActivities(), in their onStart.
     */
    protected boolean protectedFlag;

    private Unbinder mUnbinder;
    private boolean mIsFocus;

    /**
     * The tag the activity is registered under in ActivityManager.
     */
    protected abstract String getActivityName();

    /**
     * True from onResume to onPause, that is while the screen is in front of the user.
     */
    public boolean isFocus() {
        return mIsFocus;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this, getActivityName());
        realm = RealmHelper.getInstance().getDefaultInstance();
        subscriptions = new CompositeSubscription();
        retrofit = RetrofitHelper.getInstance().getRetrofit();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * With the lock on and a PIN set, a return that needs the lock (key_lock_need: the screen went
     * off or the app was left; cleared by the lock screen) shows the lock screen first. Splash only
     * passes on to the screen it opens, which asks then: one lock screen per start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsFocus = true;
        MqttHelper.connect(); // a signed-in app connects again (cold start, screen back on) unless connected
        if (!(this instanceof LockScreenActivity) && !(this instanceof SplashActivity)
                && SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "lock", false)
                && SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "key_lock_need", true)
                && !TextUtils.isEmpty(SharedPreferencesHelper.getString(MyApplication.getInstance(), "key_lock_password", ""))) {
            Intent intent = new Intent(this, LockScreenActivity.class);
            intent.putExtra(LockScreenActivity.EXTRA_SETTING_MODE, LockScreenActivity.LOCK_MODE_CONFIRM);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        mIsFocus = false;
        super.onPause();
    }

    /**
     * For doOnUnsubscribe of a request that holds realm's write transaction open until it answers:
     * a request ended without an answer (its progress dialog cancelled, the screen destroyed)
     * cancels the transaction.
     */
    protected void cancelOpenTransaction() {
        if (!realm.isClosed() && realm.isInTransaction()) realm.cancelTransaction();
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (downloadReceiver != null) {
            downloadReceiver.unregister(this);
        }
        subscriptions.unsubscribe();
        if (!realm.isClosed()) {
            realm.close();
        }
        ActivityManager.getInstance().rmActivity(this, getActivityName());
        super.onDestroy();
    }

    /**
     * The home button of the action bar goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The text size the settings keep under key (a number saved as a string), or defaultSize. */
    protected static int savedTextSize(String key, int defaultSize) {
        try {
            return Integer.parseInt(SharedPreferencesHelper.getString(MyApplication.getInstance(), key, "" + defaultSize));
        } catch (NumberFormatException e) {
            return defaultSize;
        }
    }

    protected void enableHomeUp() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Keeps the soft keyboard hidden when the screen opens.
     */
    protected void disableKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * True when the developer option "don't keep activities" is on. The camera and gallery screens
     * return into a destroyed activity then, so the callers block them.
     */
    protected boolean isAlwaysFinishActivities() {
        return Settings.Global.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0;
    }

    /**
     * Tells the user to turn "don't keep activities" off, and offers the developer settings.
     */
    protected void showBlockOptionDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.message_always_finish_activities)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_settings, (d, which) ->
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)))
                .show();
    }

    /**
     * True when the user agreed to the GPS/Bluetooth use ("consent" is stored once the server
     * accepted the agreement).
     */
    protected boolean isAcceesAuthGps() {
        return "consent".equalsIgnoreCase(
                SharedPreferencesHelper.getString(MyApplication.getInstance(), "gps_use_agree", "default"));
    }

    protected void sendEmail(String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Writes to the service contact address.
     */
    protected void startContactEmail() {
        sendEmail(getString(R.string.contact_email));
    }

    /**
     * Asks first; the session is cleared only after the server has accepted the logout.
     */
    protected void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_logout_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.logout, (d, which) ->
                        retrofit.create(UserService.class).logout()
                                .compose(bindToLifecycle())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                                    @Override
                                    public void onError(String code, String message) {
                                        ToastUtils.show(TextUtils.isEmpty(code)
                                                ? getString(R.string.message_server_fail) : message);
                                    }

                                    @Override
                                    public void onSuccess(CommonBooleanResponse response) {
                                        forceLogout();
                                    }
                                }))
                .show();
    }

    /**
     * For a request that failed without a server answer: tells the user the network failed.
     */
    protected void onNetworkError(Throwable throwable) {
        Logger.exception(throwable);
        ToastUtils.show(getString(R.string.message_network_fail));
    }

    /**
     * Clears the session on this device without asking the server: preferences, every Realm
     * object, the login token, cookies and cache, and the FCM token; then every screen closes and
     * the login screen opens in a new task.
     */
    public void forceLogout() {
        SharedPreferencesHelper.clear(MyApplication.getInstance());
        if (realm.isClosed()) {
            realm = RealmHelper.getInstance().getDefaultInstance();
        }
        RealmHelper.getInstance().deleteAll(realm);
        RetrofitHelper.getInstance().removeLoginToken();
        MyApplication.getInstance().clearWebViewCookies();
        MyApplication.getInstance().clearCookies();
        MyApplication.getInstance().clearApplicationCache();
        startService(new Intent(this, DeleteFCMTokenService.class));
        ActivityManager.getInstance().finishAllActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
