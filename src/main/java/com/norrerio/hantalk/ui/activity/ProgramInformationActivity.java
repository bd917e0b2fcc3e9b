/*
 * Shows the installed app version next to the latest version reported by the server, and can open
 * the app's store page. onCreate creates the presenter with this activity as its View, fills in
 * the current version from VersionUtils and starts the version request at once. The response's
 * version goes to the presenter's validateVersion, and this activity exposes setLastVersion and
 * moveToAppStore to the presenter through the View interface. The progress dialog is shown when a
 * request starts and dismissed in both callbacks.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.BlossomService;
import com.norrerio.hantalk.network.bean.GetVersionResponse;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.ProgramInformationSettingPresenter;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.VersionUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProgramInformationActivity extends BaseActivity implements ProgramInformationSettingPresenter.View {

    /**
     * Platform argument passed to getVersion on every version request.
     */
    private static final String ANDROID = "android";
    private static final String TAG = "ProgramInformationActivity";

    ProgramInformationSettingPresenter mPresenter;
    private BlossomService mBlossomApi;

    @BindView(R.id.a_program_information_tv_current_version)
    TextView mTvCurrentVersion;
    @BindView(R.id.a_program_information_tv_latest_version)
    TextView mTvLatestVersion;
    @BindView(R.id.a_program_information_cl)
    CoordinatorLayout mCoordinatorLayout;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Despite its name it returns nothing; it writes the given string into the current-version
     * text view.
     */
    @Override
    public void getCurrentVersion(String version) {
        mTvCurrentVersion.setText(version);
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void moveToAppStore() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_program_information);

        // The presenter is created before requestLastVersion runs, because onSuccess hands the
        // version to it.
        mPresenter = new ProgramInformationSettingPresenter(this);

        enableHomeUp();
        setTitle(R.string.program_information);

        mBlossomApi = retrofit.create(BlossomService.class);
        // The dialog is built before requestLastVersion, which calls showLoading immediately.
        dialog = DialogManager.buildProgressDialog(ProgramInformationActivity.this);
        getCurrentVersion(VersionUtils.getApplicationVersionName(this));
        requestLastVersion();
    }

    // To get the last version of the app
    @Override
    public void requestLastVersion() {
        showLoading();
        mBlossomApi.getVersion(ANDROID)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetVersionResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // A null or empty code leads to a retry snackbar and no toast.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(
                                    ProgramInformationActivity.this.mCoordinatorLayout,
                                    R.string.message_network_fail,
                                    R.string.retry,
                                    v -> requestLastVersion()
                            );
                        } else {
                            // The code ERROR closes the screen; the toast is still shown for that
                            // code and for any other one.
                            switch (code) {
                                case "ERROR":
                                    finishActivity();
                                    break;
                            }
                            ProgramInformationActivity.this.showToast(message);
                        }
                        // Runs last on every failure path, including after finishActivity.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetVersionResponse response) {
                        hideLoading();
                        // Of the response, only data.version is used, and it is passed to the
                        // presenter for validation.
                        mPresenter.validateVersion(response.data.version);
                    }
                });
    }

    @Override
    public void setLastVersion (String version) {
        mTvLatestVersion.setText(version);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }
}
