/*
 * Binds ModifyCommentActivity's views, its one integer resource and its click and text handlers
 * from a source object through a Finder, then returns an InnerUnbinder that can undo the bindings.
 * The base activity's bindings are made first, and then the bindings declared here. Each view that
 * receives a listener is also stored in the unbinder, so that unbind can detach that listener and
 * then null the target's fields. The unbinder can be used only once.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class ModifyCommentActivity$$ViewBinder<T extends ModifyCommentActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Fields declared on the base activity are bound before the ones below.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The quoted text names the fields and methods that need this id; Finder uses it to describe a
    // view that is missing or has the wrong type.
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_modify_comment_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_modify_comment_coordinatorlayout, "field 'mCoordinatorLayout'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.a_modify_comment_et_comment, "field 'mEtComment' and method 'onCommentTextChanged'");
    target.mEtComment = (EditText) finder.castView(view, R.id.a_modify_comment_et_comment, "field 'mEtComment'");
    // The exact watcher instance is kept, because removeTextChangedListener in clearFields must
    // receive the same object that was added.
    unbinder.commentView = view;
    unbinder.commentViewTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards, and it passes the full current text on every edit.
        target.onCommentTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.commentViewTextWatcher);
    view = (View) finder.findRequiredView(source, R.id.a_modify_comment_btn_emoticon, "field 'mBtnEmoticon' and method 'onClickAttachmentButton'");
    target.mBtnEmoticon = (ImageButton) finder.castView(view, R.id.a_modify_comment_btn_emoticon, "field 'mBtnEmoticon'");
    unbinder.emoticonButtonView = view;
    // The debouncing listener routes the tap to doClick and filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // The emoticon and image buttons share this handler; the activity tells them apart by the
        // id of v.
        target.onClickAttachmentButton(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.a_modify_comment_btn_image, "field 'mBtnImage' and method 'onClickAttachmentButton'");
    target.mBtnImage = (ImageButton) finder.castView(view, R.id.a_modify_comment_btn_image, "field 'mBtnImage'");
    unbinder.imageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClickAttachmentButton(v);
      }
    });
    // These three views take no listener, so the unbinder keeps no reference to them.
    target.mFlAttachmentContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_modify_comment_fl_attachment_container, "field 'mFlAttachmentContainer'"), R.id.a_modify_comment_fl_attachment_container, "field 'mFlAttachmentContainer'");
    target.mLlImageRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.l_select_single_image_ll_root, "field 'mLlImageRoot'"), R.id.l_select_single_image_ll_root, "field 'mLlImageRoot'");
    target.mLlImagesContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.l_select_single_image_ll_container, "field 'mLlImagesContainer'"), R.id.l_select_single_image_ll_container, "field 'mLlImagesContainer'");
    // The gallery and camera buttons are bound only to methods and have no field on the target;
    // the unbinder keeps them so it can detach their listeners.
    view = (View) finder.findRequiredView(source, R.id.l_select_single_image_btn_gallery, "method 'onClickGallery'");
    unbinder.galleryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClickGallery(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.l_select_single_image_btn_camera, "method 'onClickCamera'");
    unbinder.cameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClickCamera(v);
      }
    });
    // A resource integer, not a view, read once when the bind happens.
    target.mAttachedImageSize = finder.getContext(source).getResources().getInteger(R.integer.attached_image_size_on_write_feed);
    return unbinder;
  }

  /**
   * A subclass binder can override this hook to return an unbinder that holds more views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ModifyCommentActivity> implements Unbinder {
    private T target;

    View commentView;

    TextWatcher commentViewTextWatcher;

    View emoticonButtonView;

    View imageButtonView;

    View galleryButtonView;

    View cameraButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The listeners are detached through the unbinder's own view references, so nulling the
     * target's fields does not affect that step.
     */
    protected void clearFields(T target) {
      target.mCoordinatorLayout = null;
      ((TextView) commentView).removeTextChangedListener(commentViewTextWatcher);
      commentViewTextWatcher = null;
      target.mEtComment = null;
      emoticonButtonView.setOnClickListener(null);
      target.mBtnEmoticon = null;
      imageButtonView.setOnClickListener(null);
      target.mBtnImage = null;
      target.mFlAttachmentContainer = null;
      target.mLlImageRoot = null;
      target.mLlImagesContainer = null;
      galleryButtonView.setOnClickListener(null);
      cameraButtonView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails instead of touching views
      // that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
