/*
 * Binds the three views of one background-color row to the holder's fields and clears them again
 * later. bind looks each view up by id in the source, casts it to the field's type and assigns it,
 * then returns an InnerUnbinder that holds the holder; calling unbind on it nulls the fields so
 * the views can be released.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;

public class TalkBgSettingListAdapter$ViewHolder$$ViewBinder<T extends TalkBgSettingListAdapter.ViewHolder> implements ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view1;
    // The quoted field name is used only in the error message ButterKnife raises when the row
    // layout lacks this id.
    view1 = finder.findRequiredView(source, R.id.i_talk_bg_setting_square_layout, "field 'srRoot'");
    target.srRoot = finder.castView(view1, R.id.i_talk_bg_setting_square_layout, "field 'srRoot'");
    view1 = finder.findRequiredView(source, R.id.i_talk_bg_setting_iv, "field 'ivBg'");
    target.ivBg = finder.castView(view1, R.id.i_talk_bg_setting_iv, "field 'ivBg'");
    view1 = finder.findRequiredView(source, R.id.i_talk_bg_setting_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view1, R.id.i_talk_bg_setting_select, "field 'ivSelect'");

    return unbinder;
  }

  protected static class InnerUnbinder<T extends TalkBgSettingListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.srRoot = null;
      target.ivBg = null;
      target.ivSelect = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind throws instead of passing silently, because target is nulled after the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
