/*
 * Binds the seven views of one member row to the holder's fields and clears them again on unbind:
 * the profile icon, name, PC state, status and unread badge. bind must run before the adapter
 * touches the fields. Each lookup is by id within the row view passed as source, and the returned
 * InnerUnbinder keeps the holder until unbind sets every field back to null.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TalkMemberListAdapter$ViewHolder$$ViewBinder<T extends TalkMemberListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Protected so that a subclass can supply its own InnerUnbinder, for instance one whose
   * clearFields also clears fields of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view1;
    // Each lookup fails, naming the field in its message, if the row layout lacks that id. The
    // cast then converts the view to the field's declared type.
    view1 = finder.findRequiredView(source, R.id.i_talk_member_rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view1, R.id.i_talk_member_rl_root, "field 'rlRoot'");
    view1 = finder.findRequiredView(source, R.id.i_talk_member_iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view1, R.id.i_talk_member_iv_icon, "field 'ivIcon'");
    view1 = finder.findRequiredView(source, R.id.i_talk_member_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view1, R.id.i_talk_member_tv_name, "field 'tvName'");
    view1 = finder.findRequiredView(source, R.id.i_talk_member_tv_state_pc, "field 'tvStatePc'");
    target.tvStatePc = finder.castView(view1, R.id.i_talk_member_tv_state_pc, "field 'tvStatePc'");
    view1 = finder.findRequiredView(source, R.id.i_talk_member_tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view1, R.id.i_talk_member_tv_status, "field 'tvStatus'");
    view1 = finder.findRequiredView(source, R.id.i_talk_member_ll_unread, "field 'llUnreadContainer'");
    target.llUnreadContainer = finder.castView(view1, R.id.i_talk_member_ll_unread, "field 'llUnreadContainer'");
    view1 = finder.findRequiredView(source, R.id.i_talk_member_tv_unread_count, "field 'tvUnreadCount'");
    target.tvUnreadCount = finder.castView(view1, R.id.i_talk_member_tv_unread_count, "field 'tvUnreadCount'");

    return unbinder;
  }

  protected static class InnerUnbinder<T extends TalkMemberListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.rlRoot = null;
      target.ivIcon = null;
      target.tvName = null;
      target.tvStatePc = null;
      target.tvStatus = null;
      target.llUnreadContainer = null;
      target.tvUnreadCount = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The reference is nulled after clearing, so calling unbind a second time throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
