/*
 * Binds the coordinator layout and recycler view of a SettingNotiSoundActivity after the base
 * binder runs, and returns an unbinder that clears those two fields again. Each view is looked up
 * by id as a required view and cast into the target's field. The returned unbinder works once
 * only: it drops its target reference after clearing.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

// Generated code from Butter Knife. Do not modify!
public class SettingNotiSoundActivity$$ViewBinder<T extends SettingNotiSoundActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = super.bind(finder, target, source);
    // The unbinder returned is the one built here for this class, not the one the base binder
    // returned.
    unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.a_select_group_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.a_select_group_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_select_sound_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.a_select_sound_recyclerview, "field 'mRecyclerView'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SettingNotiSoundActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mCoordinatorLayout = null;
      target.mRecyclerView = null;
    }
  }
}
