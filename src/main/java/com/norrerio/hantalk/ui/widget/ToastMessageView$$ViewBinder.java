/*
 * Binds the ToastMessageView's profile image, title, message and emoticon views by id from the
 * given source into its fields, and returns an unbinder that nulls those fields again.
 */
package com.norrerio.hantalk.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ToastMessageView$$ViewBinder<T extends ToastMessageView> implements ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each view is looked up and cast to the field's type; a missing view or one of another type
    // fails the bind with a message naming the field.
    target.mCircleImageView = finder.castView(finder.<View>findRequiredView(source, R.id.w_toast_message_view_circleimageview, "field 'mCircleImageView'"), R.id.w_toast_message_view_circleimageview, "field 'mCircleImageView'");
    target.mTvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.w_toast_message_view_tv_title, "field 'mTvTitle'"), R.id.w_toast_message_view_tv_title, "field 'mTvTitle'");
    target.mTvMessage = finder.castView(finder.<View>findRequiredView(source, R.id.w_toast_message_view_tv_message, "field 'mTvMessage'"), R.id.w_toast_message_view_tv_message, "field 'mTvMessage'");
    target.mIvEmoticon = finder.castView(finder.<View>findRequiredView(source, R.id.w_toast_message_view_iv_emoticon, "field 'mIvEmoticon'"), R.id.w_toast_message_view_iv_emoticon, "field 'mIvEmoticon'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends ToastMessageView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      // Clears all four references so the target no longer holds the views after unbinding.
      target.mCircleImageView = null;
      target.mTvTitle = null;
      target.mTvMessage = null;
      target.mIvEmoticon = null;
    }

    @Override public final void unbind() {
      // Only one unbind is allowed: the target is forgotten afterwards, and a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }
  }
}
