/*
 * Wires TextSizeSettingActivity's views for ButterKnife: after the parent binding runs, each of
 * the four size rows gets a debounced click listener that calls onClickSettingButton, and the four
 * checkboxes are gathered into CheckBoxViews. The rows are kept in the returned unbinder so unbind
 * can detach their listeners and drop the list; a second unbind throws.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.norrerio.hantalk.R;

public class TextSizeSettingActivity$$ViewBinder<T extends TextSizeSettingActivity> extends BaseActivity$$ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// Parent bindings run first, so the base activity's views are bound before these.
		super.bind(finder, target, source);

		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;

		// findRequiredView throws if the layout lacks the id; the string only names the binding in
		// that error.
		view = finder.findRequiredView(source, R.id.a_setting_text_size_01_rl, "method 'onClickSettingButton'");
		unbinder.smallRow = view;
		// DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
		// rapid double tap reaches the activity once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSettingButton(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.a_setting_text_size_02_rl, "method 'onClickSettingButton'");
		unbinder.regularRow = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSettingButton(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.a_setting_text_size_03_rl, "method 'onClickSettingButton'");
		unbinder.largeRow = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSettingButton(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.a_setting_text_size_04_rl, "method 'onClickSettingButton'");
		unbinder.xLargeRow = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSettingButton(p0);
			}
		});

		// List order 01 to 04 matches the activity's @BindViews order; setCheckTextButton matches
		// by id, not by position.
		target.CheckBoxViews = Utils.listOf(
			finder.<CheckBox>findRequiredView(source, R.id.a_setting_text_size_01_cb, "field 'CheckBoxViews'"),
			finder.<CheckBox>findRequiredView(source, R.id.a_setting_text_size_02_cb, "field 'CheckBoxViews'"),
			finder.<CheckBox>findRequiredView(source, R.id.a_setting_text_size_03_cb, "field 'CheckBoxViews'"),
			finder.<CheckBox>findRequiredView(source, R.id.a_setting_text_size_04_cb, "field 'CheckBoxViews'"));

		return unbinder;
	}

	/**
	 * Overridable so a subclass binder can return its own unbinder type.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends TextSizeSettingActivity> implements Unbinder {

		private T target;

		View smallRow;
		View regularRow;
		View largeRow;
		View xLargeRow;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		protected void clearListeners(T target) {

			smallRow.setOnClickListener(null);
			regularRow.setOnClickListener(null);
			largeRow.setOnClickListener(null);
			xLargeRow.setOnClickListener(null);
			target.CheckBoxViews = null;
		}

		@Override
		public final void unbind() {
			// target doubles as the bound flag: null means the bindings were already cleared.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");
			clearListeners(target);
			target = null;
		}
	}
}
