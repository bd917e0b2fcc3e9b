/*
 * Binds the nine row views of a forward-talk item to the matching ViewHolder fields and later
 * releases them. bind looks up each view by id in the given source, casts it to the field's type
 * and assigns it, then returns an unbinder that holds the holder. Calling unbind on that object
 * nulls every bound field, so the holder stops referencing the row's views. A second unbind call
 * fails, which makes each unbinder single-use.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.TalkIcon;

public class ForwardTalkListAdapter$ViewHolder$$ViewBinder<T extends ForwardTalkListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup is required, and the "field '...'" text names the field in the error raised if a
   * view is missing or has the wrong type. Binding stops at the first failure, leaving later
   * fields unset.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.i_main_talk_alonechat, "field 'tvAloneChat'");
    target.tvAloneChat = finder.castView(view, R.id.i_main_talk_alonechat, "field 'tvAloneChat'");
    view = finder.findRequiredView(source, R.id.i_forward_talk_talkicon, "field 'talkIcon'");
    target.talkIcon = finder.castView(view, R.id.i_forward_talk_talkicon, "field 'talkIcon'");
    view = finder.findRequiredView(source, R.id.i_forward_talk_iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.i_forward_talk_iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.i_forward_talk_iv_favorite_badge, "field 'ivFavoriteBadge'");
    target.ivFavoriteBadge = finder.castView(view, R.id.i_forward_talk_iv_favorite_badge, "field 'ivFavoriteBadge'");
    view = finder.findRequiredView(source, R.id.i_forward_talk_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.i_forward_talk_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.i_forward_talk_tv_member_count, "field 'tvMemberCount'");
    target.tvMemberCount = finder.castView(view, R.id.i_forward_talk_tv_member_count, "field 'tvMemberCount'");
    view = finder.findRequiredView(source, R.id.i_forward_talk_iv_file_type, "field 'ivFileType'");
    target.ivFileType = finder.castView(view, R.id.i_forward_talk_iv_file_type, "field 'ivFileType'");
    view = finder.findRequiredView(source, R.id.i_forward_talk_tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.i_forward_talk_tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.i_forward_talk_cb, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.i_forward_talk_cb, "field 'cbSelect'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can return its own unbinder, for example one that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the bound holder until unbind; the target becomes null afterwards, which is how a
   * repeated unbind is detected.
   */
  protected static class InnerUnbinder<T extends ForwardTalkListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls exactly the nine fields that bind assigns, so the two lists must be kept in step when
     * a view is added or removed.
     */
    protected void clearFields(T target) {
      target.tvAloneChat = null;
      target.talkIcon = null;
      target.ivIcon = null;
      target.ivFavoriteBadge = null;
      target.tvName = null;
      target.tvMemberCount = null;
      target.ivFileType = null;
      target.tvContent = null;
      target.cbSelect = null;
    }

    /**
     * Final so the clear-then-forget order cannot be changed: fields are cleared first, then the
     * target is dropped.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
