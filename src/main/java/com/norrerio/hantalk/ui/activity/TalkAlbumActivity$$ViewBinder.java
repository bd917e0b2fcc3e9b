/*
 * Binds four views of TalkAlbumActivity after the base binder has run, and returns an unbinder
 * that clears them again. bind looks each view up by id in source, casts it to its field's type
 * and stores it on target. InnerUnbinder holds target until the first unbind call, then drops it.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class TalkAlbumActivity$$ViewBinder<T extends TalkAlbumActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Protected so an overriding binder can return a different InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is absent from source, and castView fails if the view has
    // another type; the quoted field name goes into that error.
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_gallery_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_gallery_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.a_gallery_toolbar, "field 'mToolbar'"), R.id.a_gallery_toolbar, "field 'mToolbar'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.a_gallery_recyclerview, "field 'mRecyclerView'"), R.id.a_gallery_recyclerview, "field 'mRecyclerView'");
    target.mTvEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.a_gallery_tv_empty, "field 'mTvEmpty'"), R.id.a_gallery_tv_empty, "field 'mTvEmpty'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends TalkAlbumActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call is rejected because target is nulled below after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Clears only the four fields that bind set.
     */
    protected void unbindViews(T target) {
      target.mCoordinatorLayout = null;
      target.mToolbar = null;
      target.mRecyclerView = null;
      target.mTvEmpty = null;
    }
  }
}
