/*
 * Looks up the six views of a NotificationListAdapter.ViewHolder by resource id, casts each to its
 * field's type and assigns it. It then returns an InnerUnbinder for that holder. The unbinder
 * later nulls those six fields; it can be used once, after which it no longer references the
 * holder.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationListAdapter$ViewHolder$$ViewBinder<T extends NotificationListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created up front so it wraps the same target whose fields are filled below.
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    // ivIcon is declared as CircleImageView, so the view with this id must be of that class.
    target.ivIcon = finder.castView(finder.<View>findRequiredView(source, R.id.i_notification_iv_icon, "field 'ivIcon'"), R.id.i_notification_iv_icon, "field 'ivIcon'");
    target.tvName = finder.castView(finder.<View>findRequiredView(source, R.id.i_notification_tv_name, "field 'tvName'"), R.id.i_notification_tv_name, "field 'tvName'");
    target.tvType = finder.castView(finder.<View>findRequiredView(source, R.id.i_notification_tv_type, "field 'tvType'"), R.id.i_notification_tv_type, "field 'tvType'");
    target.tvContent = finder.castView(finder.<View>findRequiredView(source, R.id.i_notification_tv_content, "field 'tvContent'"), R.id.i_notification_tv_content, "field 'tvContent'");
    target.tvGroupName = finder.castView(finder.<View>findRequiredView(source, R.id.i_notification_tv_group_name, "field 'tvGroupName'"), R.id.i_notification_tv_group_name, "field 'tvGroupName'");
    target.tvDate = finder.castView(finder.<View>findRequiredView(source, R.id.i_notification_tv_date, "field 'tvDate'"), R.id.i_notification_tv_date, "field 'tvDate'");
    return innerUnbinder;
  }

  /**
   * Protected, so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends NotificationListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind target is null, so a repeat call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Undoes each assignment made in bind, leaving the holder with no view references.
     */
    protected void clearFields(T target) {
      target.ivIcon = null;
      target.tvName = null;
      target.tvType = null;
      target.tvContent = null;
      target.tvGroupName = null;
      target.tvDate = null;
    }
  }
}
