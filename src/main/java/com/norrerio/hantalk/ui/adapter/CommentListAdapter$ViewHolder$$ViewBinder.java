/*
 * Binds each of the sixteen view fields of a comment row's holder to the view with the matching id
 * inside a row, and returns an unbinder that later clears the same sixteen fields. bind creates
 * the unbinder first, then assigns the fields in order. Each field is looked up through the Finder
 * by id and cast to the field's type. The returned InnerUnbinder keeps the holder until unbind is
 * called, and unbind may be called once.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;
import com.like.LikeButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentListAdapter$ViewHolder$$ViewBinder<T extends com.norrerio.hantalk.ui.adapter.CommentListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Called at the start of bind, so the unbinder already holds the target before any field is
   * assigned; being protected, a subclass can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) { return new InnerUnbinder<>(target); }

  /**
   * findRequiredView fails when an id is absent from source, so a layout missing any of these ids
   * stops binding at that field, and the fields after it stay unassigned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Every assignment follows one pattern: find the required view by id, then castView checks it
    // against the field's declared type. The quoted text names the field in any error raised by
    // either step.
    target.rlCommentRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.i_feed_comment_rl_root, "field 'rlCommentRoot'"), R.id.i_feed_comment_rl_root, "field 'rlCommentRoot'");
    target.ivIcon = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.i_feed_comment_iv_writer_icon, "field 'ivIcon'"), R.id.i_feed_comment_iv_writer_icon, "field 'ivIcon'");
    target.tvWriterName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_feed_comment_tv_writer_name, "field 'tvWriterName'"), R.id.i_feed_comment_tv_writer_name, "field 'tvWriterName'");
    target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_feed_comment_tv_date, "field 'tvDate'"), R.id.i_feed_comment_tv_date, "field 'tvDate'");
    target.btnMore = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.i_feed_comment_btn_more_button, "field 'btnMore'"), R.id.i_feed_comment_btn_more_button, "field 'btnMore'");
    target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_feed_comment_tv_content, "field 'tvContent'"), R.id.i_feed_comment_tv_content, "field 'tvContent'");
    target.rlAttachmentRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.i_feed_comment_rl_attachment, "field 'rlAttachmentRoot'"), R.id.i_feed_comment_rl_attachment, "field 'rlAttachmentRoot'");
    target.ivAttachment = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.i_feed_comment_iv_attachment, "field 'ivAttachment'"), R.id.i_feed_comment_iv_attachment, "field 'ivAttachment'");
    target.btnLike = (LikeButton) finder.castView((View) finder.findRequiredView(source, R.id.i_feed_comment_buttons_likebutton, "field 'btnLike'"), R.id.i_feed_comment_buttons_likebutton, "field 'btnLike'");
    target.llLikeList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.l_feed_comment_buttons_ll_like, "field 'llLikeList'"), R.id.l_feed_comment_buttons_ll_like, "field 'llLikeList'");
    target.tvLike = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.l_feed_comment_buttons_tv_like, "field 'tvLike'"), R.id.l_feed_comment_buttons_tv_like, "field 'tvLike'");
    target.tvLikeCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.l_feed_comment_buttons_tv_like_count, "field 'tvLikeCount'"), R.id.l_feed_comment_buttons_tv_like_count, "field 'tvLikeCount'");
    target.rlCommentFileRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.l_feed_comment_file_rl_root, "field 'rlCommentFileRoot'"), R.id.l_feed_comment_file_rl_root, "field 'rlCommentFileRoot'");
    target.ivThumbnail = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.l_feed_comment_file_iv_icon, "field 'ivThumbnail'"), R.id.l_feed_comment_file_iv_icon, "field 'ivThumbnail'");
    target.tvVolume = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.l_feed_comment_file_tv_count, "field 'tvVolume'"), R.id.l_feed_comment_file_tv_count, "field 'tvVolume'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.l_feed_comment_file_tv_name, "field 'tvName'"), R.id.l_feed_comment_file_tv_name, "field 'tvName'");
    return unbinder;
  }

  /**
   * Holds the bound holder only between bind and unbind, and is the object callers keep to release
   * the row views.
   */
  protected static class InnerUnbinder<T extends com.norrerio.hantalk.ui.adapter.CommentListAdapter.ViewHolder> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the "already used" flag, so a second unbind throws instead of clearing
      // fields on a holder it no longer tracks.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Dropping the reference after the fields are cleared releases the holder and arms the check
      // above for any later call.
      target = null;
    }

    /**
     * Nulls exactly the sixteen fields that bind assigned, so the holder no longer references any
     * view of the row; a field added to bind also needs clearing here.
     */
    protected void unbindFields(T target) {
      target.rlCommentRoot = null;
      target.ivIcon = null;
      target.tvWriterName = null;
      target.tvDate = null;
      target.btnMore = null;
      target.tvContent = null;
      target.rlAttachmentRoot = null;
      target.ivAttachment = null;
      target.btnLike = null;
      target.llLikeList = null;
      target.tvLike = null;
      target.tvLikeCount = null;
      target.rlCommentFileRoot = null;
      target.ivThumbnail = null;
      target.tvVolume = null;
      target.tvName = null;
    }
  }
}
