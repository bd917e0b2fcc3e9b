/*
 * Lets the user pick one of four text sizes for either the feed or the talk screen, stored as a
 * string under the feed_text_size or talk_text_size preference key. The mode comes from the
 * settingTextSize extra or from saved state and picks both the key and the title. On creation the
 * stored size selects its row; row clicks go to TextSizeSettingPresenter with the key and the row
 * id. Each setTextSize method selects one checkbox, writes that size, and returns its label as the
 * activity result.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindViews;
import butterknife.OnClick;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.ui.presenter.TextSizeSettingPresenter;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.List;

public class TextSizeSettingActivity extends BaseActivity implements TextSizeSettingPresenter.View {

	private static final String TAG = "TextSizeSettingActivity";

	private TextSizeSettingPresenter mPresenter;

	/**
	 * 106 selects the feed key; any other value, including the default 104, selects the talk key.
	 */
	private int mSettingTextSize;

	@BindViews({R.id.a_setting_text_size_01_cb, R.id.a_setting_text_size_02_cb, R.id.a_setting_text_size_03_cb, R.id.a_setting_text_size_04_cb})
	List<CheckBox> CheckBoxViews;

	private void getExtras(Bundle savedInstanceState) {

		// Saved state takes precedence over the launching intent, so recreation keeps the same
		// mode.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			mSettingTextSize = intent.getIntExtra("settingTextSize", 104);
		} else {
			mSettingTextSize = savedInstanceState.getInt("settingTextSize", 104);
		}
	}

	@Override
	protected String getActivityName() {
		return TAG;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("settingTextSize", mSettingTextSize);
	}

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void loadData(String key) {

		// The default is the regular size written as a string, so with nothing stored the regular
		// row is selected; a stored value equal to large_text_size selects row 03.
		int preSize = Integer.parseInt(SharedPreferencesHelper.getString(MyApplication.getInstance(), key, getResources().getInteger(R.integer.regular_text_size) + ""));
		int smallTextSize = getResources().getInteger(R.integer.small_text_size);
		int regularTextSize = getResources().getInteger(R.integer.regular_text_size);
		int largeTextSize = getResources().getInteger(R.integer.large_text_size);
		int xLargeTextSize = getResources().getInteger(R.integer.x_large_text_size);

		// A stored value matching none of the four sizes leaves every checkbox unselected, writes
		// nothing and sets no result.
		if (preSize == smallTextSize) {
			setTextSizeSmall(key);
		} else if (preSize == regularTextSize) {
			setTextSizeRegular(key);
		} else if (preSize == largeTextSize) {
			setTextSizeLarge(key);
		} else if (preSize == xLargeTextSize) {
			setTextSizeXLarge(key);
		}
	}

	@OnClick({R.id.a_setting_text_size_01_rl, R.id.a_setting_text_size_02_rl, R.id.a_setting_text_size_03_rl, R.id.a_setting_text_size_04_rl})
	public void onClickSettingButton(View view) {
		String key = mSettingTextSize == 106 ? "feed_text_size" : "talk_text_size";
		mPresenter.onClickSettingButton(key, view.getId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setTitle and loadData, which both read mSettingTextSize.
		getExtras(savedInstanceState);
		setContentView(R.layout.a_setting_text_size);

		mPresenter = new TextSizeSettingPresenter(this);

		enableHomeUp();
		setTitle(mSettingTextSize == 106 ? R.string.feed_text_size : R.string.talk_text_size);

		String key = mSettingTextSize == 106 ? "feed_text_size" : "talk_text_size";
		// loadData rewrites the stored size and sets RESULT_OK with its label, so the caller gets
		// a result even without a click.
		loadData(key);
	}

	@Override
	public void setCheckTextButton(int viewID) {

		// Changes the selected state, not the checked state, of each box; exactly one ends up
		// selected when viewID is one of the four.
		for (CheckBox CheckBoxView : CheckBoxViews) {
			if (CheckBoxView.getId() == viewID) {
				CheckBoxView.setSelected(true);
			} else {
				CheckBoxView.setSelected(false);
			}
		}
	}

	@Override
	public void setResultIntent(String key, String success) {
		// Each call replaces the previous result, so the caller receives the label of the last
		// size applied.
		Intent intent = new Intent();
		intent.putExtra("settingTextSize", success);
		setResult(RESULT_OK, intent);
	}

	@Override
	public void setTextSizeLarge(String key) {
		setCheckTextButton(R.id.a_setting_text_size_03_cb);
		SharedPreferencesHelper.setString(MyApplication.getInstance(), key, getResources().getInteger(R.integer.large_text_size) + "");
		setResultIntent(key, getResources().getString(R.string.large));
	}

	@Override
	public void setTextSizeRegular(String key) {
		setCheckTextButton(R.id.a_setting_text_size_02_cb);
		SharedPreferencesHelper.setString(MyApplication.getInstance(), key, getResources().getInteger(R.integer.regular_text_size) + "");
		setResultIntent(key, getResources().getString(R.string.regular));
	}

	@Override
	public void setTextSizeSmall(String key) {
		setCheckTextButton(R.id.a_setting_text_size_01_cb);

		SharedPreferencesHelper.setString(MyApplication.getInstance(), key, getResources().getInteger(R.integer.small_text_size) + "");
		setResultIntent(key, getResources().getString(R.string.small));
	}

	@Override
	public void setTextSizeXLarge(String key) {
		setCheckTextButton(R.id.a_setting_text_size_04_cb);

		SharedPreferencesHelper.setString(MyApplication.getInstance(), key, getResources().getInteger(R.integer.x_large_text_size) + "");
		setResultIntent(key, getResources().getString(R.string.x_large));
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void showToast(String message) {
		ToastUtils.show(message);
	}
}
