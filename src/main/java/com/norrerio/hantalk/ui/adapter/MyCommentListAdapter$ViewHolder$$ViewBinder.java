/*
 * Looks up the four row views of a MyCommentListAdapter.ViewHolder by resource id and stores them
 * in its fields. It then returns an InnerUnbinder that later nulls those same fields. bind must
 * run first, and the returned unbinder keeps the target only until its single allowed unbind call.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class MyCommentListAdapter$ViewHolder$$ViewBinder<T extends MyCommentListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it already refers to the target whose fields
    // are assigned below.
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // text names the member in that failure; castView converts the view to the field's declared
    // type.
    target.ivFileType = finder.castView(finder.<View>findRequiredView(source, R.id.i_my_comment_iv_file_type, "field 'ivFileType'"), R.id.i_my_comment_iv_file_type, "field 'ivFileType'");
    target.tvContent = finder.castView(finder.<View>findRequiredView(source, R.id.i_my_comment_tv_content, "field 'tvContent'"), R.id.i_my_comment_tv_content, "field 'tvContent'");
    target.tvGroupName = finder.castView(finder.<View>findRequiredView(source, R.id.i_my_comment_tv_group_name, "field 'tvGroupName'"), R.id.i_my_comment_tv_group_name, "field 'tvGroupName'");
    target.tvDate = finder.castView(finder.<View>findRequiredView(source, R.id.i_my_comment_tv_date, "field 'tvDate'"), R.id.i_my_comment_tv_date, "field 'tvDate'");
    return innerUnbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MyCommentListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls exactly the four fields bind assigned, so the holder stops referencing its row views.
     */
    protected void clearFields(T target) {
      target.ivFileType = null;
      target.tvContent = null;
      target.tvGroupName = null;
      target.tvDate = null;
    }
  }
}
