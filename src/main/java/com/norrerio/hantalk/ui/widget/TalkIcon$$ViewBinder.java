/*
 * Binds a TalkIcon's four icon views, found by id in the given source, into its mIvIcons list in
 * order icon1 to icon4, and returns an unbinder that later clears that list.
 */
package com.norrerio.hantalk.ui.widget;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class TalkIcon$$ViewBinder<T extends TalkIcon> implements ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // List position matches the slot index setTalkInfo uses, so index 0 is icon1; any missing view
    // fails the whole bind.
    target.mIvIcons = Utils.listOf(
          finder.<ImageView>findRequiredView(source, R.id.w_talk_icon_iv_icon1, "field 'mIvIcons'"), 
          finder.<ImageView>findRequiredView(source, R.id.w_talk_icon_iv_icon2, "field 'mIvIcons'"), 
          finder.<ImageView>findRequiredView(source, R.id.w_talk_icon_iv_icon3, "field 'mIvIcons'"), 
          finder.<ImageView>findRequiredView(source, R.id.w_talk_icon_iv_icon4, "field 'mIvIcons'"));
    return unbinder;
  }

  protected static class InnerUnbinder<T extends TalkIcon> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      target.mIvIcons = null;
    }

    @Override public final void unbind() {
      // Unbinding works once: the target reference is dropped, and a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }
  }
}
