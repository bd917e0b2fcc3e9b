/*
 * Binds the date and file-name TextViews of one attachment row to the holder's fields and clears
 * them on unbind. bind finds each view by id, casts it and stores it, then returns an
 * InnerUnbinder that keeps the holder until unbind nulls both fields.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class TalkFileListAdapter$ViewHolder$$ViewBinder<T extends TalkFileListAdapter.ViewHolder> implements ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view1;
    // findRequiredView fails, with the quoted field name in its message, if the row layout lacks
    // this id.
    view1 = finder.findRequiredView(source, R.id.i_attached_file_tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view1, R.id.i_attached_file_tv_date, "field 'tvDate'");
    view1 = finder.findRequiredView(source, R.id.i_attached_file_tv_file, "field 'tvFile'");
    target.tvFile = finder.castView(view1, R.id.i_attached_file_tv_file, "field 'tvFile'");

    return unbinder;
  }

  protected static class InnerUnbinder<T extends TalkFileListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.tvDate = null;
      target.tvFile = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call drops the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
