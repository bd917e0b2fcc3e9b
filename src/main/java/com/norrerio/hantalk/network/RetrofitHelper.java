/*
 * Holds the app's Retrofit setup as a lazily created singleton and keeps the login token in shared
 * preferences. init builds two Retrofit instances: one for the API server on an OkHttp client that
 * stamps User-Agent and token headers onto each request, and one for the web portal on Retrofit's
 * default client. The getters return null until init has run. The header interceptor and
 * isLoggedIn read the token from the same preference key, so setLoginToken and removeLoginToken
 * take effect on the next request without rebuilding anything.
 */
package com.norrerio.hantalk.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.network.bean.CommentRequest;
import com.norrerio.hantalk.util.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitHelper {

    /**
     * Preference key under which the login token is stored, read and removed.
     */
    private static final String KEY_LOGIN_TOKEN = "login_token";

    private static final String TAG = "RetrofitHelper";

    public final static String QUALITY_THUMBNAIL = ".thumb";

    private static final String URL_ENCODING_CHARSET = "utf-8";

    private final Context mContext;

    /**
     * Client behind the API Retrofit; replaced each time init runs.
     */
    private OkHttpClient mOkHttpClient;

    private Retrofit mRetrofit;
    private Retrofit mWebViewRetrofit;

    private static RetrofitHelper mInstance;

    private RetrofitHelper() {
        mContext = MyApplication.getInstance().getApplicationContext();
    }

    private Retrofit buildDefaultRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Headers are filled per request, so a token stored after init is still sent; with no
        // token stored the header carries an empty string. header replaces any value of the same
        // name that the call set itself.
        builder.addInterceptor(chain -> {
            Request original = chain.request();

            Request request = original.newBuilder()
                    .header(ServerConstants.HEADER_USER_AGENT, getUserAgent())
                    .header(ServerConstants.HEADER_TOKEN, getLoginToken())
                    .method(original.method(), original.body())
                    .build();

            return chain.proceed(request);
        });
        mOkHttpClient = builder.build();

        // Builds a TLS context from the Android key store and writes it, with the platform's
        // default hostname verifier, into the built client's private fields by reflection. Any
        // exception along the way is logged and the client is used as built.
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            char[] password = "password".toCharArray();
            KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("SunX509");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("SunX509");

            trustManagerFactory.init(keystore);
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);

            HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            try {
                // hostnameVerifier 가 private 접근 제어자이므로 강제로 값을 변경 해서 사용
                Class clazz = Class.forName("okhttp3.OkHttpClient");

                Field verifier = clazz.getDeclaredField("hostnameVerifier");
                verifier.setAccessible(true);
                // The fields are written on the already built client, since the builder was not
                // given them.
                verifier.set(mOkHttpClient, hostnameVerifier);

                Field sslSocketFactory = clazz.getDeclaredField("sslSocketFactory");
                sslSocketFactory.setAccessible(true);
                sslSocketFactory.set(mOkHttpClient, sslContext.getSocketFactory());
            } catch (Exception e) {
                Logger.d(TAG, "Exception buildDefaultRetrofit() " + e.toString());
            }
        } catch (Exception e) {
            Logger.d(TAG, "Exception buildDefaultRetrofit() " + e.toString());
        }
        return new Retrofit.Builder()//
                .baseUrl(String.format("%s%s", ServerConstants.API_SERVER, ServerConstants.BASE_PORT))//
                .client(mOkHttpClient)//
                .addConverterFactory(GsonConverterFactory.create())//
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//
                .build();
    }

    /**
     * No custom client is set, so web requests carry neither the User-Agent nor the token header.
     */
    private Retrofit buildWebViewRetrofit(){
        return new Retrofit.Builder()//
                .baseUrl(ServerConstants.WEB_URL)
                .addConverterFactory(GsonConverterFactory.create())//
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//
                .build();
    }

    /**
     * Creates the instance on first call; the constructor reads MyApplication, so the application
     * object must exist first.
     */
    public static RetrofitHelper getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitHelper.class) {
                mInstance = new RetrofitHelper();
            }
        }

        return mInstance;
    }

    public static String getUserAgent() {
        // With model "X1" and release "9" this gives "mBlossom/1.1.11 (X1; 9)".
        return String.format("%s/%s (%s; %s)",//
                "mBlossom",//
                "1.1.11",//
                Build.MODEL,//
                Build.VERSION.RELEASE);
    }

    public String buildEmoticonUrl(String thumbnail) {
        return String.format("%s%s",//
                ServerConstants.API_EMOTICON,//
                thumbnail);
    }

    public String buildImageUrl(String thumbnail) {
        return String.format("%s%s",//
                ServerConstants.API_FILES,//
                thumbnail);
    }

    public CommentRequest createGoodRequest() {
        CommentRequest request = new CommentRequest();
        request.type = "good";
        return request;
    }

    /**
     * Encodes in form style with UTF-8: "a b/c" becomes "a+b%2Fc". If the charset were unsupported
     * the input comes back unchanged.
     */
    public String encode(String url) {
        try {
            return URLEncoder.encode(url, URL_ENCODING_CHARSET);

        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    public String getLoginToken() {
        // A missing token reads as "", which isLoggedIn treats as logged out.
        return SharedPreferencesHelper.getString(MyApplication.getInstance(), KEY_LOGIN_TOKEN, "");
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public Retrofit getWebViewRetrofit(){
        return mWebViewRetrofit;
    }

    public void init() {
        // An earlier build is only logged; both Retrofit instances and the OkHttp client are
        // rebuilt anyway.
        if (mRetrofit != null) {
            Logger.d(TAG, "Retrofit is already initialized" + mContext);
        }
        mRetrofit = buildDefaultRetrofit();
        mWebViewRetrofit = buildWebViewRetrofit();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getLoginToken());
    }

    public void removeLoginToken() {
        SharedPreferencesHelper.rm(MyApplication.getInstance(), KEY_LOGIN_TOKEN);
    }

    public void setLoginToken(String loginToken) {
        SharedPreferencesHelper.setString(MyApplication.getInstance(), KEY_LOGIN_TOKEN, loginToken);
    }
}
