/*
 * Binds the chat-name screen's views after the base activity's bindings. It looks up four required
 * views by id, casts them into the activity's fields, and routes clicks on the background-setting
 * row to onClickSettingTalkBg through a debouncing listener. The returned unbinder keeps the
 * clicked view so that unbind can detach its listener and null every bound field. It may be
 * unbound once; a second call throws.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class ChatNameActivity$$ViewBinder<T extends ChatNameActivity> extends BaseActivity$$ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// The base activity's views are bound before this class's own fields.
		super.bind(finder, target, source);
		InnerUnbinder<T> unbinder = createUnbinder(target);

		target.mCoordinatorLayout = finder.castView(
				finder.findRequiredView(source, R.id.a_chat_name_coordinatorlayout, "field 'mCoordinatorLayout'"),
				R.id.a_chat_name_coordinatorlayout, "field 'mCoordinatorLayout'");
		target.mTvPersonalTalkTitle = finder.castView(
				finder.findRequiredView(source, R.id.a_chat_name_tv_personal_talk_title, "field 'mTvPersonalTalkTitle'"),
				R.id.a_chat_name_tv_personal_talk_title, "field 'mTvPersonalTalkTitle'");
		target.mEditText = finder.castView(
				finder.findRequiredView(source, R.id.a_chat_name_edittext, "field 'mEditText'"),
				R.id.a_chat_name_edittext, "field 'mEditText'");

		View view;
		// One lookup serves both the field and the click handler. The view is kept on the unbinder
		// because clearFields needs it to remove the listener after the target's field has been
		// nulled.
		view = finder.findRequiredView(source, R.id.a_chat_name_rl_setting_talk_bg, "field 'mRlSettingTalkBg' and method 'onClickSettingTalkBg'");
		target.mRlSettingTalkBg = finder.castView(view, R.id.a_chat_name_rl_setting_talk_bg, "field 'mRlSettingTalkBg'");
		unbinder.settingBgView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickSettingTalkBg();
			}
		});

		return unbinder;
	}

	/**
	 * This protected hook lets a subclass supply its own unbinder with extra clearing.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends ChatNameActivity> implements Unbinder {
		private T target;

		View settingBgView;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// target is nulled just below, so a second unbind call lands here and throws.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearFields(target);
			target = null;
		}

		protected void clearFields(T target) {
			target.mCoordinatorLayout = null;
			target.mTvPersonalTalkTitle = null;
			target.mEditText = null;
			settingBgView.setOnClickListener(null);
			target.mRlSettingTalkBg = null;
		}
	}
}
