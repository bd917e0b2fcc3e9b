/*
 * Connects PushMessageDialog's four view fields and its two button handlers to the views in a
 * given source, and returns an unbinder that reverses this. bind fills the fields and attaches
 * debouncing click listeners that call onClickCancel and onClickShow. It also hands both buttons
 * to InnerUnbinder, so unbind can clear the fields and remove those listeners later.
 */
package com.norrerio.hantalk.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class PushMessageDialog$$ViewBinder<T extends PushMessageDialog> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * or method in that error. Every view listed here must therefore exist in the layout.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.d_push_message_iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.d_push_message_iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.d_push_message_tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.d_push_message_tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.d_push_message_tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.d_push_message_tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.d_push_message_iv_emo, "field 'mIvEmo'");
    target.mIvEmo = finder.castView(view, R.id.d_push_message_iv_emo, "field 'mIvEmo'");
    // The button view is kept on the unbinder, because the target has no field for it and the
    // listener must still be removed on unbind.
    view = finder.findRequiredView(source, R.id.d_push_message_btn_cancel, "method 'onClickCancel'");
    unbinder.cancelButton = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.d_push_message_btn_view, "method 'onClickShow'");
    unbinder.showButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShow();
      }
    });
    return unbinder;
  }

  /**
   * A hook subclasses can override to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PushMessageDialog> implements Unbinder {
    private T target;

    View cancelButton;

    View showButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the four view fields and detaches both click listeners, so the target no longer
     * reaches these views.
     */
    protected void releaseViews(T target) {
      target.mIvIcon = null;
      target.mTvName = null;
      target.mTvMessage = null;
      target.mIvEmo = null;

      cancelButton.setOnClickListener(null);
      showButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of releasing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
