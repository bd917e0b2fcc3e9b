/*
 * Binds SpeakToTextActivity's two text views and two image views, wires debounced click handlers
 * for retry and close, and reads a dimension into mAvatarBottomMargin, after the base binder has
 * bound its own fields. The returned unbinder keeps both clickable views, so unbinding can detach
 * their listeners as well as null the fields. It can be used only once.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

// Generated code from Butter Knife. Do not modify!
public class SpeakToTextActivity$$ViewBinder<T extends SpeakToTextActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
    // The base binder's unbinder is not kept; only the one created below is returned.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.a_stt_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.a_stt_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.a_stt_guide, "field 'tvGuide'");
    target.tvGuide = finder.castView(view, R.id.a_stt_guide, "field 'tvGuide'");
    // The retry view is both a field and a click target, so one required lookup serves both. The
    // description names both for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.a_stt_retry, "field 'ivRetry' and method 'onClickRetry'");
    target.ivRetry = finder.castView(view, R.id.a_stt_retry, "field 'ivRetry'");
    // Stored so unbindViews can remove this listener later.
    unbinder.retryView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so one
    // tap calls onClickRetry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.a_stt_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.a_stt_loading, "field 'ivLoading'");
    // The close view is not a target field; only the unbinder holds it, for detaching its
    // listener.
    view = finder.findRequiredView(source, R.id.a_stt_btn_close, "method 'onClickCancel'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // The dimension comes from the resources of the context that owns the source, for its current
    // configuration.
    Resources res = finder.getContext(source).getResources();
    target.mAvatarBottomMargin = res.getDimension(R.dimen.profile_avatar_top_margin);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SpeakToTextActivity> implements Unbinder {
    private T target;

    View retryView;

    View closeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target means unbind already ran, so a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvText = null;
      target.tvGuide = null;
      // Listeners are removed through the views kept at bind time, since the close view has no
      // target field.
      retryView.setOnClickListener(null);
      target.ivRetry = null;
      target.ivLoading = null;
      closeView.setOnClickListener(null);
    }
  }
}
