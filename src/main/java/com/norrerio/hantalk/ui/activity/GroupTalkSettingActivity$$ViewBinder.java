/*
 * Binds the group-talk settings screen's views and click handlers onto a GroupTalkSettingActivity,
 * after the parent binder has bound the base activity's own fields. Each view is looked up as
 * required in the source, cast and stored in the target's field. Two rows get debounced click
 * listeners that call the activity's handler methods. The returned unbinder keeps those two rows
 * so it can detach their listeners and null out the fields, and it may be used only once.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.CountingEditText;
import com.norrerio.hantalk.ui.widget.TalkIcon;

public class GroupTalkSettingActivity$$ViewBinder<T extends GroupTalkSettingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent binder runs first so the base activity's fields are in place before this screen's
    // fields are set.
    super.bind(finder, target, source);

    // Kept behind a protected factory so a subclass binder can supply its own unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mCoordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.a_group_talk_setting_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_group_talk_setting_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mTalkIcon = finder.castView(finder.findRequiredView(source, R.id.a_group_talk_talkicon, "field 'mTalkIcon'"), R.id.a_group_talk_talkicon, "field 'mTalkIcon'");
    target.mIvIcon = finder.castView(finder.findRequiredView(source, R.id.a_group_talk_iv_icon, "field 'mIvIcon'"), R.id.a_group_talk_iv_icon, "field 'mIvIcon'");
    target.mEditText = finder.castView(finder.findRequiredView(source, R.id.a_group_talk_edittext, "field 'mEditText'"), R.id.a_group_talk_edittext, "field 'mEditText'");
    // A single lookup serves both the field and the click method, and the description names both
    // so a missing view reports them together.
    view = finder.findRequiredView(source, R.id.a_chat_name_rl_setting_talk_bg, "field 'mRlSettingTalkBg' and method 'onClickSettingTalkBg'");
    target.mRlSettingTalkBg = finder.castView(view, R.id.a_chat_name_rl_setting_talk_bg, "field 'mRlSettingTalkBg'");
    // Kept so unbind can clear this row's listener, because the activity field alone is nulled.
    unbinder.settingTalkBgView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSettingTalkBg();
      }
    });
    // This row is bound only for its click, so there is no field to assign.
    view = finder.findRequiredView(source, R.id.a_group_talk_setting_rl_icon, "method 'onIconClick'");
    unbinder.settingIconView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GroupTalkSettingActivity> implements Unbinder {
    private T target;

    View settingTalkBgView;

    View settingIconView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mCoordinatorLayout = null;
      target.mTalkIcon = null;
      target.mIvIcon = null;
      target.mEditText = null;
      settingTalkBgView.setOnClickListener(null);
      target.mRlSettingTalkBg = null;
      settingIconView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
