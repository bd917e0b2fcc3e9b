/*
 * Wires the name TextView of a hash-tag list row into its holder and releases it later. bind looks
 * up the view by id, casts it into target.tvName and returns an InnerUnbinder holding the target.
 * unbind nulls that field and then drops the target.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class HashTagListAdapter$ViewHolder$$ViewBinder<T extends HashTagListAdapter.ViewHolder>
		implements ViewBinder<T> {
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.i_hash_tag_tv_name, "field 'tvName'");
		target.tvName = finder.castView(view, R.id.i_hash_tag_tv_name, "field 'tvName'");
		return unbinder;
	}

	protected static class InnerUnbinder<T extends HashTagListAdapter.ViewHolder>
			implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			// A null target means unbind already ran, so a second call throws instead of passing
			// silently.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearFields(target);
			target = null;
		}

		protected void clearFields(T target) {
			target.tvName = null;
		}
	}
}
