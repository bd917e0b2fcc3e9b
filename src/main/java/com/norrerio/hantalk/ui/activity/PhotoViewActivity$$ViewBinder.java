/*
 * Binds the photo screen's zoomable image view into the activity's mImageView field after the
 * parent binder has run, and returns an unbinder that clears that field. The unbinder nulls its
 * target on first use, so calling unbind twice throws IllegalStateException.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity$$ViewBinder<T extends PhotoViewActivity>
          extends BaseActivity$$ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target,
      Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mImageView = finder.castView(finder.findRequiredView(source, R.id.a_photo_view_iv, "field 'mImageView'"), R.id.a_photo_view_iv, "field 'mImageView'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends PhotoViewActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mImageView = null;
    }
  }
}
