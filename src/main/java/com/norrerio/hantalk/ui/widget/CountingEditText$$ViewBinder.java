/*
 * Connects a CountingEditText to the views inflated into it. bind looks up four required views by
 * id and stores them in the target's fields. It also attaches a TextWatcher that forwards each
 * onTextChanged to target.onEditTextChanged. The returned unbinder keeps the edit text and that
 * watcher, so unbind can detach the watcher and null the fields.
 */
package com.norrerio.hantalk.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

public class CountingEditText$$ViewBinder<T extends CountingEditText> implements ViewBinder<T> {
  protected CountingEditText$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new CountingEditText$$ViewBinder.InnerUnbinder<>(target);
  }

  public Unbinder bind(Finder finder, final T target, Object source) {
    CountingEditText$$ViewBinder.InnerUnbinder<T> unbinder = this.createUnbinder(target);
    // The description string names the field in the error message when the required view is absent
    // or has the wrong type.
    target.mRlCountContainer = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.w_counting_edit_text_rl_count_container, "field 'mRlCountContainer'"), R.id.w_counting_edit_text_rl_count_container, "field 'mRlCountContainer'"));
    target.mTvCount = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.w_counting_edit_text_count, "field 'mTvCount'"), R.id.w_counting_edit_text_count, "field 'mTvCount'"));
    target.mTvMaxLength = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.w_counting_edit_text_tv_max_length, "field 'mTvMaxLength'"), R.id.w_counting_edit_text_tv_max_length, "field 'mTvMaxLength'"));
    View view = (View)finder.findRequiredView(source, R.id.w_counting_edit_text_cancelableedittext, "field \'mEditText\' and method \'onEditTextChanged\'");
    target.mEditText = (CancelableEditText)((CancelableEditText)finder.castView(view, R.id.w_counting_edit_text_cancelableedittext, "field \'mEditText\'"));
    unbinder.view = view;
    // The watcher is kept in the unbinder because removing it later needs this same instance.
    unbinder.watcher = new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEditTextChanged(s);
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView)view).addTextChangedListener(unbinder.watcher);
    return unbinder;
  }

  protected static class InnerUnbinder<T extends CountingEditText> implements Unbinder {
    private T target;
    View view;
    TextWatcher watcher;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because the first one nulls the target.
     */
    public final void unbind() {
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearViews(this.target);
        this.target = null;
      }
    }

    /**
     * The watcher is removed through the stored view, not the target field, so it reaches the view
     * it was added to even if the field was reassigned.
     */
    protected void clearViews(T target) {
      target.mRlCountContainer = null;
      target.mTvCount = null;
      target.mTvMaxLength = null;
      ((TextView)this.view).removeTextChangedListener(this.watcher);
      target.mEditText = null;
    }
  }
}
