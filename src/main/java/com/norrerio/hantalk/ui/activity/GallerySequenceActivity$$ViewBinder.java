/*
 * Binds the gallery screen's toolbar, grid and empty-state label to the activity once the base
 * binder has set its own views, and returns an unbinder that nulls those three fields.
 * findRequiredView looks each view up by id in the source, and castView casts it to the field's
 * type; both use the quoted field text in their error messages. The returned unbinder works once:
 * a second unbind throws.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class GallerySequenceActivity$$ViewBinder<T extends GallerySequenceActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Runs first so the base class's views are set before these three fields.
    super.bind(finder, target, source);
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.a_gallery_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.a_gallery_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.a_gallery_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.a_gallery_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.a_gallery_tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) finder.castView(view, R.id.a_gallery_tv_empty, "field 'mTvEmpty'");
    return unbinder;
  }

  /**
   * Kept overridable so a subclass binder can return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GallerySequenceActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    protected void clearViews(T target) {
      target.mToolbar = null;
      target.mRecyclerView = null;
      target.mTvEmpty = null;
    }
  }
}
