/*
 * Binds the four views of ProfileAlbumActivity by id onto its fields and returns an unbinder that
 * nulls those same fields. bind first runs the superclass binder, then creates the unbinder, then
 * looks up each view with findRequiredView and casts it to the type of its field. The returned
 * InnerUnbinder keeps the activity only until unbind is called, and unbind can succeed just once.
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

public class ProfileAlbumActivity$$ViewBinder<T extends ProfileAlbumActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // Base-class bindings are set up before this class's own fields are assigned.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mCoordinatorLayout = finder.castView(finder.<View>findRequiredView(source, R.id.a_gallery_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_gallery_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mToolbar = finder.castView(finder.<View>findRequiredView(source, R.id.a_gallery_toolbar, "field 'mToolbar'"), R.id.a_gallery_toolbar, "field 'mToolbar'");
    target.mRecyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.a_gallery_recyclerview, "field 'mRecyclerView'"), R.id.a_gallery_recyclerview, "field 'mRecyclerView'");
    target.mTvEmpty = finder.castView(finder.<View>findRequiredView(source, R.id.a_gallery_tv_empty, "field 'mTvEmpty'"), R.id.a_gallery_tv_empty, "field 'mTvEmpty'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProfileAlbumActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears exactly the four fields that bind assigned.
     */
    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mToolbar = null;
      target.mRecyclerView = null;
      target.mTvEmpty = null;
    }

    @Override
    public final void unbind() {
      // unbind sets target to null after the first call, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
