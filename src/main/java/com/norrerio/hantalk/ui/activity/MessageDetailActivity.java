/*
 * Shows one chat message in full and lets the user copy it with a long press. The text comes from
 * the intent extra "talkMessage" on first start and from saved state after a restore, and
 * onSaveInstanceState writes it back under the same key. onCreate passes the text to the
 * presenter's validate, and the presenter talks back through the View callbacks setTalkMessageText
 * and finishActivity. The loading hooks do nothing here.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.presenter.MessageDetailPresenter;
import com.norrerio.hantalk.util.ClipboardUtils;
import com.norrerio.hantalk.util.ToastUtils;

public class MessageDetailActivity extends BaseActivity implements View.OnLongClickListener, MessageDetailPresenter.View {
  private static final String TAG = "MessageDetailActivity";
  @BindView(R.id.a_message_detail_textview) TextView mTextView;
  private String mText;
  private MessageDetailPresenter mPresenter;

  private void getExtras(Bundle savedInstanceState) {
    // The intent and the saved state use the same key, so either source yields the same field.
    if (savedInstanceState == null) mText = getIntent().getStringExtra("talkMessage");
    else mText = savedInstanceState.getString("talkMessage");
  }

  @Override protected String getActivityName() {
    return TAG;
  }

  @Override public void finishActivity() {
    finish();
  }

  @Override public void hideLoading() {
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before validate below, which receives mText.
    getExtras(savedInstanceState);
    setContentView(R.layout.a_message_detail);
    enableHomeUp();
    setTitle(R.string.more);
    mTextView.setOnLongClickListener(this);
    mPresenter = new MessageDetailPresenter(this);
    mPresenter.validate(mText);
  }

  @Override public boolean onLongClick(View v) {
    new AlertDialog.Builder(this)
        .setItems(new CharSequence[]{getString(R.string.copy_chat_message)}, (dialog, which) -> {
          ClipboardUtils.copy(this, mText);
          showToast(getString(R.string.message_copied));
        })
        .show();
    // Returning false leaves the long click unconsumed, so other listeners on the view still get
    // it.
    return false;
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Reads the text again before super restores the view state.
    getExtras(savedInstanceState);
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    // A null text is not saved, so after a restore getExtras reads null from the bundle.
    if (mText != null) {
      outState.putString("talkMessage", mText);
    }
    super.onSaveInstanceState(outState);
  }

  @Override public void setTalkMessageText(String message) {
    mTextView.setText(message);
  }

  @Override public void showLoading() {
  }

  @Override public void showToast(String text) {
    ToastUtils.show(text);
  }
}
