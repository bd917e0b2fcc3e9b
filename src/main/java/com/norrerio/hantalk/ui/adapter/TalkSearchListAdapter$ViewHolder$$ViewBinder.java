/*
 * Fills the view fields of a TalkSearchListAdapter.ViewHolder from the row layout and gives back
 * an object that later clears those fields. bind looks up each required id in the source and casts
 * the view to the field's type. It then returns the InnerUnbinder made by createUnbinder, which a
 * subclass can override to supply its own. The holder's fields hold views only between bind and
 * unbind, and unbind may run just once per bind.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.TalkIcon;

public class TalkSearchListAdapter$ViewHolder$$ViewBinder<T extends TalkSearchListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup but holds only the target, so it sees whatever
    // fields the lookups below managed to set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The "field '...'" text names the target field in the error raised when the id is absent from
    // the source or the view has another type.
    target.tvAloneChat = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_talk_alonechat, "field 'tvAloneChat'"), R.id.i_main_talk_alonechat, "field 'tvAloneChat'");
    target.talkIcon = (TalkIcon) finder.castView((View) finder.findRequiredView(source, R.id.i_main_talk_talkicon, "field 'talkIcon'"), R.id.i_main_talk_talkicon, "field 'talkIcon'");
    target.ivIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_talk_iv_icon, "field 'ivIcon'"), R.id.i_main_talk_iv_icon, "field 'ivIcon'");
    target.ivFavoriteBadge = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_talk_iv_favorite_badge, "field 'ivFavoriteBadge'"), R.id.i_main_talk_iv_favorite_badge, "field 'ivFavoriteBadge'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_talk_tv_name, "field 'tvName'"), R.id.i_main_talk_tv_name, "field 'tvName'");
    target.tvMemberCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_talk_tv_member_count, "field 'tvMemberCount'"), R.id.i_main_talk_tv_member_count, "field 'tvMemberCount'");
    target.ivAlarmOff = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_talk_iv_alarm_off, "field 'ivAlarmOff'"), R.id.i_main_talk_iv_alarm_off, "field 'ivAlarmOff'");
    target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_talk_tv_date, "field 'tvDate'"), R.id.i_main_talk_tv_date, "field 'tvDate'");
    target.ivFileType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_talk_iv_file_type, "field 'ivFileType'"), R.id.i_main_talk_iv_file_type, "field 'ivFileType'");
    target.tvArchive = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_talk_tv_archive, "field 'tvArchive'"), R.id.i_main_talk_tv_archive, "field 'tvArchive'");
    target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_talk_tv_content, "field 'tvContent'"), R.id.i_main_talk_tv_content, "field 'tvContent'");
    // tvBadge is bound to the new-message-count id, so here the field name and the id differ.
    target.tvBadge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_talk_tv_new_message_count, "field 'tvBadge'"), R.id.i_main_talk_tv_new_message_count, "field 'tvBadge'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TalkSearchListAdapter.ViewHolder> implements Unbinder {
    /**
     * Not final, because unbind sets it to null to mark the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * This must list the same fields that bind assigns. A field left out here keeps its view
     * reference after unbind.
     */
    protected void releaseViews(T target) {
      target.tvAloneChat = null;
      target.talkIcon = null;
      target.ivIcon = null;
      target.ivFavoriteBadge = null;
      target.tvName = null;
      target.tvMemberCount = null;
      target.ivAlarmOff = null;
      target.tvDate = null;
      target.ivFileType = null;
      target.tvArchive = null;
      target.tvContent = null;
      target.tvBadge = null;
    }
  }
}
