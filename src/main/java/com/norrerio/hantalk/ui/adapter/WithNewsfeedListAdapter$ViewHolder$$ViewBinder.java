/*
 * Connects each field of a newsfeed row holder to its view in an inflated layout, and later clears
 * those fields again. The binder's bind method looks up each required view by resource id and
 * stores it, cast to the field's declared type, in the holder passed as target. It returns an
 * InnerUnbinder that keeps that same holder. Calling unbind on it sets every bound field back to
 * null. bind must run before the holder's fields are read, and unbind may be called only once per
 * bind.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

/**
 * Implements ButterKnife's ViewBinder contract for WithNewsfeedListAdapter.ViewHolder. The generic
 * bound lets bind write straight into the holder's package-visible view fields.
 */
public class WithNewsfeedListAdapter$ViewHolder$$ViewBinder<T extends WithNewsfeedListAdapter.ViewHolder>
    implements ViewBinder<T> {
  /**
   * Hook that builds the unbinder returned by bind. A subclass can override it to return an
   * InnerUnbinder subclass whose releaseViews clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Creates the unbinder first, then fills the fields one at a time, so if a lookup fails partway,
   * the fields bound before it stay set.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder gets the target now and holds it until unbind is called. No field is read or
    // cleared at this point.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local view is reused for every lookup. Each found view is assigned to its field before
    // the next lookup replaces it.
    View view;
    // findRequiredView fails with an exception when the id is missing from source. The quoted
    // field text only labels that error.
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_ll_root, "field 'llRoot'");
    // castView converts the found view to the field's type, here LinearLayout, and fails if the
    // view is of another class.
    target.llRoot = finder.castView(view, R.id.i_with_newsfeed_ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_rl_group_button, "field 'rlGroupButton'");
    target.rlGroupButton = finder.castView(view, R.id.i_with_newsfeed_rl_group_button, "field 'rlGroupButton'");
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_iv_group_icon, "field 'ivGroupIcon'");
    target.ivGroupIcon = finder.castView(view, R.id.i_with_newsfeed_iv_group_icon, "field 'ivGroupIcon'");
    // The ids switch from the i_with_newsfeed_ prefix to l_newsfeed_ and i_newsfeed_ ones. Every
    // id is still looked up in the same source.
    view = finder.findRequiredView(source, R.id.l_newsfeed_writer_iv_writer_icon, "field 'ivWriterIcon'");
    target.ivWriterIcon = finder.castView(view, R.id.l_newsfeed_writer_iv_writer_icon, "field 'ivWriterIcon'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_writer_iv_setting, "field 'ivSetting'");
    target.ivSetting = finder.castView(view, R.id.l_newsfeed_writer_iv_setting, "field 'ivSetting'");
    view = finder.findRequiredView(source, R.id.i_newsfeed_writer_tv_name, "field 'tvWriterName'");
    target.tvWriterName = finder.castView(view, R.id.i_newsfeed_writer_tv_name, "field 'tvWriterName'");
    view = finder.findRequiredView(source, R.id.i_newsfeed_writer_tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.i_newsfeed_writer_tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.i_newsfeed_writer_tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.i_newsfeed_writer_tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.i_newsfeed_writer_btn_more, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.i_newsfeed_writer_btn_more, "field 'btnMore'");
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.i_with_newsfeed_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.i_with_newsfeed_tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_tv_view_more, "field 'tvViewMore'");
    target.tvViewMore = finder.castView(view, R.id.i_with_newsfeed_tv_view_more, "field 'tvViewMore'");
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_ll_attachment_container, "field 'llAttachmentContainer'");
    target.llAttachmentContainer = finder.castView(view, R.id.i_with_newsfeed_ll_attachment_container, "field 'llAttachmentContainer'");
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_hsv_medias, "field 'hsvMedia'");
    target.hsvMedia = finder.castView(view, R.id.i_with_newsfeed_hsv_medias, "field 'hsvMedia'");
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_ll_media_container, "field 'llMediaContainer'");
    target.llMediaContainer = finder.castView(view, R.id.i_with_newsfeed_ll_media_container, "field 'llMediaContainer'");
    // The field is declared as a plain View, so the found view is stored directly with no castView
    // step.
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_v_padding_between_attachments, "field 'vPaddingBetweenAttachments'");
    target.vPaddingBetweenAttachments = view;
    view = finder.findRequiredView(source, R.id.l_newsfeed_file_rl_root, "field 'llFileContainer'");
    target.llFileContainer = finder.castView(view, R.id.l_newsfeed_file_rl_root, "field 'llFileContainer'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_file_iv_icon, "field 'ivFileIcon'");
    target.ivFileIcon = finder.castView(view, R.id.l_newsfeed_file_iv_icon, "field 'ivFileIcon'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_file_tv_count, "field 'tvFileCount'");
    target.tvFileCount = finder.castView(view, R.id.l_newsfeed_file_tv_count, "field 'tvFileCount'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_file_tv_name, "field 'tvFileName'");
    target.tvFileName = finder.castView(view, R.id.l_newsfeed_file_tv_name, "field 'tvFileName'");
    // Binds the post's like button. The comment section's like button is bound further down under
    // its own id.
    view = finder.findRequiredView(source, R.id.i_newsfeed_buttons_likebutton, "field 'btnLike'");
    target.btnLike = finder.castView(view, R.id.i_newsfeed_buttons_likebutton, "field 'btnLike'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_buttons_ll_like, "field 'llLikeList'");
    target.llLikeList = finder.castView(view, R.id.l_newsfeed_buttons_ll_like, "field 'llLikeList'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_buttons_tv_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.l_newsfeed_buttons_tv_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_buttons_tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.l_newsfeed_buttons_tv_like_count, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_buttons_ll_comment, "field 'llCommentButton'");
    target.llCommentButton = finder.castView(view, R.id.l_newsfeed_buttons_ll_comment, "field 'llCommentButton'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_buttons_iv_comment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.l_newsfeed_buttons_iv_comment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_buttons_tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.l_newsfeed_buttons_tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_buttons_tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.l_newsfeed_buttons_tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_buttons_tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.l_newsfeed_buttons_tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_buttons_ll_share_button, "field 'llShareButton'");
    target.llShareButton = finder.castView(view, R.id.l_newsfeed_buttons_ll_share_button, "field 'llShareButton'");
    // The remaining fields belong to the last-comment area. tvCommentDate uses
    // i_with_newsfeed_tv_date, a different id from the one used for tvDate.
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_ll_last_comment_container, "field 'llLastCommentContainer'");
    target.llLastCommentContainer = finder.castView(view, R.id.i_with_newsfeed_ll_last_comment_container, "field 'llLastCommentContainer'");
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_iv_comment_writer_profile, "field 'ivCommentWriterIcon'");
    target.ivCommentWriterIcon = finder.castView(view, R.id.i_with_newsfeed_iv_comment_writer_profile, "field 'ivCommentWriterIcon'");
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_tv_comment_writer_name, "field 'tvCommentWriterName'");
    target.tvCommentWriterName = finder.castView(view, R.id.i_with_newsfeed_tv_comment_writer_name, "field 'tvCommentWriterName'");
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_iv_comment_file, "field 'ivCommentFileIcon'");
    target.ivCommentFileIcon = finder.castView(view, R.id.i_with_newsfeed_iv_comment_file, "field 'ivCommentFileIcon'");
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_tv_comment_content, "field 'tvCommentContent'");
    target.tvCommentContent = finder.castView(view, R.id.i_with_newsfeed_tv_comment_content, "field 'tvCommentContent'");
    view = finder.findRequiredView(source, R.id.i_with_newsfeed_tv_date, "field 'tvCommentDate'");
    target.tvCommentDate = finder.castView(view, R.id.i_with_newsfeed_tv_date, "field 'tvCommentDate'");
    view = finder.findRequiredView(source, R.id.i_newsfeed_comment_buttons_likebutton, "field 'btnCommentLike'");
    target.btnCommentLike = finder.castView(view, R.id.i_newsfeed_comment_buttons_likebutton, "field 'btnCommentLike'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_comment_buttons_ll_like, "field 'llCommentLikeList'");
    target.llCommentLikeList = finder.castView(view, R.id.l_newsfeed_comment_buttons_ll_like, "field 'llCommentLikeList'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_comment_buttons_tv_like, "field 'tvCommentLike'");
    target.tvCommentLike = finder.castView(view, R.id.l_newsfeed_comment_buttons_tv_like, "field 'tvCommentLike'");
    view = finder.findRequiredView(source, R.id.l_newsfeed_comment_buttons_tv_like_count, "field 'tvCommentLikeCount'");
    target.tvCommentLikeCount = finder.castView(view, R.id.l_newsfeed_comment_buttons_tv_like_count, "field 'tvCommentLikeCount'");
    // The caller keeps this unbinder and calls unbind on it to release the views bound above.
    return unbinder;
  }

  /**
   * Keeps a reference to the bound holder so its view fields can be cleared later. The target
   * field doubles as a flag: non-null means the bindings are still active.
   */
  protected static class InnerUnbinder<T extends WithNewsfeedListAdapter.ViewHolder> implements Unbinder {
    /**
     * Set once in the constructor and set to null by unbind. Its nullness is what blocks a second
     * unbind.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so that subclasses can't change the once-only check. They extend the cleanup
     * through releaseViews instead.
     */
    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each bind allows exactly one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping the reference after releaseViews marks the bindings as cleared and lets the
      // holder be collected.
      target = null;
    }

    /**
     * Nulls the same fields bind assigned, in the same order. A field added to bind must also be
     * cleared here.
     */
    protected void releaseViews(T target) {
      target.llRoot = null;
      target.rlGroupButton = null;
      target.ivGroupIcon = null;
      target.ivWriterIcon = null;
      target.ivSetting = null;
      target.tvWriterName = null;
      target.tvGroupName = null;
      target.tvDate = null;
      target.btnMore = null;
      target.tvTitle = null;
      target.tvContent = null;
      target.tvViewMore = null;
      target.llAttachmentContainer = null;
      target.hsvMedia = null;
      target.llMediaContainer = null;
      target.vPaddingBetweenAttachments = null;
      target.llFileContainer = null;
      target.ivFileIcon = null;
      target.tvFileCount = null;
      target.tvFileName = null;
      target.btnLike = null;
      target.llLikeList = null;
      target.tvLike = null;
      target.tvLikeCount = null;
      target.llCommentButton = null;
      target.ivComment = null;
      target.tvComment = null;
      target.tvCommentCount = null;
      target.tvShare = null;
      target.llShareButton = null;
      target.llLastCommentContainer = null;
      target.ivCommentWriterIcon = null;
      target.tvCommentWriterName = null;
      target.ivCommentFileIcon = null;
      target.tvCommentContent = null;
      target.tvCommentDate = null;
      target.btnCommentLike = null;
      target.llCommentLikeList = null;
      target.tvCommentLike = null;
      target.tvCommentLikeCount = null;
    }
  }
}
