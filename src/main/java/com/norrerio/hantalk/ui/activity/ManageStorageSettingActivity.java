/*
 * Shows how much cache the app is using and lets the user clear it after confirming. onCreate
 * creates the presenter and shows the current size. A tap on the delete row goes to the presenter,
 * and deleteStorage shows the confirmation dialog. Confirming clears the cache through
 * MyApplication and reads the size again. The loading and toast callbacks do nothing here.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.presenter.ManageStorageSettingPresenter;

public class ManageStorageSettingActivity extends BaseActivity implements ManageStorageSettingPresenter.View {
  private static final String TAG = "ManageStorageSettingActivity";

  @BindView(R.id.a_setting_manage_storage_txt_cache_data)
  TextView cacheDataTxt;

  private ManageStorageSettingPresenter mPresenter;

  @Override
  protected String getActivityName() {
    return TAG;
  }

  @Override
  public void deleteStorage() {
    new AlertDialog.Builder(this)
        .setMessage(R.string.manage_storage_hint_dialog)
        .setPositiveButton(R.string.delete, (dialog, which) -> {
          // The cache is cleared in the dialog callback on the UI thread, and the new size is
          // shown right after.
          MyApplication.getInstance().clearApplicationCache();
          loadCacheData();
        })
        .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dialog.dismiss()).show();
  }

  @Override
  public void finishActivity() {
    finish();
  }

  /**
   * Empty because this screen has no progress dialog.
   */
  @Override
  public void hideLoading() {

  }

  @Override
  public void loadCacheData() {
    // runOnUiThread lets this be called from any thread. The size is read on the UI thread as
    // well.
    runOnUiThread(() -> {
      float cacheSize = MyApplication.getInstance().getApplicationCacheSize();
      // For example, a size of 3.14159 shows as "3.14" followed by the resource suffix. The format
      // uses the default locale.
      cacheDataTxt.setText(String.format("%.2f", cacheSize) + getResources().getString(R.string.manage_storage_using));
    });
  }

  @OnClick(R.id.a_setting_manage_storage_delete_rl)
  public void onClickSettingButton(View view) {
    // What a tap does is left to the presenter. This screen's own delete flow lives in
    // deleteStorage.
    mPresenter.onClickSettingButton();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_setting_manage_storage);
    mPresenter = new ManageStorageSettingPresenter(this);

    enableHomeUp();
    setTitle(R.string.manage_storage);
    loadCacheData();
  }

  @Override
  public void showLoading() {
  }

  @Override
  public void showToast(String message) {

  }
}
