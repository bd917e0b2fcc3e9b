/*
 * Connects the three views of a hash-tag setting row (container layout, name EditText and check
 * box) to the matching holder fields, and clears them later. bind looks up each view by id in turn
 * and casts it to the field's type. The returned InnerUnbinder keeps the target until unbind nulls
 * all three fields and then drops the target.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class HashTagSettingListAdapter$ViewHolder$$ViewBinder<T extends HashTagSettingListAdapter.ViewHolder>
		implements ViewBinder<T> {
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.i_hash_tag_setting_rl_container, "field 'rlRoot'");
		target.rlRoot = finder.castView(view, R.id.i_hash_tag_setting_rl_container, "field 'rlRoot'");
		view = finder.findRequiredView(source, R.id.i_hash_tag_setting_et_name, "field 'etName'");
		target.etName = finder.castView(view, R.id.i_hash_tag_setting_et_name, "field 'etName'");
		view = finder.findRequiredView(source, R.id.i_hash_tag_setting_cb_check, "field 'cbCheck'");
		target.cbCheck = finder.castView(view, R.id.i_hash_tag_setting_cb_check, "field 'cbCheck'");
		return unbinder;
	}

	protected static class InnerUnbinder<T extends HashTagSettingListAdapter.ViewHolder>
			implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			// A null target marks an unbinder that was already used, so a second unbind throws
			// IllegalStateException.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearFields(target);
			target = null;
		}

		/**
		 * This must null every field that bind assigned, so adding a binding means adding its
		 * clear here too.
		 */
		protected void clearFields(T target) {
			target.rlRoot = null;
			target.etName = null;
			target.cbCheck = null;
		}
	}
}
