/*
 * Binds the write-feed screen's views and handlers onto a WriteFeedActivity through Butterknife's
 * Finder, and returns an unbinder that later detaches them. bind() first lets the base binder run.
 * It then looks up each required view by resource id and casts it into the activity's field. For
 * views with handlers it also stores the same View in the InnerUnbinder and attaches a debouncing
 * click listener or a text watcher that forwards to an activity method. The unbinder keeps those
 * View references so clearViews can remove the listeners while nulling the activity's fields, and
 * the last binding step reads an integer resource into the activity.
 */
package com.norrerio.hantalk.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.SpannedEditText;

/**
 * Extends the base activity binder so the base class's bindings are made too. T is bounded to
 * WriteFeedActivity so the target's fields and handler methods can be reached directly.
 */
public class WriteFeedActivity$$ViewBinder<T extends WriteFeedActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Base-class bindings are made before any of this screen's views are looked up.
    super.bind(finder, target, source);
    // Created through the overridable createUnbinder, so a subclass binder can supply its own
    // InnerUnbinder subclass. The view references collected into it below are what clearViews
    // later relies on.
    WriteFeedActivity$$ViewBinder.InnerUnbinder<T> unbinder = this.createUnbinder(target);
    // findRequiredView throws if the id is not found in the source, and castView throws if the
    // view is not of the field's type. The quoted string names the field or method in that error
    // message.
    target.mCoordinatorLayout = (CoordinatorLayout)finder.castView((View)finder.findRequiredView(source, R.id.a_write_feed_coordinatorlayout, "field \'mCoordinatorLayout\'"), R.id.a_write_feed_coordinatorlayout, "field \'mCoordinatorLayout\'");
    target.mVaboveContent = (View)finder.findRequiredView(source, R.id.a_write_feed_v_above_content, "field \'mVaboveContent\'");
    target.mEtTitle = (SpannedEditText)finder.castView((View)finder.findRequiredView(source, R.id.a_write_feed_et_title, "field \'mEtTitle\'"), R.id.a_write_feed_et_title, "field \'mEtTitle\'");
    // This view is both a field and a listener host, so it is looked up once. The same reference
    // then goes to the field, the unbinder and the listener.
    View view = (View)finder.findRequiredView(source, R.id.a_write_feed_et_content, "field \'mEtContent\' and method 'afterContentTextChanged'");
    target.mEtContent = (SpannedEditText)finder.castView(view, R.id.a_write_feed_et_content, "field \'mEtContent\'");
    // Kept in the unbinder, and the watcher below is stored in unbinder.contentWatcher within the
    // same expression. This lets clearViews pass the identical instance to
    // removeTextChangedListener.
    unbinder.contentView = view;
    ((TextView)view).addTextChangedListener(unbinder.contentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards, so afterContentTextChanged runs on every change as the text
        // is changing, not from afterTextChanged. castParam checks that the CharSequence is an
        // Editable before it is passed on, and the other two callbacks do nothing.
        target.afterContentTextChanged((Editable)finder.castParam(p0, "onTextChanged", 0, "afterContentTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    target.mVbelowContent = (View)finder.findRequiredView(source, R.id.a_write_feed_v_below_content, "field \'mVbelowContent\'");
    view = (View)finder.findRequiredView(source, R.id.a_write_feed_btn_image, "field \'mBtnImage\' and method \'onClickAttachmentButton\'");
    target.mBtnImage = (ImageButton)finder.castView(view, R.id.a_write_feed_btn_image, "field \'mBtnImage\'");
    unbinder.imageButton = view;
    // Butterknife's DebouncingOnClickListener drops clicks that arrive before its posted reset
    // runs, so rapid repeat taps do not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The image, video, file and schedule buttons all call onClickAttachmentButton with the
        // clicked view. That view argument is the handler's only way to tell the four apart.
        target.onClickAttachmentButton(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.a_write_feed_btn_video, "field \'mBtnVideo\' and method \'onClickAttachmentButton\'");
    target.mBtnVideo = (ImageButton)finder.castView(view, R.id.a_write_feed_btn_video, "field \'mBtnVideo\'");
    unbinder.videoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttachmentButton(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.a_write_feed_btn_file, "field \'mBtnFile\' and method \'onClickAttachmentButton\'");
    target.mBtnFile = (ImageButton)finder.castView(view, R.id.a_write_feed_btn_file, "field \'mBtnFile\'");
    unbinder.fileButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttachmentButton(p0);
      }
    });
    // The resource id says schedule while the field is mBtnCalendar, and the error text uses the
    // field name.
    view = (View)finder.findRequiredView(source, R.id.a_write_feed_btn_schedule, "field \'mBtnCalendar\' and method \'onClickAttachmentButton\'");
    target.mBtnCalendar = (ImageButton)finder.castView(view, R.id.a_write_feed_btn_schedule, "field \'mBtnCalendar\'");
    unbinder.calendarButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttachmentButton(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.a_write_feed_btn_mention, "field \'mBtnMention\' and method \'onClickMentionButton\'");
    target.mBtnMention = (ImageButton)finder.castView(view, R.id.a_write_feed_btn_mention, "field \'mBtnMention\'");
    unbinder.mentionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the attachment buttons, the mention and authority handlers take no argument, so
        // the clicked view is not passed on.
        target.onClickMentionButton();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.a_write_feed_btn_authority, "field \'mBtnAuthority\' and method \'onClickAuthorityButton\'");
    target.mBtnAuthority = (ImageButton)finder.castView(view, R.id.a_write_feed_btn_authority, "field \'mBtnAuthority\'");
    unbinder.authorityButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAuthorityButton();
      }
    });
    // From here the ids use the l_select_image, l_select_video and l_select_file prefixes. These
    // views must still be findable from the same source, or findRequiredView throws.
    target.mFlAttachmentContainer = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.a_write_feed_fl_attachment_container, "field \'mFlAttachmentContainer\'"), R.id.a_write_feed_fl_attachment_container, "field \'mFlAttachmentContainer\'");
    target.mLlImageRoot = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.l_select_image_ll_root, "field \'mLlImageRoot\'"), R.id.l_select_image_ll_root, "field \'mLlImageRoot\'");
    target.mTvImageCount = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.l_select_image_tv_count, "field \'mTvImageCount\'"), R.id.l_select_image_tv_count, "field \'mTvImageCount\'");
    view = (View)finder.findRequiredView(source, R.id.l_select_image_btn_remove_all, "field \'mBtnRemoveAllImages\' and method \'onClickRemoveAllAttachments\'");
    target.mBtnRemoveAllImages = (Button)finder.castView(view, R.id.l_select_image_btn_remove_all, "field \'mBtnRemoveAllImages\'");
    unbinder.removeAllImagesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The image, video and file remove-all buttons share onClickRemoveAllAttachments, which
        // receives the clicked button as its only way to tell the three apart.
        target.onClickRemoveAllAttachments(p0);
      }
    });
    target.mLlImagesContainer = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.l_select_image_ll_container, "field \'mLlImagesContainer\'"), R.id.l_select_image_ll_container, "field \'mLlImagesContainer\'");
    target.mLlVideoRoot = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.l_select_video_ll_root, "field \'mLlVideoRoot\'"), R.id.l_select_video_ll_root, "field \'mLlVideoRoot\'");
    target.mTvVideoCount = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.l_select_video_tv_count, "field \'mTvVideoCount\'"), R.id.l_select_video_tv_count, "field \'mTvVideoCount\'");
    view = (View)finder.findRequiredView(source, R.id.l_select_video_btn_remove_all, "field \'mBtnRemoveAllVideos\' and method \'onClickRemoveAllAttachments\'");
    target.mBtnRemoveAllVideos = (Button)finder.castView(view, R.id.l_select_video_btn_remove_all, "field \'mBtnRemoveAllVideos\'");
    unbinder.removeAllVideosButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveAllAttachments(p0);
      }
    });
    target.mLlVideosContainer = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.l_select_video_ll_container, "field \'mLlVideosContainer\'"), R.id.l_select_video_ll_container, "field \'mLlVideosContainer\'");
    target.mLlFileRoot = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.l_select_file_ll_root, "field \'mLlFileRoot\'"), R.id.l_select_file_ll_root, "field \'mLlFileRoot\'");
    target.mTvFileCount = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.l_select_file_tv_count, "field \'mTvFileCount\'"), R.id.l_select_file_tv_count, "field \'mTvFileCount\'");
    view = (View)finder.findRequiredView(source, R.id.l_select_file_btn_remove_all, "field \'mBtnRemoveAllFiles\' and method \'onClickRemoveAllAttachments\'");
    target.mBtnRemoveAllFiles = (Button)finder.castView(view, R.id.l_select_file_btn_remove_all, "field \'mBtnRemoveAllFiles\'");
    unbinder.removeAllFilesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveAllAttachments(p0);
      }
    });
    target.mLlFilesContainer = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.l_select_file_ll_container, "field \'mLlFilesContainer\'"), R.id.l_select_file_ll_container, "field \'mLlFilesContainer\'");
    // Only a click handler is bound here, with no field, so the unbinder's contentLayout is the
    // only stored reference to this view.
    view = (View)finder.findRequiredView(source, R.id.a_write_feed_rl_content, "method \'onClickContent\'");
    unbinder.contentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContent();
      }
    });
    // Like the content layout, this and the following camera, gallery and file-chooser views have
    // no activity field, and their handlers take no argument.
    view = (View)finder.findRequiredView(source, R.id.a_write_feed_btn_hash_tag, "method \'onClickHashTagButton\'");
    unbinder.hashTagButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHashTagButton();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.l_select_image_btn_camera, "method \'onClickImageCamera\'");
    unbinder.imageCameraButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageCamera();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.l_select_image_btn_gallery, "method \'onClickImageGallery\'");
    unbinder.imageGalleryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageGallery();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.l_select_video_btn_camera, "method \'onClickVideoCamera\'");
    unbinder.videoCameraButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoCamera();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.l_select_video_btn_gallery, "method \'onClickVideoGallery\'");
    unbinder.videoGalleryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoGallery();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.l_select_file_btn_open_chooser, "method \'onClickOpenFileChooser\'");
    unbinder.openFileChooserButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenFileChooser();
      }
    });
    // Read last, from the resources of the context obtained from source. It is a plain int, so
    // clearViews has nothing to reset for it.
    target.mAttachedImageSize = finder.getContext(source).getResources().getInteger(R.integer.attached_image_size_on_write_feed);
    // The caller must call unbind on this exactly once, because a second call throws.
    return unbinder;
  }

  /**
   * Hook for subclasses that bind a subclass of WriteFeedActivity. Overriding it lets them return
   * an InnerUnbinder subclass that clears extra views.
   */
  protected WriteFeedActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new WriteFeedActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * Holds every view that received a listener, plus the content watcher, so clearViews can detach
   * them. The target field doubles as the bound or unbound flag.
   */
  protected static class InnerUnbinder<T extends WriteFeedActivity> implements Unbinder {
    View contentView;
    TextWatcher contentWatcher;
    View imageButton;
    View videoButton;
    View fileButton;
    View calendarButton;
    View mentionButton;
    View authorityButton;
    View removeAllImagesButton;
    View removeAllVideosButton;
    View removeAllFilesButton;
    View contentLayout;
    View hashTagButton;
    View imageCameraButton;
    View imageGalleryButton;
    View videoCameraButton;
    View videoGalleryButton;
    View openFileChooserButton;
    /**
     * Non-null while bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws instead of silently doing nothing.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      else {
        // Views are cleared before target is dropped, because clearViews needs the target to null
        // its fields.
        this.clearViews(this.target);
        this.target = null;
      }
    }

    /**
     * Each listener removal is paired with nulling the matching field. Plain fields such as
     * containers and count views are only nulled. Views with no field (content layout, hash tag,
     * camera, gallery, chooser) only have their listeners removed at the end.
     */
    protected void clearViews(T target) {
      target.mCoordinatorLayout = null;
      target.mVaboveContent = null;
      target.mEtTitle = null;
      ((TextView)this.contentView).removeTextChangedListener(this.contentWatcher);
      target.mEtContent = null;
      target.mVbelowContent = null;
      // Setting the click listener to null drops the anonymous listener, which captured target.
      // After this the view no longer keeps the activity reachable through it.
      this.imageButton.setOnClickListener(null);
      target.mBtnImage = null;
      this.videoButton.setOnClickListener(null);
      target.mBtnVideo = null;
      this.fileButton.setOnClickListener(null);
      target.mBtnFile = null;
      this.calendarButton.setOnClickListener(null);
      target.mBtnCalendar = null;
      this.mentionButton.setOnClickListener(null);
      target.mBtnMention = null;
      this.authorityButton.setOnClickListener(null);
      target.mBtnAuthority = null;
      target.mFlAttachmentContainer = null;
      target.mLlImageRoot = null;
      target.mTvImageCount = null;
      this.removeAllImagesButton.setOnClickListener(null);
      target.mBtnRemoveAllImages = null;
      target.mLlImagesContainer = null;
      target.mLlVideoRoot = null;
      target.mTvVideoCount = null;
      this.removeAllVideosButton.setOnClickListener(null);
      target.mBtnRemoveAllVideos = null;
      target.mLlVideosContainer = null;
      target.mLlFileRoot = null;
      target.mTvFileCount = null;
      this.removeAllFilesButton.setOnClickListener(null);
      target.mBtnRemoveAllFiles = null;
      target.mLlFilesContainer = null;
      // These views were never stored on the activity, so removing their listeners is all that is
      // needed.
      this.contentLayout.setOnClickListener(null);
      this.hashTagButton.setOnClickListener(null);
      this.imageCameraButton.setOnClickListener(null);
      this.imageGalleryButton.setOnClickListener(null);
      this.videoCameraButton.setOnClickListener(null);
      this.videoGalleryButton.setOnClickListener(null);
      this.openFileChooserButton.setOnClickListener(null);
    }
  }
}
