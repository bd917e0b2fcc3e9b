/*
 * Binds the four text views of a commuting-history row (date, registration type, reason and
 * sensing time) to the holder, and returns an unbinder that clears them. bind resolves each id
 * through the Finder in turn and casts it to the field type. createUnbinder is the single place
 * that builds the returned object, so a subclass overriding it can supply its own unbinder.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class CommutingHistoryAdapter$ViewHolder$$ViewBinder<T extends CommutingHistoryAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvDate = finder.castView(finder.<View>findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'");
    target.tvRegType = finder.castView(finder.<View>findRequiredView(source, R.id.tvRegType, "field 'tvRegType'"), R.id.tvRegType, "field 'tvRegType'");
    target.tvReason = finder.castView(finder.<View>findRequiredView(source, R.id.tvReason, "field 'tvReason'"), R.id.tvReason, "field 'tvReason'");
    target.tvSensingTime = finder.castView(finder.<View>findRequiredView(source, R.id.tvSensingTime, "field 'tvSensingTime'"), R.id.tvSensingTime, "field 'tvSensingTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CommutingHistoryAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guarding on target makes unbind one-shot: after the first call nulls target, any further
      // call throws instead of touching the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.tvDate = null;
      target.tvRegType = null;
      target.tvReason = null;
      target.tvSensingTime = null;
    }
  }
}
