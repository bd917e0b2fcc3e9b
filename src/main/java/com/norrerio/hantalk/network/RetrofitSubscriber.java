/*
 * Base RxJava subscriber for API calls whose responses carry a numeric codeno. Transport errors
 * and non-success codes both end in the two-string onError, and success goes to onSuccess. An
 * invalid or expired token wipes local data and sends the user to login instead of reaching the
 * subclass. showLoadingDialog and hideLoadingDialog are empty hooks called at start and at
 * completion or error.
 */
package com.norrerio.hantalk.network;

import android.content.Intent;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.network.bean.StandardResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.ui.activity.ActivityManager;
import com.norrerio.hantalk.ui.activity.LoginActivity;
import com.norrerio.hantalk.util.Logger;

import io.realm.Realm;

import java.net.SocketTimeoutException;

import rx.Subscriber;

public abstract class RetrofitSubscriber<Response extends StandardResponse> extends Subscriber<Response> {

    private static final String TAG = "RetrofitSubscriber";

    @Override
    public void onStart() {
        showLoadingDialog();
    }

    public void showLoadingDialog() {
    }

    public void hideLoadingDialog() {
    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
        Logger.d(TAG, "onCompleted:");
    }

    public abstract void onError(String code, String message);

    @Override
    public void onError(Throwable e) {
        hideLoadingDialog();
        // Timeouts map to TIME_OUT; every other failure reaches the subclass with an empty code
        // and message.
        if(e instanceof SocketTimeoutException) { //  TIME_OUT
            onError(ServerConstants.CODE_TIME_OUT, "");
        } else {
            onError("", "");
        }
        Logger.d(TAG, "onError:", e);
    }

    @Override
    public void onNext(Response response) {
        switch (response.codeno) {
            case ServerConstants.CODE_NO_SUCCESS:
                onSuccess(response);
                if (MyApplication.isDebug) {
                    Logger.d(TAG, "onResponse: " + new Gson().toJson(response));
                }
                break;
            case ServerConstants.CODE_NO_INVALID_TOKENS:
            case ServerConstants.CODE_NO_TOKEN_EXPIRED:
                // Clears preferences, cookies, cache and all Realm data, removes the token and
                // closes every activity, then opens LoginActivity; no subclass callback is called
                // for this case.
                SharedPreferencesHelper.clear(MyApplication.getInstance());
                MyApplication.getInstance().clearWebViewCookies();
                MyApplication.getInstance().clearCookies();
                MyApplication.getInstance().clearApplicationCache();
                Realm realm = RealmHelper.getInstance().getDefaultInstance();
                RealmHelper.getInstance().deleteAll(realm);
                realm.close();
                RetrofitHelper.getInstance().removeLoginToken();
                ActivityManager.getInstance().finishAllActivity();

                Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                // The new-task flag is required because the activity is started from the
                // application context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
                if (MyApplication.isDebug) {
                    Logger.d(TAG, "onError:" + new Gson().toJson(response));
                }
                break;
            default:
                // Passes the response's string code and msg rather than the numeric codeno, so
                // subclasses can match against the string constants.
                onError(response.code, response.msg);
                if (MyApplication.isDebug) {
                    Logger.d(TAG, "onError:" + new Gson().toJson(response));
                }
                break;
        }
    }

    public abstract void onSuccess(Response response);
}
